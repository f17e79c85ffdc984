package unnamed;

import com.zenrimex.cyvabex.auth.google.RxGoogleAuth;
import com.zenrimex.cyvabex.dialog.ProgressDialogFragment;
import com.zenrimex.cyvabex.helpers.HuaweiLoginHelper;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.rx.RxMtcUe;
import com.zenrimex.cyvabex.ui.account.SocialAccountsSettingNavFragment;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The social-accounts page's steps (SocialAccountsSettingNavFragment). Linking: 2 signs in with the
 * platform ("huawei" through its helper, else Google) and emits the account; 3 shows the page's
 * progress while the account is linked; 4 hides it once linked. Unlinking after the confirmation:
 * 0 (Google) and 9 (Huawei) unbind the stored id from the account on the cloud SDK; 1 and 13 then
 * clear it from the profile.
 */
public final class ActionCallback implements Function1<Object, Object> {
    public final Object target;
    public final int kind;

    public ActionCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object item) {
        SocialAccountsSettingNavFragment fragment = (SocialAccountsSettingNavFragment) target;
        JTProfileManager profile = JTProfileManager.getInstance();
        switch (kind) {
            case 2:
                // The chain subscribes on an io thread; the sign-in screen starts from the main one.
                return Observable.defer(() -> "huawei".equals(item) ? HuaweiLoginHelper.getInstance().login(fragment)
                        : new RxGoogleAuth(fragment).request()).subscribeOn(AndroidSchedulers.mainThread());
            case 3:
                ProgressDialogFragment.Companion.show(fragment);
                return Unit.INSTANCE;
            case 4:
                ProgressDialogFragment.Companion.hide(fragment);
                return Unit.INSTANCE;
            case 0:
                return RxMtcUe.Mtc_UeUnbindRelationshipX("google", profile.getUeGoogle());
            case 9:
                return RxMtcUe.Mtc_UeUnbindRelationshipX("huawei", profile.getUeHuawei());
            case 1:
                profile.setUeGoogle("");
                return Observable.just(Boolean.TRUE);
            case 13:
                profile.setUeHuawei("");
                return Observable.just(Boolean.TRUE);
            default:
                throw new IllegalStateException("kind " + kind);
        }
    }
}
