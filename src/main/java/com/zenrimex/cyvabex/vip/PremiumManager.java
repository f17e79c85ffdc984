/*
 * Keeps the premium membership in the profile store, writing the flag and due time only on change
 * and treating it as held only while active and not yet due.
 */
package com.zenrimex.cyvabex.vip;

import com.zenrimex.cyvabex.http.ApiTimestamp;
import com.zenrimex.cyvabex.profile.JTProfileManager;

public abstract class PremiumManager {

    public static void saveSubscription(long due, boolean isVip) {
        if (due == JTProfileManager.getInstance().getPremiumDue()
                && isVip == JTProfileManager.getInstance().isPremiumActive()) {
            // Returns early so identical server data causes no writes.
            return;
        }
        JTProfileManager.getInstance().setPremiumActive(isVip);
        JTProfileManager.getInstance().setPremiumDue(due);
    }

    public static boolean isGoogleVip() {
        // Strict comparison: a due time equal to the current API time reads as expired.
        return JTProfileManager.getInstance().isPremiumActive()
                && JTProfileManager.getInstance().getPremiumDue() > ApiTimestamp.INSTANCE.getCurrentTimeMillis();
    }
}
