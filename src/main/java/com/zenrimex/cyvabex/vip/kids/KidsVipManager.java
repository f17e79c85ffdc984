/*
 * Answers kids VIP questions from values held by JTProfileManager, comparing due times with the
 * current time from ApiTimestamp. It also writes subscription and guide-shown state back to the
 * profile. Every method is static and reads the profile singleton afresh on each call.
 */
package com.zenrimex.cyvabex.vip.kids;

import com.zenrimex.cyvabex.http.ApiTimestamp;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.utils.ChannelHelper;
import com.zenrimex.cyvabex.vip.VipUtilsKt;

public abstract class KidsVipManager {

    public static boolean isKidsVip() {
        return JTProfileManager.getInstance().isKidsVipActive() &&
                JTProfileManager.getInstance().getKidsVipDue() > ApiTimestamp.INSTANCE.getCurrentTimeMillis();
    }

    public static boolean isKidsMembershipExpire() {
        // True when no membership is current but at least one of the kids VIP, family or education
        // due values is positive.
        return !VipUtilsKt.isMembership() &&
                (JTProfileManager.getInstance().getKidsVipDue() > 0 ||
                        JTProfileManager.getInstance().getLatestFamilyDue() > 0 ||
                        JTProfileManager.getInstance().getEducationDue() > 0);
    }

    public static boolean isOldUser() {
        // 在各渠道截止时间之前注册的用户视为旧用户
        if (ChannelHelper.isAmazon()) {
            return JTProfileManager.getInstance().getSignUpDate() <= 1571151600;
        } else if (ChannelHelper.isGooglePlay()) {
            return JTProfileManager.getInstance().getSignUpDate() <= 1566622020;
        } else {
            // 如果不是amazon和play，全部作为旧用户处理
            return true;
        }
    }

    public static boolean canAutoShowKidsVip() {
        // The threshold is three days in milliseconds. 24*60*60*1000 is 86,400,000 as an int, and
        // multiplying by 3L gives 259,200,000 as a long. The guide may show again once more than
        // that has passed since the stored show time.
        return ApiTimestamp.INSTANCE.getCurrentTimeMillis() - JTProfileManager.getInstance().getVipGuideShowTime() > 24 * 60 * 60 * 1000 * 3L;
    }

    public static void setKidsVipAutoShown() {
        JTProfileManager.getInstance().markVipGuideShown();
    }

    public static void saveSubscription(long kidsVipDue, boolean kidsVipActive) {
        // Writes nothing when both values already match, so repeated saves of the same
        // subscription leave the profile untouched.
        if (kidsVipDue == JTProfileManager.getInstance().getKidsVipDue() && kidsVipActive == JTProfileManager.getInstance().isKidsVipActive()) {
            return;
        }

        JTProfileManager.getInstance().setKidsVipDue(kidsVipDue);
        JTProfileManager.getInstance().setKidsVipActive(kidsVipActive);
    }
}
