package unnamed;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.zenrimex.cyvabex.login.LaunchActivity;

/**
 * The return from a screen that the onboarding screen launched after sign-up (kinds 0 and 2) or
 * log-in (kind 1), such as the membership offer: whatever its result, the user goes on to the main
 * screen.
 */
public final class LaunchResultCallback implements ActivityResultCallback<ActivityResult> {

    public final LaunchActivity activity;
    public final int kind;

    public LaunchResultCallback(LaunchActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        activity.navigateToMain(kind != 1);
    }
}
