package com.zenrimex.cyvabex.plus;

import android.content.Context;

import com.zenrimex.cyvabex.profile.JTProfileManager;

/** Whether the signed-in user's Plus membership is active (the profile's flag). */
public final class PlusState {

    private PlusState() {
    }

    public static boolean isPlus(Context context) {
        return JTProfileManager.getInstance().isPlusActive();
    }
}
