/*
 * Wraps comparisons of the running Android API level, Build.VERSION.SDK_INT, against named version
 * codes. Each has-method returns true on that level or any newer one. isAtLeast is the same check
 * as hasApi under another name.
 */
package com.zenrimex.cyvabex.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;

import androidx.core.content.ContextCompat;

public abstract class SdkUtils {
    /**
     * For example, on API 30, hasApi(29) and hasR() are true, while hasS() is false.
     */
    public static boolean hasApi(int api) {
        return Build.VERSION.SDK_INT >= api;
    }

    public static boolean isAtLeast(int api) {
        return hasApi(api);
    }

    /** The drawable resource, themed by the context, on every API level. */
    public static Drawable getDrawable(Context context, int resId) {
        return ContextCompat.getDrawable(context, resId);
    }

    public static boolean hasN() {
        return hasApi(Build.VERSION_CODES.N);
    }

    public static boolean hasNMr1() {
        return hasApi(Build.VERSION_CODES.N_MR1);
    }

    public static boolean hasO() {
        return hasApi(Build.VERSION_CODES.O);
    }

    public static boolean hasP() {
        return hasApi(Build.VERSION_CODES.P);
    }

    public static boolean hasQ() {
        return hasApi(Build.VERSION_CODES.Q);
    }

    public static boolean hasR() {
        return hasApi(Build.VERSION_CODES.R);
    }

    public static boolean hasS() {
        return hasApi(Build.VERSION_CODES.S);
    }

    public static boolean hasTiramisu() {
        return hasApi(Build.VERSION_CODES.TIRAMISU);
    }

    public static boolean hasUpsideDownCake() {
        return hasApi(Build.VERSION_CODES.UPSIDE_DOWN_CAKE);
    }

    public static int getSdkInt() {
        return Build.VERSION.SDK_INT;
    }
}
