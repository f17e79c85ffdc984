/*
 * An RxJava Action that holds a SplashActivity and an int kind. When run, every kind falls to the
 * switch's single default branch, so the held activity is finished whatever the kind.
 */
package unnamed;

import com.zenrimex.cyvabex.ui.splash.SplashActivity;

public final class SplashSkipRunnable implements io.reactivex.functions.Action {

    /**
     * Stored by the constructor but not used to change the outcome, since the switch in run has
     * only a default branch.
     */
    public final int kind;
    public final SplashActivity activity;

    public SplashSkipRunnable(SplashActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    /**
     * Finishes the activity (the kind-0 "skip" tracking case, which nothing builds, stands in
     * SplashSkipRunnable.2.java).
     */
    @Override
    public final void run() {
        int kind = this.kind;
        SplashActivity activity = this.activity;
        switch (kind) {
            default: {
                boolean showing = SplashActivity.started;
                activity.finish();
                return;
            }
        }
    }
}
