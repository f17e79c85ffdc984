package unnamed;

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

/**
 * One function type shared by many reactive call sites. caseId picks the branch, and any value
 * above 28 falls into the default branch.
 */
public final class FlowStepFunction implements Function1 {
    public final int caseId;

    public FlowStepFunction(int i) {
        this.caseId = i;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Branches that run only for their side effects return this unit value.
        tna unit = tna.a;
        int i = this.caseId;
        switch (i) {
            case 0: {
                Boolean it = (Boolean) obj;
                KProperty[] properties = PasswordNavFragment.bindingProperties;
                // getClass() on a null input throws NullPointerException, so null fails here
                // instead of further down the chain.
                it.getClass();
                return it;
            }
            case 1: {
                String it = (String) obj;
                KProperty[] properties = PasswordNavFragment.bindingProperties;
                it.getClass();
                // The stored password is read when the step runs and is paired with the incoming
                // string.
                String password = MtcUeDb.Mtc_UeDbGetPassword();
                DeferredCall call = new DeferredCall(5, password, it);
                return Observable.create(call);
            }
            case 2: {
                Integer errCode = (Integer) obj;
                KProperty[] properties = PhoneLoginNavFragment.$$delegatedProperties;
                // Only error code 0 passes. Null or any other code raises the server error.
                if (errCode != null && errCode.intValue() == 0) {
                    return unit;
                } else {
                    throw ErrorHandler.serverException(57604, "account not exist");
                }
            }
            case 3: {
                Boolean isAccountExist = (Boolean) obj;
                KProperty[] properties = PhoneLoginNavFragment.$$delegatedProperties;
                // The incoming value is only null-checked. This step always continues with TRUE.
                isAccountExist.getClass();
                return Observable.just(Boolean.TRUE);
            }
            case 4: {
                Disposable it = (Disposable) obj;
                KProperty[] properties = PhoneLoginNavFragment.$$delegatedProperties;
                Logger.log(3, "JTSignUpLogin", "loginPhone");
                Analytics.track("newLogin", "type", "phone");
                return unit;
            }
            case 5: {
                Boolean loginWithPhone = (Boolean) obj;
                KProperty[] properties = PhoneLoginNavFragment.$$delegatedProperties;
                loginWithPhone.getClass();
                Observable vipInfo = ContactHelper.fetchVipInfo();
                LinkedHashMap tasks = GroupSyncRegistry.tasks;
                return vipInfo.flatMap(new GroupSyncTask(4));
            }
            case 6: {
                Boolean finish = (Boolean) obj;
                KProperty[] properties = PhoneLoginNavFragment.$$delegatedProperties;
                finish.getClass();
                LoginReporter.reportFinish("phone", finish);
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
            case 9: {
                Boolean loginSuccessful = (Boolean) obj;
                KProperty[] properties = PhoneLoginNavFragment.$$delegatedProperties;
                Logger.log(3, "JTSignUpLogin", "loginPhoneOk");
                Analytics.track("newLoginResult", "type", "phone", "result", "ok");
                // The report always goes out with null and true, whatever loginSuccessful holds.
                LoginReporter.reportSuccess(null, true);
                return unit;
            }
            case 10: {
                Boolean it = (Boolean) obj;
                KProperty[] properties = PhoneLoginNavFragment.$$delegatedProperties;
                it.getClass();
                // Inverts the flag, so a false input continues the chain as TRUE.
                return Boolean.valueOf(!it.booleanValue());
            }
            case 11: {
                Boolean it = (Boolean) obj;
                KProperty[] properties = PhoneLoginNavFragment.$$delegatedProperties;
                it.getClass();
                // Always yields FALSE after the null check, whatever the input.
                return Boolean.FALSE;
            }
            case 12: {
                ApiResult it = (ApiResult) obj;
                KProperty[] properties = PhoneLoginNavFragment.$$delegatedProperties;
                it.getClass();
                // True only when the result code is exactly -1.
                return Boolean.valueOf(it.code == -1);
            }
            case 13: {
                Boolean it = (Boolean) obj;
                KProperty[] properties = PickCyvaBexIdNavFragment.delegatedProperties;
                // The toast is shown whatever the emitted value is, and null is not checked here.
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
                DeferredCall call = new DeferredCall(it, 6);
                return Observable.create(call);
            }
            case 16: {
                Boolean it = (Boolean) obj;
                it.getClass();
                return it;
            }
            case 17: {
                Void value = (Void) obj;
                // The input is ignored, and every call maps to the shared empty result.
                return OptionalResult.EMPTY;
            }
            case 18: {
                List it = (List) obj;
                it.getClass();
                return tna.a;
            }
            case 19: {
                tna it = (tna) obj;
                it.getClass();
                return Boolean.TRUE;
            }
            case 20: {
                NewFeatureGuideDialogFragment it = (NewFeatureGuideDialogFragment) obj;
                // Case 21 reads this field back, so it returns the callback installed here or any
                // value set earlier.
                it.resultCallback = new DialogResult();
                return tna.a;
            }
            case 21: {
                NewFeatureGuideDialogFragment it = (NewFeatureGuideDialogFragment) obj;
                it.getClass();
                return it.resultCallback;
            }
            case 22: {
                Boolean it = (Boolean) obj;
                it.getClass();
                // A false input does not emit false. It is replaced by DisposableHolder.INSTANCE.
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
            case 25: {
                Boolean it = (Boolean) obj;
                // The passcode entry is removed whatever the flag says, and a null input does not
                // fail here.
                MMKVUtils.remove("key_parent_passcode");
                return tna.a;
            }
            case 26: {
                Boolean it = (Boolean) obj;
                it.getClass();
                if (it.booleanValue()) {
                    return Boolean.TRUE;
                }
                // Turns a false result into an error so the chain stops. True passes on as TRUE.
                throw ExceptionFactory.create("set new passcode fail");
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
                throw ExceptionFactory.create("verify parent account fail/cancel");
            }
            // Covers caseId 29 and every value not listed above. False becomes an error, the same
            // way as in cases 26 and 28.
            default: {
                Boolean it = (Boolean) obj;
                it.getClass();
                if (it.booleanValue()) {
                    return Boolean.TRUE;
                }
                throw ExceptionFactory.create("verify parent phone fail/cancel");
            }
        }
    }
}
