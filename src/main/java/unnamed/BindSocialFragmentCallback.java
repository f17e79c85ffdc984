package unnamed;

import com.zenrimex.cyvabex.auth.google.RxGoogleAuth;
import com.zenrimex.cyvabex.facebook.FacebookLoginTask;
import com.zenrimex.cyvabex.helpers.HuaweiLoginHelper;
import com.zenrimex.cyvabex.rx.lifecycle.LifecycleEvent;
import com.zenrimex.cyvabex.ui.account.RxVerifyPhone;
import com.zenrimex.cyvabex.ui.bindsocial.BindSocialAccountNavFragment;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The social-account page's steps (BindSocialAccountNavFragment). 0 signs in with the platform it
 * is handed ("huawei" through its helper, "facebook" through its login task, else Google) and
 * emits the account; a failed sign-in is shown (BindSocialTypeCallback 3). The rows: 4, the first,
 * binds a phone number as the account page does (no social account, so a bind that runs leaves it
 * enabled); 5, 6 and 7 (the rows a bind disables) bind Google, Huawei and Facebook.
 */
public final class BindSocialFragmentCallback implements Function1<Object, Object> {
    public final BindSocialAccountNavFragment fragment;
    public final int kind;

    public BindSocialFragmentCallback(BindSocialAccountNavFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object item) {
        switch (kind) {
            case 0:
                String type = (String) item;
                // The chain subscribes on an io thread; the sign-in screen starts from the main one.
                Observable signIn = "huawei".equals(type) ? HuaweiLoginHelper.getInstance().login(fragment)
                        : "facebook".equals(type) ? new FacebookLoginTask(fragment.requireActivity()).login()
                        : new RxGoogleAuth(fragment).request();
                return signIn.subscribeOn(AndroidSchedulers.mainThread())
                        .doOnError(new FunctionAdapter(new BindSocialTypeCallback(fragment, type, 3), 24));
            case 4:
                RxVerifyPhone.Companion.request(fragment, 1).compose(fragment.bindUntilEvent(LifecycleEvent.DESTROY_VIEW)).subscribe();
                return Unit.INSTANCE;
            case 5:
                fragment.bindSocialAccount("google");
                return Unit.INSTANCE;
            case 6:
                fragment.bindSocialAccount("huawei");
                return Unit.INSTANCE;
            case 7:
                fragment.bindSocialAccount("facebook");
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("kind " + kind);
        }
    }
}
