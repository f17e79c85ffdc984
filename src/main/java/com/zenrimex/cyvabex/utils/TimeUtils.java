package com.zenrimex.cyvabex.utils;

import android.content.Context;
import android.text.format.DateUtils;

/**
 * Time conversions: milliseconds to whole seconds, and a duration as the clock text a player shows
 * (m:ss, or h:mm:ss from an hour on).
 */
public final class TimeUtils {

    private TimeUtils() {
    }

    /** Whole seconds, rounded down: 2500 ms gives 2. */
    public static long milli2Secs(long millis) {
        return millis / 1000;
    }

    public static String makeTimeString(Context context, long millis) {
        return DateUtils.formatElapsedTime(milli2Secs(millis));
    }
}
