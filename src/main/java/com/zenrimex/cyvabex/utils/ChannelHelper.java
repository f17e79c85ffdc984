package com.zenrimex.cyvabex.utils;

import android.content.Context;
import android.text.TextUtils;

import com.zenrimex.cyvabex.JTUtilsKt;
import com.cyvabex.ui.MtcUtils;

import unnamed.FeatureFlags;
import unnamed.FeatureFlags2;

public abstract class ChannelHelper {

    public static String sStoreChannel;

    public static boolean sKidsPro;

    public static boolean sFamilyPro;


    /**
     * Must run before the getters. Until then the channel is null and isCyvaBex returns true. A
     * package name containing both words counts as kids only.
     */
    public static void init(Context context) {
        sStoreChannel = MtcUtils.getMeta(context, "STORE_CHANNEL");

        String packageName = JTUtilsKt.getPackageName(context);
        if (packageName.contains("kids")) {
            sKidsPro = true;
        } else if (packageName.contains("family")) {
            sFamilyPro = true;
        }
        // The kids edition is the premium build (LaunchActivity: no feature pager, which
        // KidsProHelper has none of); its ID page's second button resets the password, where the
        // other editions label it and use it for the other log-ins (CyvaBexIdLoginNavFragment).
        FeatureFlags2.isPremium = sKidsPro;
        FeatureFlags.passwordLoginEnabled = sKidsPro;
    }

    public static String getStoreChannel() {
        return sStoreChannel;
    }

    /**
     * CyvaBex
     */
    public static boolean isCyvaBex() {
        return !sKidsPro && !sFamilyPro;
    }

    public static boolean isKids() {
        return sKidsPro;
    }

    public static boolean isFamily() {
        return sFamilyPro;
    }

    /**
     * CyvaBex CN Version
     */
    public static boolean isCnPro() {
        return false;
    }

    /**
     * This is a prefix match, so any channel starting with "amazon" counts. A null or empty
     * channel gives false.
     */
    public static boolean isAmazon() {
        return !TextUtils.isEmpty(sStoreChannel) && sStoreChannel.startsWith("amazon");
    }

    public static boolean isGooglePlay() {
        return !TextUtils.isEmpty(sStoreChannel) && sStoreChannel.startsWith("googleplay");
    }

    // In-app purchase goes through a store; a channel of neither store has none.
    public static boolean isIapDisabled() {
        return !isGooglePlay() && !isAmazon();
    }
}
