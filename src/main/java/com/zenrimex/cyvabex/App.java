package com.zenrimex.cyvabex;

import android.content.Context;

import com.zenrimex.cyvabex.utils.MtcExtUtils;

/**
 * The Application under its older name: each member hands on to JTApp.
 */
public final class App {

    private App() {
    }

    public static JTApp getInstance() {
        return JTApp.sContext;
    }

    public static Context getContext() {
        return JTApp.sContext;
    }

    public static Context getAppContext(Context context) {
        return context.getApplicationContext();
    }

    /**
     * An active app keeps the cloud SDK awake; an inactive one lets it sleep.
     */
    public static void setActive(boolean active) {
        MtcExtUtils.wakeUp(active, 0, "setActive");
    }

    /**
     * Once no foreground service runs, the app may go back to sleep in the background.
     */
    public static void setNoForegroundService(boolean none) {
        if (none) {
            JTApp.doBackgroundTask(true);
        }
    }
}
