/*
 * Answers whether settings entries should show a "new" dot, keeping what was already seen in MMKV.
 * Theme and app-icon checks compare a stored number with a resource integer. Marking one as read
 * stores the current value and posts a ShowDotChangedEvent so listeners redraw. Notification
 * readiness is cached in MMKV, and refreshAndGetNotificationsState updates that cache from
 * JTNotificationHelper. hasUnsetOptions combines nickname, notification and channel-specific
 * profile checks.
 */
package com.zenrimex.cyvabex;

import android.content.Context;
import android.text.TextUtils;

import com.zenrimex.cyvabex.event.ShowDotChangedEvent;
import com.zenrimex.cyvabex.mmkv.MMKVUtils;
import com.zenrimex.cyvabex.model.VersionChecker;
import com.zenrimex.cyvabex.notification.JTNotificationHelper;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.utils.ChannelHelper;
import com.zenrimex.cyvabex.utils.FeatureUtilsKt;
import com.zenrimex.cyvabex.vip.kids.KidsVipManager;
import com.cyvabex.R;

import org.greenrobot.eventbus.EventBus;

public abstract class ShowDotUtils {

    public static boolean hasNewTheme(Context context) {
        // True while the stored number is below the resource version. For example, stored 3
        // against resource 4 gives true, and after markNewThemeAsRead stores 4 it gives false.
        return MMKVUtils.getInt("settings_theme") < context.getResources().getInteger(R.integer.settings_theme_version);
    }

    public static void markNewThemeAsRead(Context context) {
        MMKVUtils.setInt("settings_theme", context.getResources().getInteger(R.integer.settings_theme_version));
        EventBus.getDefault().post(new ShowDotChangedEvent(ShowDotChangedEvent.TYPE_THEME));
    }

    public static boolean hasNewAppIcon(Context context) {
        // Without custom app icon support there is never a dot, whatever is stored.
        if (!FeatureUtilsKt.isSupportCustomAppIcon()) {
            return false;
        }
        return MMKVUtils.getInt("settings_app_icon") < currentAppIconVersion(context);
    }

    public static void markNewAppIconAsRead(Context context) {
        MMKVUtils.setInt("settings_app_icon", currentAppIconVersion(context));
        EventBus.getDefault().post(new ShowDotChangedEvent(ShowDotChangedEvent.TYPE_APP_ICON));
    }

    public static int currentAppIconVersion(Context context) {
        return context.getResources().getInteger(R.integer.settings_app_icon_version);
    }

    public static boolean hasNewVersion(Context context) {
        String newVerName = VersionChecker.getNewVersion(context);
        // A dot is shown only when a newer version is known and the user has not chosen to ignore
        // it.
        return newVerName != null && !VersionChecker.isVersionIgnored(newVerName);
    }

    public static boolean areNotificationsReady() {
        // This is the cached flag and reads as ready when nothing has been stored yet.
        return MMKVUtils.getBoolean("settings_notification", true);
    }

    /**
     * The live state is written and an event posted only when it differs from the cache, so
     * repeated calls with no change post nothing. The live value is returned either way.
     */
    public static boolean refreshAndGetNotificationsState(Context context) {
        final boolean notificationStateOk = JTNotificationHelper.areStateOk(context);
        final boolean previousNotificationReady = areNotificationsReady();
        if (notificationStateOk != previousNotificationReady) {
            MMKVUtils.setBoolean("settings_notification", notificationStateOk);
            EventBus.getDefault().post(new ShowDotChangedEvent(ShowDotChangedEvent.TYPE_NOTIFICATIONS));
        }
        return notificationStateOk;
    }

    /**
     * When notificationStateTrustable is true the cached notification flag is skipped. The default
     * channel also flags missing Google and Huawei accounts. The Kids and CnPro channels drop that
     * check, and only Kids adds the parent-phone check.
     */
    public static boolean hasUnsetOptions(boolean notificationStateTrustable) {
        JTProfileManager profileManager = JTProfileManager.getInstance();
        String nickname = profileManager.getNickName();
        if (!ChannelHelper.isKids() && !ChannelHelper.isCnPro()) {
            return TextUtils.isEmpty(nickname)
                    || (!notificationStateTrustable && !areNotificationsReady())
                    || (TextUtils.isEmpty(profileManager.getGoogle()) && TextUtils.isEmpty(profileManager.getHuawei()));
        } else {
            return TextUtils.isEmpty(nickname)
                    || (!notificationStateTrustable && !areNotificationsReady())
                    || (ChannelHelper.isKids() && isParentPhoneUnavailable(profileManager));
        }
    }

    /**
     * True when no parent phone is set or the kids membership has expired.
     */
    public static boolean isParentPhoneUnavailable(JTProfileManager profileManager) {
        return TextUtils.isEmpty(profileManager.getParentPhone()) || KidsVipManager.isKidsMembershipExpire();
    }
}
