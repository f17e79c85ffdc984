package com.zenrimex.cyvabex.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * System settings checks across versions.
 */
public final class SettingsCompat {

    private SettingsCompat() {
    }

    /** Whether the app may draw over other apps (always below API 23). */
    public static boolean canDrawOverlays(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }
}
