package unnamed;

import androidx.activity.OnBackPressedCallback;

import com.zenrimex.cyvabex.login.LaunchActivity;

/**
 * Back on the onboarding screen (kind 7): the app goes to the background with the screen kept, as
 * from the launcher, so the next start comes back to it.
 */
public final class LifecycleCallback extends OnBackPressedCallback {

    public final LaunchActivity activity;
    public final int kind;

    public LifecycleCallback(LaunchActivity activity, int kind) {
        super(true);
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void handleOnBackPressed() {
        activity.moveTaskToBack(true);
    }
}
