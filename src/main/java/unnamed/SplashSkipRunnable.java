package unnamed;

import com.zenrimex.cyvabex.ui.splash.SplashActivity;

public final class SplashSkipRunnable implements io.reactivex.functions.Action {

    public final int kind;
    public final SplashActivity activity;

    public SplashSkipRunnable(SplashActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    /**
     * Kind 0 only tracks a "skip" event with the activity's source. Every other kind finishes the
     * activity.
     */
    @Override
    public final void run() {
        int kind = this.kind;
        SplashActivity activity = this.activity;
        switch (kind) {
            case 0:
                SplashTracker.track("skip", activity.trackSource);
                return;
            default: {
                boolean showing = SplashActivity.showing;
                activity.finish();
                return;
            }
        }
    }
}
