/*
 * Gates every call to BuglyInstance behind a flag. Bugly is started at init only if the privacy
 * policy is already agreed, or later through onPrivacyPolicyAgreed.
 */
package com.zenrimex.cyvabex.crash;

import android.content.Context;

import com.zenrimex.cyvabex.ui.PrivacyUtilsKt;

public abstract class CrashlyticsHelper {

    /**
     * Set only after BuglyInstance.initialize returns; calls made before then are dropped, not
     * queued.
     */
    public static boolean sEnabled;

    public static void init(Context context) {
        if (PrivacyUtilsKt.isPrivacyPolicyAgreed()) {
            initialize(context);
        }
    }

    public static void onPrivacyPolicyAgreed(Context context) {
        // This does not check whether initialization already ran, so calling it after init would
        // initialize Bugly again.
        initialize(context);
    }

    public static void initialize(Context context) {
        BuglyInstance.initialize(context);
        sEnabled = true;
    }

    public static void setUserId(String userId) {
        if (sEnabled) {
            BuglyInstance.setUserId(userId);
        }
    }

    public static void d(String tag, String message) {
        if (sEnabled) {
            BuglyInstance.d(tag, message);
        }
    }

    public static void e(String tag, String message) {
        if (sEnabled) {
            BuglyInstance.e(tag, message);
        }
    }

    public static void e(String tag, String message, Throwable tr) {
        if (sEnabled) {
            BuglyInstance.e(tag, message, tr);
        }
    }

    public static void recordThrowable(Throwable throwable) {
        if (sEnabled) {
            BuglyInstance.recordThrowable(throwable);
        }
    }
}
