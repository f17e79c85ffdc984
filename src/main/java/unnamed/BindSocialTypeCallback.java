package unnamed;

import com.cyvabex.kids.android.R;
import com.zenrimex.cyvabex.exception.JTException;
import com.zenrimex.cyvabex.social.SocialUserInfo;
import com.zenrimex.cyvabex.social.SocialUserManager;
import com.zenrimex.cyvabex.ui.bindsocial.BindSocialAccountNavFragment;
import com.zenrimex.cyvabex.utils.ToastUtils;

import io.reactivex.Single;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The steps of one platform's bind on the social-account page: 2 shows the platform's progress as
 * the bind starts; 0 binds the signed-in account to the user on the cloud SDK; 1 hides the
 * progress once bound and says so; 3, a failed sign-in or bind, hides it and, unless the user
 * cancelled the sign-in (-122), says it failed (the chain then ends quietly).
 */
public final class BindSocialTypeCallback implements Function1<Object, Object> {
    public final BindSocialAccountNavFragment fragment;
    public final String socialType;
    public final int kind;

    public BindSocialTypeCallback(BindSocialAccountNavFragment fragment, String socialType, int kind) {
        this.fragment = fragment;
        this.socialType = socialType;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object item) {
        switch (kind) {
            case 0:
                return SocialUserManager.rxBindUserInfo(fragment.requireContext(), (SocialUserInfo) item, false)
                        .doOnError(new FunctionAdapter(new BindSocialTypeCallback(fragment, socialType, 3), 25));
            case 1:
                fragment.hideLoading(socialType);
                ToastUtils.show(R.string.verified);
                return Single.just(item);
            case 2:
                fragment.showLoading(socialType);
                return Unit.INSTANCE;
            case 3:
                fragment.hideLoading(socialType);
                if (!(item instanceof JTException) || ((JTException) item).getReason() != -122) {
                    ToastUtils.show(R.string.verify_failed);
                }
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("kind " + kind);
        }
    }
}
