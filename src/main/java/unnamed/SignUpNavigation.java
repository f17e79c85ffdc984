package unnamed;

import com.cyvabex.kids.android.R;
import com.zenrimex.cyvabex.base.BaseNavHostSupportFragment;

/**
 * Sign-up navigation done on the nav host that holds the steps.
 */
public final class SignUpNavigation {

    private SignUpNavigation() {
    }

    /**
     * Brings the host back to the parent-phone step, closing the screens opened from it (the
     * verify screen when its check is cancelled).
     */
    public static void bindTo(BaseNavHostSupportFragment host) {
        host.getNavController().popBackStack(R.id.jTKidsSignUpBindParentPhoneNavFragment, false);
    }
}
