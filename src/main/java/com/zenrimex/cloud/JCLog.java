package com.zenrimex.cloud;

import android.util.Log;

import java.util.Locale;

/**
 * The cloud SDK's log: a tag and a format with its arguments, written to the Android log.
 */
public final class JCLog {

    private JCLog() {
    }

    public static void info(String tag, String format, Object... args) {
        Log.i(tag, format(format, args));
    }

    public static void error(String tag, String format, Object... args) {
        Log.e(tag, format(format, args));
    }

    private static String format(String format, Object... args) {
        return args == null || args.length == 0 ? format : String.format(Locale.US, format, args);
    }
}
