/*
 * Reports the currently resumed activity from the state kept by ActivityLifecycleMonitor's shared
 * instance. An activity counts only when both tracked references point to the same instance and it
 * is neither finishing nor destroyed. On API 36 and above it must also have been resumed at least
 * RESUME_DEBOUNCE_MS ago.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

public final class ActivityTracker {
    /**
     * Window in milliseconds after the last resume during which, on API 36 and above, no activity
     * is reported.
     */
    private static final long RESUME_DEBOUNCE_MS = 200;
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public Application application;
    public WeakReference currentActivityRef;

    /**
     * Returns resumed activity or {@code null} if none activity is resumed.
     */
    public static Activity getResumedActivity() {
        Activity currentResumedActivity = ActivityLifecycleMonitor.getInstance().currentResumedActivity;
        Activity resumedActivity = ActivityLifecycleMonitor.getInstance().resumedActivity;

        if (resumedActivity == null || currentResumedActivity == null || resumedActivity != currentResumedActivity) {
            return null;
        }

        if (currentResumedActivity.isFinishing() || currentResumedActivity.isDestroyed()) {
            return null;
        }

        long lastOnResumedActivityTime = ActivityLifecycleMonitor.getInstance().lastResumeTime;
        // Example: resumed at time t and queried at t+150 gives 150 < 200, so null on API 36+. At
        // t+250 the activity is returned. Below API 36 it is returned at once.
        return Build.VERSION.SDK_INT >= 36 && (System.currentTimeMillis() - lastOnResumedActivityTime) < RESUME_DEBOUNCE_MS ?
                null :
                currentResumedActivity;
    }
}
