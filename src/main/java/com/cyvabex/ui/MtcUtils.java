package com.cyvabex.ui;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.core.graphics.drawable.DrawableCompat;

import java.io.File;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

/**
 * The app's device helpers: manifest meta-data, the data and cache folders, the screen size and
 * phone number checks.
 */
public final class MtcUtils {

    private MtcUtils() {
    }

    /**
     * The application's meta-data value under name as text, or null when absent.
     */
    public static String getMeta(Context context, String name) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData == null || info.metaData.get(name) == null) {
                return null;
            }
            return String.valueOf(info.metaData.get(name));
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * The app's private data folder.
     */
    /**
     * What the app's web views add to the user agent so that its pages know the app and its
     * version: " <package>/<versionName>" (no version when the package cannot be read).
     */
    public static String getUserAgentSuffix(Context context) {
        String version = "";
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (android.content.pm.PackageManager.NameNotFoundException ignored) {
        }
        return " " + context.getPackageName() + "/" + (version == null ? "" : version);
    }

    public static String getDataDir(Context context) {
        return context.getApplicationInfo().dataDir;
    }

    public static String getCacheDir(Context context) {
        return context.getCacheDir().getAbsolutePath();
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** The screen's width in pixels. */
    public static int getDisplayWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** The whole display's metrics, the system bars' area included. */
    public static DisplayMetrics getRealDisplayMetrics(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getRealMetrics(metrics);
        return metrics;
    }

    /** The SIM's country code (ISO 3166-1), or "" without a SIM. */
    public static String getSimCountryIso(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String iso = telephonyManager == null ? null : telephonyManager.getSimCountryIso();
        return iso == null ? "" : iso;
    }

    /** Whether a SIM card is in and ready for calls. */
    public static boolean isSimCardReady(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager != null && telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    /** Enables or disables each view and everything inside it. */
    public static void setMultipleViewsEnabled(boolean enabled, View... views) {
        for (View view : views) {
            if (view == null) {
                continue;
            }
            view.setEnabled(enabled);
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    setMultipleViewsEnabled(enabled, group.getChildAt(i));
                }
            }
        }
    }

    /** The display metrics of the context's current configuration (screen size in pixels, density). */
    public static DisplayMetrics getCurrentDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    private static volatile boolean sAppVisible;

    /** Whether a screen of the app is started (JTApp reports it as screens start and stop). */
    public static boolean isAppOnVisible() {
        return sAppVisible;
    }

    public static void setAppVisible(boolean visible) {
        sAppVisible = visible;
    }

    /** Whether every bit of flag is set in flags. */
    public static boolean checkFlag(int flags, int flag) {
        return (flags & flag) == flag;
    }

    /** The screen's height in dp. */
    public static int getDisplayHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return Math.round(metrics.heightPixels / metrics.density);
    }

    /** Deletes the folder and all it holds (or the file); true when nothing is left. */
    public static boolean deleteDir(File dir) {
        if (dir == null || !dir.exists()) {
            return true;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDir(child);
            }
        }
        return dir.delete();
    }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Whether number, in international form (+country code), is a valid phone number.
     */
    public static boolean isValidNumber(String number) {
        PhoneNumberUtil util = PhoneNumberUtil.getInstance();
        try {
            return util.isValidNumber(util.parse(number, null));
        } catch (NumberParseException e) {
            return false;
        }
    }

    /**
     * Tints the menu's item icons with the theme's control colour (the toolbar icon colour).
     */
    public static void tintMenuItemIcons(Context context, Menu menu) {
        TypedArray a = context.obtainStyledAttributes(new int[]{androidx.appcompat.R.attr.colorControlNormal});
        int color = a.getColor(0, 0);
        a.recycle();
        tintMenuItemIcons(menu, color);
    }

    public static void tintMenuItemIcons(Menu menu, int color) {
        if (menu == null) {
            return;
        }
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            Drawable icon = item.getIcon();
            if (icon != null) {
                icon = DrawableCompat.wrap(icon).mutate();
                DrawableCompat.setTint(icon, color);
                item.setIcon(icon);
            }
        }
    }

    /**
     * Shows or hides the item with this id; a menu without it is left as it is.
     */
    public static void setMenuVisibleSafely(Menu menu, int id, boolean visible) {
        MenuItem item = menu == null ? null : menu.findItem(id);
        if (item != null) {
            item.setVisible(visible);
        }
    }

    /** The action bar's title, when the activity has an action bar. */
    public static void setActionBarTitle(androidx.appcompat.app.AppCompatActivity activity, String title) {
        androidx.appcompat.app.ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }

    /**
     * The name shown for an account: the phone contact's name when there is one, else defaultName.
     */
    public static String getNameByAccount(io.realm.Realm realm, Object friend, String idType, String account,
            com.zenrimex.cyvabex.contact.ContactInfo contact, String defaultName) {
        return contact != null && !android.text.TextUtils.isEmpty(contact.getDisplayName()) ? contact.getDisplayName() : defaultName;
    }
}
