package activities;

import android.app.Activity;

import com.zenrimex.cyvabex.JTApp;

/** Activity bookkeeping shared by the base activities. */
public final class ActivityHelper {

    private ActivityHelper() {
    }

    /**
     * Records the activity as the app's top one as soon as it starts creating (before its theme is
     * set), as JTApp's lifecycle callbacks do once it is created.
     */
    public static void attach(Activity activity) {
        if (activity.getApplication() instanceof JTApp) {
            ((JTApp) activity.getApplication()).onActivityCreated(activity, null);
        }
    }
}
