/*
 * Counts outstanding wake-up holders in a static counter. hitStart increments it and hitStop
 * decrements it, and isAwake reports whether any holders remain. Every hitStop also triggers
 * JTApp's background-task handling.
 */
package com.zenrimex.cyvabex.manager;

import com.zenrimex.cyvabex.JTApp;
import com.zenrimex.cyvabex.utils.LogUtils;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class KeepWakeUpManager {

    public static final AtomicInteger sTracker = new AtomicInteger();

    public static void hitStart(String tag) {
        LogUtils.d("KeepWakeUpManager", "hit start:" + sTracker.incrementAndGet() + ", " + tag);
    }

    public static void hitStop(String tag) {
        LogUtils.d("KeepWakeUpManager", "hit stop:" + sTracker.decrementAndGet() + ", " + tag);
        // Runs on every stop, not only when the count reaches zero.
        JTApp.doBackgroundTask(true);
    }

    public static boolean isAwake() {
        return sTracker.get() > 0;
    }
}
