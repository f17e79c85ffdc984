/*
 * Keeps the education membership in the profile store: it reads the active flag and due time, and
 * writes both only when either value differs from what is stored.
 */
package com.zenrimex.cyvabex.vip;

import com.zenrimex.cyvabex.http.ApiTimestamp;
import com.zenrimex.cyvabex.profile.JTProfileManager;

public abstract class EducationManager {
    public static boolean isVip() {
        // Due must be strictly after the API time, so a due equal to the current time already
        // counts as expired.
        return JTProfileManager.getInstance().isEducationActive()
                && JTProfileManager.getInstance().getEducationDue() > ApiTimestamp.INSTANCE.getCurrentTimeMillis();
    }

    public static void saveExpireTime(long expireTime, boolean isVip) {
        if (expireTime == JTProfileManager.getInstance().getEducationDue()
                && isVip == JTProfileManager.getInstance().isEducationActive()) {
            // Skips both writes when the stored values already match.
            return;
        }
        JTProfileManager.getInstance().setEducationActive(isVip);
        JTProfileManager.getInstance().setEducationDue(expireTime);
    }

}
