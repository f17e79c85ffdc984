package unnamed;

import androidx.fragment.app.FragmentActivity;

import com.zenrimex.cyvabex.base.BaseFragmentKt;
import com.zenrimex.cyvabex.base.JTSupportFragment;
import com.zenrimex.cyvabex.ui.signup.JTInputEmailSupportActivity;
import com.zenrimex.cyvabex.ui.signup.JTSignUpSupportActivity;

/**
 * Leaves the e-mail step (skipped or done) or the social-account step's host (Skip). In the
 * sign-up activity it is the flow's last step, so the activity returns its result (the page path); the
 * e-mail activity closes; elsewhere the page pops, as its back does.
 */
public final class SignUpSteps {

    private SignUpSteps() {
    }

    public static <F extends BaseFragmentKt & JTSupportFragment> void next(F fragment) {
        FragmentActivity activity = fragment.requireActivity();
        if (activity instanceof JTSignUpSupportActivity) {
            String path = fragment.getTrackFromPath();
            ((JTSignUpSupportActivity) activity).setResultPath(path != null ? path : "");
        } else if (activity instanceof JTInputEmailSupportActivity) {
            activity.finish();
        } else {
            fragment.pop();
        }
    }
}
