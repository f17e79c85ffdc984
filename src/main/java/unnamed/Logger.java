package unnamed;

import android.util.Log;

import com.zenrimex.cyvabex.utils.LogUtils;

/**
 * The app's log calls by level, written through LogUtils (the log file, and Crashlytics for debug
 * and error lines).
 */
public final class Logger {

    private Logger() {
    }

    public static void log(int level, String tag, String message) {
        if (level == Log.DEBUG) {
            LogUtils.d(tag, message);
        } else if (level == Log.ERROR) {
            LogUtils.e(tag, message);
        } else {
            LogUtils.printLog(level, tag, message);
        }
    }

    public static void log(String tag, String message) {
        log(Log.DEBUG, tag, message);
    }

    public static void logWithLevel(int level, String tag, String message) {
        log(level, tag, message);
    }

    public static void debug(String tag, String message) {
        log(Log.DEBUG, tag, message);
    }

    public static void warn(String tag, String message) {
        log(Log.WARN, tag, message);
    }

    public static void error(String tag, String message) {
        log(Log.ERROR, tag, message);
    }

    public static void error(String tag, String message, Throwable throwable) {
        LogUtils.e(tag, message, throwable);
    }

    // The same calls under the other names the callers use: logError/logFailure for failures,
    // print(tag, message) for a debug line, print/f(level, tag, message) by level.
    public static void logError(String tag, String message) {
        error(tag, message);
    }

    public static void logError(String tag, String message, Throwable throwable) {
        error(tag, message, throwable);
    }

    public static void logFailure(String tag, String message, Throwable throwable) {
        error(tag, message, throwable);
    }

    public static void print(String tag, String message) {
        log(tag, message);
    }

    public static void print(int level, String tag, String message) {
        log(level, tag, message);
    }

    public static void f(int level, String tag, String message) {
        log(level, tag, message);
    }
}
