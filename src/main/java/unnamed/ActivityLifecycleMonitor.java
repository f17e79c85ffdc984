package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.zenrimex.cyvabex.JTApp;

/**
 * Follows the resumed activity for ActivityTracker.getResumedActivity: currentResumedActivity is the
 * one resumed now (cleared on pause), resumedActivity the last one resumed (cleared when destroyed),
 * lastResumeTime when it was resumed. Registers itself with the app on first use.
 */
public final class ActivityLifecycleMonitor implements Application.ActivityLifecycleCallbacks {
    private static ActivityLifecycleMonitor instance;

    public Activity currentResumedActivity;
    public Activity resumedActivity;
    public long lastResumeTime;

    public static synchronized ActivityLifecycleMonitor getInstance() {
        if (instance == null) {
            instance = new ActivityLifecycleMonitor();
            JTApp.sContext.registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentResumedActivity = activity;
        resumedActivity = activity;
        lastResumeTime = System.currentTimeMillis();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (currentResumedActivity == activity) {
            currentResumedActivity = null;
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (resumedActivity == activity) {
            resumedActivity = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
