package unnamed;

import android.app.Activity;

import androidx.fragment.app.Fragment;

/**
 * Ends the sign-up from its last page (JTSignUpSupportActivity's host): the starter, which opened
 * it for a result, gets RESULT_OK and the sign-up activity closes.
 */
public final class SignUpNavigator {
    private SignUpNavigator() {
    }

    public static void navigateNext(Fragment fragment) {
        Activity activity = fragment.requireActivity();
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
