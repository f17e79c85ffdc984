/*
 * Decides when to offer the in-app rating sheet and handles what the user picks in it. Triggers
 * for chat, call, sensitive control and live location each set a bit in sRateType and post a
 * JTShowRateDialogEvent. showDialogIfNeeded later shows the sheet for at most one pending bit and
 * clears them all. The sheet appears only if the rate button has never been tapped and that
 * trigger's sheet has not yet been shown on the installed version code, both flags kept in MMKV.
 * goRateAFive and goMarketApp open the store, and feedback opens the feedback screen.
 */
package com.zenrimex.cyvabex.model;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.IntDef;
import androidx.fragment.app.Fragment;

import com.zenrimex.cyvabex.JTUtilsKt;
import com.zenrimex.cyvabex.base.BaseActivity;
import com.zenrimex.cyvabex.config.JTConfigManager;
import com.zenrimex.cyvabex.events.MeTracker;
import com.zenrimex.cyvabex.events.RateUsTracker;
import com.zenrimex.cyvabex.events.Tracker;
import com.zenrimex.cyvabex.mmkv.MMKVUtils;
import com.zenrimex.cyvabex.rating.JTRatingBottomSheetFragment;
import com.zenrimex.cyvabex.rating.JTShowRateDialogEvent;
import com.zenrimex.cyvabex.rx.JTRxBus;
import com.zenrimex.cyvabex.ui.settings.FeedbackNavActivity;
import com.zenrimex.cyvabex.utils.ChannelHelper;
import com.zenrimex.cyvabex.utils.ToastUtils;
import com.cyvabex.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public abstract class RatingManager {

    /** What asked for the rating: 1 chat, 1 << 1 call, 1 << 2 sensitive control, 1 << 3 live location. */
    @IntDef({1, 2, 4, 8})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }

    /**
     * Bit set of pending triggers using the Type values; in this class only
     * showDialogIfNeeded(Fragment, int) clears it.
     */
    public static int sRateType = 0;


    public static void setShowRateIm() {
        sRateType = sRateType | 1;
        JTRxBus.INSTANCE.post(new JTShowRateDialogEvent(1));
    }

    public static void setShowRateCall() {
        sRateType = sRateType | (1 << 1);
        JTRxBus.INSTANCE.post(new JTShowRateDialogEvent(1 << 1));
    }

    /** A video call that ended without a poor-connection report offers the call rating. */
    public static void setVideoCallQualityOk(boolean ok) {
        if (ok) {
            setShowRateCall();
        }
    }

    /** A voice call that ended without a poor-connection report offers the call rating. */
    public static void setVoiceCallQualityOk(boolean ok) {
        if (ok) {
            setShowRateCall();
        }
    }

    public static void setShowRateSensitiveControl() {
        sRateType = sRateType | (1 << 2);
        JTRxBus.INSTANCE.post(new JTShowRateDialogEvent(1 << 2));
    }

    public static void setShowRateLiveLocation() {
        sRateType = sRateType | (1 << 3);
        JTRxBus.INSTANCE.post(new JTShowRateDialogEvent(1 << 3));
    }

    public static void showDialogIfNeeded(Fragment fragment) {
        // Bits are checked in a fixed priority, chat first and live location last; for example,
        // sRateType 6 (call and sensitive) tries only the call sheet.
        if ((sRateType & 1) == 1) {
            showDialogIfNeeded(fragment, 1);
        } else if ((sRateType & (1 << 1)) == (1 << 1)) {
            showDialogIfNeeded(fragment, 1 << 1);
        } else if ((sRateType & (1 << 2)) == (1 << 2)) {
            showDialogIfNeeded(fragment, 1 << 2);
        } else if ((sRateType & (1 << 3)) == (1 << 3)) {
            showDialogIfNeeded(fragment, 1 << 3);
        }
    }

    public static void showDialogIfNeeded(Fragment fragment, int type) {
        Context context = fragment.requireContext();
        if (canShowRating(context, type)) {
            showRatingDialog(fragment, type, getTrackFrom(type));
        }

        // Cleared whether or not the sheet was shown, so lower-priority triggers are dropped, not
        // kept for the next call.
        sRateType = 0;
    }

    public static long rateCallMinutes() {
        try {
            // Any failure, such as a missing or non-numeric config value, falls back to 5; the int
            // is widened to long.
            return Integer.parseInt(JTConfigManager.getStringByKey("rateCallMinutes"));
        } catch (Throwable e) {
            return 5;
        }
    }

    public static long rateImReceivedCount() {
        try {
            // Falls back to 5 in the same way as rateCallMinutes.
            return Integer.parseInt(JTConfigManager.getStringByKey("rateImReceivedCount"));
        } catch (Throwable e) {
            return 5;
        }
    }

    public static long rateImSentCount() {
        try {
            // Falls back to 5 in the same way as rateCallMinutes.
            return Integer.parseInt(JTConfigManager.getStringByKey("rateImSentCount"));
        } catch (Throwable e) {
            return 5;
        }
    }

    public static boolean canShowRating(Context context, int type) {
        // Both checks persist: one tap on the rate button blocks every later sheet, while the
        // per-version check lets each trigger show again once the version code grows.
        return !hasRateClicked() && !hasDialogShowedThisVersion(context, type);
    }

    public static boolean goRateAFive(Context context, String from) {
        boolean result = true;
        try {
            Uri uri;
            if (ChannelHelper.isAmazon()) {
                uri = Uri.parse("amzn://apps/android?p=" + context.getPackageName());
            } else {
                uri = Uri.parse("market://details?id=" + context.getPackageName());
            }
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            // Throws when no app can handle the store URI; the catch then shows a toast and
            // returns false.
            context.startActivity(goToMarket);
        } catch (Exception e) {
            result = false;
            ToastUtils.fail(context, R.string.Please_install_app_market_first);
        } finally {
            MeTracker.rateUsClicked(from);
            if (!hasRateClicked()) {
                setRateClicked();
            }
        }

        return result;
    }

    public static void goMarketApp(Context context, String packageName) {
        try {
            Uri uri;
            if (ChannelHelper.isAmazon()) {
                uri = Uri.parse("amzn://apps/android?p=" + packageName);
            } else {
                uri = Uri.parse("market://details?id=" + packageName);
            }
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(goToMarket);
        } catch (Exception e) {
            ToastUtils.fail(context, R.string.Please_install_app_market_first);
        }
    }

    public static void feedback(Context context) {
        Tracker.track("rate_negative_comments");

        BaseActivity.launch(context, FeedbackNavActivity.class);
    }

    public static boolean hasDialogShowedThisVersion(Context context, int type) {
        int versionCode = JTUtilsKt.getVersionCode(context);
        // An unknown version code counts as already shown, so no sheet appears;
        // setDialogShowedThisVersion stores nothing in that case.
        if (versionCode == 0)
            return true;

        // The chat key is the default read, so type 1 and any value outside Type read it.
        int versionShow = MMKVUtils.getInt("key_rate_im_show_version");
        switch (type) {
            case 1 << 1:
                versionShow = MMKVUtils.getInt("key_rate_call_show_version");
                break;
            case 1 << 2:
                versionShow = MMKVUtils.getInt("key_rate_sensitive_control_show_version");
                break;
            case 1 << 3:
                versionShow = MMKVUtils.getInt("key_rate_live_location_show_version");
                break;
            default:
                break;
        }
        // A stored 42 with version code 42 blocks the sheet, while a build with code 43 allows it
        // again.
        return versionShow >= versionCode;
    }

    public static void setDialogShowedThisVersion(Context context, int type) {
        int versionCode = JTUtilsKt.getVersionCode(context);
        if (versionCode == 0)
            return;

        // Unlike the reader, an unknown type writes nothing here.
        switch (type) {
            case 1:
                MMKVUtils.setInt("key_rate_im_show_version", versionCode);
                break;
            case 1 << 1:
                MMKVUtils.setInt("key_rate_call_show_version", versionCode);
                break;
            case 1 << 2:
                MMKVUtils.setInt("key_rate_sensitive_control_show_version", versionCode);
                break;
            case 1 << 3:
                MMKVUtils.setInt("key_rate_live_location_show_version", versionCode);
                break;
            default:
                break;
        }
    }

    public static boolean hasRateClicked() {
        return MMKVUtils.getBoolean("key_rate_a_five_clicked");
    }

    public static void setRateClicked() {
        MMKVUtils.setBoolean("key_rate_a_five_clicked", true);
    }

    public static void showRatingDialog(Fragment fragment, int type, String from) {
        JTRatingBottomSheetFragment ratingBottomSheetFragment =
                JTRatingBottomSheetFragment.Companion.newInstance(type, from);
        ratingBottomSheetFragment.show(fragment.getChildFragmentManager(), "JTRatingBottomSheetFragment");

        // Recorded right after show, so this trigger's sheet is not offered again on this version,
        // even if the user dismisses it.
        setDialogShowedThisVersion(fragment.requireContext(), type);

        RateUsTracker.show(from);
    }

    public static String getTrackFrom(int type) {
        // Chat, and any type other than the three below, maps to "messages".
        String from = "messages";
        switch (type) {
            case 1 << 1:
                from = "call";
                break;
            case 1 << 2:
                from = "sensitive";
                break;
            case 1 << 3:
                from = "location";
                break;
            default:
                break;
        }
        return from;
    }
}
