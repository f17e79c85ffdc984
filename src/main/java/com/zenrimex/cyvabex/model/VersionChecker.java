/*
 * Compares the installed versionName with the new and forced versions that remote config publishes
 * for the app's channel, and keeps the outcome in MMKV. check runs checkVersion once now, and
 * again whenever a config update touches the channel's keys or reports no keys. checkVersion
 * stores both versions and reports 0 (current), 1 (update available) or 2 (update required) to the
 * registered callbacks. needForcedUpdate, getNewVersion and isVersionIgnored then work from the
 * stored values, not from config.
 */
package com.zenrimex.cyvabex.model;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.zenrimex.cyvabex.config.JTConfigManager;
import com.zenrimex.cyvabex.mmkv.MMKVUtils;
import com.cyvabex.ui.MtcUtils;

import java.util.ArrayList;

public abstract class VersionChecker {

    public interface Callback {

        void onVersionCheckFinished(int result);
    }

    /**
     * Callbacks are notified in registration order; register skips any callback already present by
     * equals.
     */
    public static final ArrayList<Callback> sCallbacks = new ArrayList<>();

    public static void register(Callback callback) {
        if (!sCallbacks.contains(callback)) {
            sCallbacks.add(callback);
        }
    }

    public static void unregister(Callback callback) {
        sCallbacks.remove(callback);
    }

    public static boolean needForcedUpdate(Context context) {
        // Reads the stored forced version, so it stays false until checkVersion has stored one
        // above the installed version.
        return getNeedUpdateForced(context);
    }

    public static String getNewVersion(Context context) {
        String appVersion = getVersion(context);
        if (TextUtils.isEmpty(appVersion)) {
            return null;
        }
        String newVersion = getUpdateNewVersion();
        // The stored value counts only while it is strictly above the installed version; for
        // example, a stored "2.3" against an installed "2.3.0" gives null.
        if (!TextUtils.isEmpty(newVersion) && compareVersions(newVersion, appVersion) > 0) {
            return newVersion;
        }
        return null;
    }

    public static void ignoreVersion(String version) {
        setIgnoredVersion(version);
    }

    public static boolean isVersionIgnored(String version) {
        if (TextUtils.isEmpty(version)) {
            // An empty version counts as ignored, so callers have nothing to offer for it.
            return true;
        }
        String ignoredVersion = getIgnoredVersion();
        if (TextUtils.isEmpty(ignoredVersion)) {
            return false;
        }
        // Ignoring a version also hides any lower one: an ignored "2.1" hides "2.0.5" but not
        // "2.1.1".
        return compareVersions(ignoredVersion, version) >= 0;
    }

    public static void onPrivacyPolicyAgreed(Context context) {
        check(context);
    }

    public static void check(Context context) {
        // Each call adds another listener, and an update with an empty key set also triggers a
        // recheck.
        JTConfigManager.addConfigUpdateListener(keys -> {
            String channel = MtcUtils.getMeta(context, "APP_CHANNEL");
            if (keys.isEmpty()
                    || keys.contains("NewVersion_" + channel)
                    || keys.contains("ForcedVersion_" + channel)) {
                checkVersion(context);
            }
        });

        // Runs once now so the stored values reflect config that is already loaded, without
        // waiting for an update.
        checkVersion(context);
    }

    public static void checkVersion(Context context) {
        String appVersion = getVersion(context);
        // Without a readable installed version, nothing is stored or reported.
        if (TextUtils.isEmpty(appVersion)) {
            return;
        }

        String channel = MtcUtils.getMeta(context, "APP_CHANNEL");
        String newVersion = JTConfigManager.getStringByKey("NewVersion_" + channel);
        String forcedVersion = JTConfigManager.getStringByKey("ForcedVersion_" + channel);
        // Stored before comparing, even when empty, so a config key that is no longer set also
        // clears the stored new version.
        setUpdateNewVersion(newVersion);
        // Forced is checked first: installed 1.0 with forced 1.2 and new 1.5 reports 2, while
        // installed 1.3 reports 1.
        if (!TextUtils.isEmpty(forcedVersion) && compareVersions(appVersion, forcedVersion) < 0) {
            setForcedUpdateVersion(forcedVersion);
            notifyCheckFinished(2);
        } else if (!TextUtils.isEmpty(newVersion) && compareVersions(appVersion, newVersion) < 0) {
            // The forced version is cleared on results 1 and 0, so needForcedUpdate turns false
            // once the app reaches it.
            setForcedUpdateVersion("");
            notifyCheckFinished(1);
        } else {
            setForcedUpdateVersion("");
            notifyCheckFinished(0);
        }
    }

    public static void setForcedUpdateVersion(String version) {
        MMKVUtils.setString("VersionCheckerForcedVersionCode", version);
    }

    public static boolean getNeedUpdateForced(Context context) {
        String versionForced = MMKVUtils.getString("VersionCheckerForcedVersionCode", "");
        // An empty stored value sorts below any non-empty installed version, so no forced update
        // is reported then.
        return compareVersions(getVersion(context), versionForced) < 0;
    }

    public static void setUpdateNewVersion(String version) {
        MMKVUtils.setString("VersionCheckerNewVersion", version);
    }

    public static String getUpdateNewVersion() {
        return MMKVUtils.getString("VersionCheckerNewVersion", "");
    }

    public static void setIgnoredVersion(String version) {
        MMKVUtils.setString("VersionCheckerIgnoredVersion", version);
    }

    public static String getIgnoredVersion() {
        return MMKVUtils.getString("VersionCheckerIgnoredVersion", "");
    }

    public static String getVersion(Context context) {
        PackageManager packageManager = context.getPackageManager();
        String version = null;
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            version = packageInfo.versionName;
        } catch (Exception ignored) {
        }
        // A failed lookup and a null versionName both give "", which the other methods treat as no
        // version.
        if (version == null) {
            version = "";
        }
        return version;
    }

    public static void notifyCheckFinished(int result) {
        for (Callback callback : sCallbacks) {
            callback.onVersionCheckFinished(result);
        }
    }

    /**
     * Compares dot-separated parts numerically, with missing parts counted as 0: "1.10" > "1.9"
     * and "1.2" equals "1.2.0". Empty sorts below any non-empty version. Each part is compared by
     * its leading digits; a part without readable leading digits counts as 0.
     */
    public static int compareVersions(String version1, String version2) {
        if (TextUtils.isEmpty(version1)) {
            return TextUtils.isEmpty(version2) ? 0 : -1;
        }
        if (TextUtils.isEmpty(version2)) {
            return 1;
        }
        // split takes a regex, so the dot is escaped; "1..2" yields an empty middle part, which
        // parses as 0.
        String[] versions1 = version1.split("\\.");
        String[] versions2 = version2.split("\\.");
        int length = Math.max(versions1.length, versions2.length);
        for (int i = 0; i < length; i++) {
            int value1 = i < versions1.length ? parseVersionPart(versions1[i]) : 0;
            int value2 = i < versions2.length ? parseVersionPart(versions2[i]) : 0;
            // Equal parts move on to the next one, and if every part, padded with 0, is equal, the
            // result is 0.
            int r = Integer.valueOf(value1).compareTo(value2);
            if (r != 0) {
                return r;
            }
        }
        return 0;
    }

    /**
     * Reads only the leading digits: "3beta" gives 3, "beta3" gives 0, and a digit run too large
     * for int gives 0 through the catch.
     */
    private static int parseVersionPart(String part) {
        int end = 0;
        while (end < part.length() && Character.isDigit(part.charAt(end))) {
            end++;
        }
        try {
            return end == 0 ? 0 : Integer.parseInt(part.substring(0, end));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
