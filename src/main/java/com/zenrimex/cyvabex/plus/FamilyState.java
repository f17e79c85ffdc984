package com.zenrimex.cyvabex.plus;

import android.content.Context;

import com.zenrimex.cyvabex.profile.JTProfileManager;

/** Whether the signed-in user's own Family plan is active (the profile's flag). */
public final class FamilyState {

    private FamilyState() {
    }

    public static boolean isFamily(Context context) {
        return JTProfileManager.getInstance().isMyFamilyActive();
    }
}
