package com.cyvabex.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;

import java.util.Locale;

/**
 * Screen, window, service and preference-screen helpers for the app's screens.
 */
public abstract class PreferenceUtils {

    /**
     * Narrower than 600dp, one pane: a list opens its item on a screen of its own instead of in a
     * panel beside it.
     */
    public static boolean isSinglePane(Context context) {
        return context.getResources().getConfiguration().screenWidthDp < 600;
    }

    /**
     * The app bar scrolls away with the list, except in landscape on a phone, where it stays
     * collapsed.
     */
    public static boolean isScrollEnabled(Context context) {
        android.content.res.Configuration config = context.getResources().getConfiguration();
        return config.orientation != android.content.res.Configuration.ORIENTATION_LANDSCAPE || config.smallestScreenWidthDp >= 600;
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int getScreenWidth(Context context) {
        return getDisplayMetrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return getDisplayMetrics(context).heightPixels;
    }

    /**
     * The height of a bottom bar: the theme's action bar size.
     */
    public static int getBottomBarHeight(Activity activity) {
        TypedArray a = activity.obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
        try {
            return a.getDimensionPixelSize(0, 0);
        } finally {
            a.recycle();
        }
    }

    public static void setStatusBarColor(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
    }

    public static void setToolbarTitle(AppCompatActivity activity, CharSequence title) {
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }

    /**
     * Tints the icons of the menu's items in the theme's colour for controls.
     */
    public static void tintMenu(Context context, Menu menu) {
        TypedArray a = context.obtainStyledAttributes(new int[]{androidx.appcompat.R.attr.colorControlNormal});
        ColorStateList tint;
        try {
            tint = a.getColorStateList(0);
        } finally {
            a.recycle();
        }
        if (tint == null) {
            return;
        }
        for (int i = 0; i < menu.size(); i++) {
            Drawable icon = menu.getItem(i).getIcon();
            if (icon != null) {
                icon = DrawableCompat.wrap(icon.mutate());
                DrawableCompat.setTintList(icon, tint);
                menu.getItem(i).setIcon(icon);
            }
        }
    }

    /**
     * True when the activity is the last one of its task, so finishing it leaves the app.
     */
    public static boolean isOnlyActivity(Activity activity) {
        return activity.isTaskRoot();
    }

    /**
     * True while any of the app's activities is started.
     */
    public static boolean isAppInForeground() {
        return ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
    }

    /**
     * Removes the preference with that key from wherever it stands below group; an absent key is
     * ignored.
     */
    public static void removePreference(PreferenceGroup group, String key) {
        if (group == null) {
            return;
        }
        Preference preference = group.findPreference(key);
        if (preference != null && preference.getParent() != null) {
            preference.getParent().removePreference(preference);
        }
    }

    /**
     * Android refuses to start a service while the app is in the background; that is logged under
     * tag.
     */
    public static void startService(Context context, Intent intent, String tag) {
        try {
            context.startService(intent);
        } catch (IllegalStateException | SecurityException e) {
            Log.w(tag, "startService failed: " + intent.getComponent(), e);
        }
    }

    public static void startForegroundService(Context context, Intent intent, String tag) {
        try {
            ContextCompat.startForegroundService(context, intent);
        } catch (IllegalStateException | SecurityException e) {
            Log.w(tag, "startForegroundService failed: " + intent.getComponent(), e);
        }
    }

    public static void stopService(Context context, Intent intent) {
        context.stopService(intent);
    }

    /**
     * The SIM's country, upper case, or "" without one.
     */
    public static String getCountryIso(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String iso = tm == null ? null : tm.getSimCountryIso();
        return TextUtils.isEmpty(iso) ? "" : iso.toUpperCase(Locale.US);
    }

    /**
     * The SIM's own number, or null without the permission to read it.
     */
    public static String getPhoneNumber(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) {
            return null;
        }
        try {
            return tm.getLine1Number();
        } catch (SecurityException e) {
            return null;
        }
    }
}
