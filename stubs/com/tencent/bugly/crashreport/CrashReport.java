// Stand-in for Bugly crash reporting (com.tencent.bugly:crashreport, whose native library cannot
// load here and whose server cannot be had). initCrashReport installs the Java crash handler: on an
// uncaught exception it hands the crash to the app's CrashHandleCallback and then to the handler
// that was there before. Reports are not uploaded anywhere.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class CrashReport {
    public static final int CRASHTYPE_JAVA_CRASH = 0;
    public static final int CRASHTYPE_JAVA_CATCH = 4;

    private static UserStrategy strategy;

    public static synchronized void initCrashReport(Context context, String appId, boolean isDebug, UserStrategy userStrategy) {
        if (strategy != null) {
            return;
        }
        strategy = userStrategy;
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            report(CRASHTYPE_JAVA_CRASH, throwable);
            if (previous != null) {
                previous.uncaughtException(thread, throwable);
            }
        });
    }

    public static void setUserId(String userId) {
        // Reports go nowhere, so there is no user to tag them with.
    }

    public static void postCatchedException(Throwable throwable) {
        if (strategy != null && throwable != null) {
            report(CRASHTYPE_JAVA_CATCH, throwable);
        }
    }

    private static void report(int crashType, Throwable throwable) {
        CrashHandleCallback callback = strategy == null ? null : strategy.callback;
        if (callback == null) {
            return;
        }
        try {
            callback.onCrashHandleStart(crashType, throwable.getClass().getName(),
                    String.valueOf(throwable.getMessage()), Log.getStackTraceString(throwable));
            callback.onCrashHandleStart2GetExtraDatas(crashType, throwable.getClass().getName(),
                    String.valueOf(throwable.getMessage()), Log.getStackTraceString(throwable));
        } catch (Throwable ignored) {
            // A failing callback must not hide the crash being handled.
        }
    }

    public static class UserStrategy {
        private CrashHandleCallback callback;

        public UserStrategy(Context context) {
        }

        // Device and app details only label uploaded reports, and nothing is uploaded here.
        public void setDeviceID(String deviceId) {
        }

        public void setAppPackageName(String appPackageName) {
        }

        public void setAppVersion(String appVersion) {
        }

        public void setAppChannel(String appChannel) {
        }

        public void setCrashHandleCallback(CrashHandleCallback callback) {
            this.callback = callback;
        }
    }

    public static class CrashHandleCallback {
        public Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage, String errorStack) {
            return null;
        }

        public byte[] onCrashHandleStart2GetExtraDatas(int crashType, String errorType, String errorMessage, String errorStack) {
            return null;
        }
    }
}
