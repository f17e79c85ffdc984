package com.zenrimex.cyvabex.firebase;

import android.content.Context;

import com.google.firebase.FirebaseApp;
import com.zenrimex.cyvabex.ui.PrivacyUtilsKt;

/**
 * Firebase starts only after the privacy policy is agreed. Until then isEnabled is false and its
 * users (remote config, dynamic links) do nothing.
 */
public abstract class FirebaseHelper {

    public static boolean sEnabled;

    public static void init(Context context) {
        if (PrivacyUtilsKt.isPrivacyPolicyAgreed()) {
            initialize(context);
        }
    }

    /**
     * Starts Firebase at the moment of agreement without waiting for the next init.
     */
    public static void onPrivacyPolicyAgreed(Context context) {
        initialize(context);
    }

    public static void initialize(Context context) {
        FirebaseApp.initializeApp(context);
        sEnabled = true;
    }

    public static boolean isEnabled() {
        return sEnabled;
    }
}
