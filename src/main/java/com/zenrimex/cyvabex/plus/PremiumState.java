package com.zenrimex.cyvabex.plus;

import android.content.Context;

import com.zenrimex.cyvabex.profile.JTProfileManager;

/** Whether the signed-in user's Premium membership is active (the profile's flag). */
public final class PremiumState {

    private PremiumState() {
    }

    public static boolean isPremium(Context context) {
        return isActive();
    }

    public static boolean isActive() {
        return JTProfileManager.getInstance().isPremiumActive();
    }
}
