/*
 * Keeps the plus membership in the profile store: it checks the active flag against the due time,
 * and saves the pair only when it changed.
 */
package com.zenrimex.cyvabex.vip;

import com.zenrimex.cyvabex.http.ApiTimestamp;
import com.zenrimex.cyvabex.profile.JTProfileManager;

public abstract class PlusManager {
    public static boolean isGoogleVip() {
        return JTProfileManager.getInstance().isPlusActive()
                && JTProfileManager.getInstance().getPlusDue() > ApiTimestamp.INSTANCE.getCurrentTimeMillis();
    }

    public static void saveSubscription(long due, boolean isVip) {
        if (due == JTProfileManager.getInstance().getPlusDue()
                && isVip == JTProfileManager.getInstance().isPlusActive()) {
            // An unchanged pair causes no writes.
            return;
        }
        JTProfileManager.getInstance().setPlusDue(due);
        JTProfileManager.getInstance().setPlusActive(isVip);
    }
}
