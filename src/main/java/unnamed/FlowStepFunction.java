/*
 * One Function1 implementation serves the password, username, login and parent-verification steps,
 * and caseId chooses the behavior on each invoke. Most cases null-check a Boolean or String input
 * with getClass and then pass it through, transform it, or wrap it in an Observable. The rest show
 * a toast or log and return Unit. Any caseId not listed, such as 2, 5 or 17, falls to default,
 * which accepts only a true Boolean.
 */
package unnamed;

import android.util.Log;
import io.reactivex.disposables.Disposable;
import com.zenrimex.cyvabex.utils.ToastUtils;
import kotlin.reflect.KProperty;
import com.zenrimex.cyvabex.mmkv.MMKVUtils;

import com.zenrimex.cyvabex.ui.account.PickCyvaBexIdNavFragment;
import com.zenrimex.cyvabex.ui.login.PhoneLoginNavFragment;
import com.zenrimex.cyvabex.ui.password.PasswordNavFragment;
import com.cyvabex.cloud.lemon.MtcUeDb;
import com.cyvabex.kids.android.R;

import java.util.LinkedHashMap;
import java.util.List;

import kotlin.jvm.functions.Function1;
import io.reactivex.Observable;

public final class FlowStepFunction implements Function1 {
    /**
     * This is fixed at construction and is the only state, so one instance always runs the same
     * case.
     */
    public final int caseId;

    public FlowStepFunction(int caseId) {
        this.caseId = caseId;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        int i = this.caseId;
        switch (i) {
            case 0: {
                Boolean it = (Boolean) obj;
                KProperty[] properties = PasswordNavFragment.bindingProperties;
                // getClass is called only for its side effect: a null input throws
                // NullPointerException here.
                it.getClass();
                return it;
            }
            case 1: {
                String it = (String) obj;
                KProperty[] properties = PasswordNavFragment.bindingProperties;
                it.getClass();
                // Pairs the password read from MtcUeDb with the incoming string and passes both,
                // with the constant 5, into a new Observable.
                String password = MtcUeDb.Mtc_UeDbGetPassword();
                KeyValueParam call = new KeyValueParam(5, password, it);
                return Observable.create(call);
            }
            case 3: {
                Boolean isAccountExist = (Boolean) obj;
                KProperty[] properties = PhoneLoginNavFragment.$$delegatedProperties;
                isAccountExist.getClass();
                // The input is only null-checked, and the result is always an Observable emitting
                // TRUE.
                return Observable.just(Boolean.TRUE);
            }
            case 4: {
                Disposable it = (Disposable) obj;
                KProperty[] properties = PhoneLoginNavFragment.$$delegatedProperties;
                // Side effects only: a debug log and a newLogin analytics event tagged type=phone.
                // The Disposable is ignored.
                Logger.log(Log.DEBUG, "JTSignUpLogin", "loginPhone");
                Analytics.track("newLogin", "type", "phone");
                return unit;
            }
            case 7: {
                Boolean loginWithCachedUserInfo = (Boolean) obj;
                KProperty[] properties = PhoneLoginNavFragment.$$delegatedProperties;
                loginWithCachedUserInfo.getClass();
                return loginWithCachedUserInfo;
            }
            case 8: {
                Boolean it = (Boolean) obj;
                KProperty[] properties = PhoneLoginNavFragment.$$delegatedProperties;
                it.getClass();
                return it;
            }
            case 10: {
                Boolean it = (Boolean) obj;
                KProperty[] properties = PhoneLoginNavFragment.$$delegatedProperties;
                it.getClass();
                // Negates the flag, so TRUE becomes FALSE and FALSE becomes TRUE.
                return Boolean.valueOf(!it.booleanValue());
            }
            case 11: {
                Boolean it = (Boolean) obj;
                KProperty[] properties = PhoneLoginNavFragment.$$delegatedProperties;
                it.getClass();
                return Boolean.FALSE;
            }
            case 13: {
                Boolean it = (Boolean) obj;
                KProperty[] properties = PickCyvaBexIdNavFragment.delegatedProperties;
                // The Boolean is never checked, so even a null or false input shows the success
                // toast.
                ToastUtils.show(R.string.Set_successfully);
                return unit;
            }
            case 14: {
                String it = (String) obj;
                KProperty[] properties = PickCyvaBexIdNavFragment.delegatedProperties;
                it.getClass();
                return StateHelper.createSecondary("username", it);
            }
            case 15: {
                String it = (String) obj;
                KProperty[] properties = PickCyvaBexIdNavFragment.delegatedProperties;
                it.getClass();
                // Same shape as case 1, but with the literal username as the key and the constant
                // 2.
                KeyValueParam call = new KeyValueParam(2, "username", it);
                return Observable.create(call);
            }
            case 16: {
                Boolean it = (Boolean) obj;
                it.getClass();
                return it;
            }
            case 21: {
                NewFeatureGuideDialogFragment it = (NewFeatureGuideDialogFragment) obj;
                it.getClass();
                return it.resultCallback;
            }
            case 22: {
                Boolean it = (Boolean) obj;
                it.getClass();
                // A false input yields DisposableHolder.INSTANCE rather than an Observable, so the
                // type of the returned object depends on the input.
                return it.booleanValue() ? Observable.just(Boolean.TRUE) : DisposableHolder.INSTANCE;
            }
            case 23:
                ((Boolean) obj).getClass();
                return Boolean.TRUE;
            case 24: {
                Boolean it = (Boolean) obj;
                it.getClass();
                return it;
            }
            case 27: {
                Boolean doOnNext = (Boolean) obj;
                doOnNext.getClass();
                return doOnNext;
            }
            case 28: {
                Boolean it = (Boolean) obj;
                it.getClass();
                if (it.booleanValue()) {
                    return Boolean.TRUE;
                }
                // A false input becomes a thrown exception with the parent-account message, so a
                // downstream error path sees the failure instead of a false value.
                throw DialogBuilderKt.exception("verify parent account fail/cancel");
            }
            default: {
                Boolean it = (Boolean) obj;
                it.getClass();
                if (it.booleanValue()) {
                    return Boolean.TRUE;
                }
                // Same rule as case 28 but with the parent-phone message. A null input fails
                // earlier, at getClass.
                throw DialogBuilderKt.exception("verify parent phone fail/cancel");
            }
        }
    }
}
