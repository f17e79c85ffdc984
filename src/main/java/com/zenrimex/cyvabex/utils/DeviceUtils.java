package com.zenrimex.cyvabex.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.zenrimex.cyvabex.JTApp;

import java.util.Locale;

/**
 * What the device and its system version offer.
 */
public final class DeviceUtils {

    private DeviceUtils() {
    }

    public static boolean hasJellyBeanMr1() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }

    public static boolean hasLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /** Start/end margins of MarginLayoutParams (API 17). */
    public static boolean supportsRelativeMargins() {
        return hasJellyBeanMr1();
    }

    /** Right-to-left layouts (API 17). */
    public static boolean supportsRtl() {
        return hasJellyBeanMr1();
    }

    /** Whether the current language lays out right to left. */
    public static boolean isRtl() {
        return supportsRtl() && TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }

    /** Shared files go through the media store (scoped storage, API 29). */
    public static boolean useScopedStorage() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /**
     * A folding phone, by the same Samsung models the home screen's fold layout is chosen for
     * (ProHelper.getHomeLayoutId).
     */
    public static boolean supportFoldingScreen() {
        String model = Build.MODEL;
        return Build.MANUFACTURER.contains("samsung") && model != null
                && (model.contains("sm-f9") || model.contains("sm-w202"));
    }

    /** A device with plenty of memory: not a low-RAM device and at least a 256 MB app heap. */
    public static boolean isHighPerformance() {
        ActivityManager am = (ActivityManager) JTApp.sContext.getSystemService(Context.ACTIVITY_SERVICE);
        return am != null && !am.isLowRamDevice() && am.getMemoryClass() >= 256;
    }

    public static boolean isHighEndDevice() {
        return isHighPerformance();
    }

    /** A kids build (ChannelHelper.isKids()): phone numbers and the strangers setting stay hidden. */
    public static boolean isRestricted() {
        return ChannelHelper.isKids();
    }
}
