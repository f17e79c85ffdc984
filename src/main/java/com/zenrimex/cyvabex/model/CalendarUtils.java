/*
 * Converts between date strings and epoch milliseconds, using a pattern and locale that the caller
 * supplies and building a new SimpleDateFormat on each call.
 */
package com.zenrimex.cyvabex.model;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public abstract class CalendarUtils {

    /**
     * Returns -1 when the text is null, empty or does not parse, so callers must check for -1
     * before using the result.
     */
    public static long getTime(String time, String template, Locale locale) {
        if (!TextUtils.isEmpty(time)) {
            try {
                return new SimpleDateFormat(template, locale).parse(time).getTime();
            } catch (ParseException ignore) {
                return -1L;
            }
        }
        return -1L;
    }

    public static String date2String(long time, String template, Locale locale) {
        SimpleDateFormat sdf = new SimpleDateFormat(template, locale);
        return sdf.format(new Date(time));
    }
}
