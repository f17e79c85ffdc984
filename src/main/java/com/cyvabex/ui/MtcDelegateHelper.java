/*
 * Holds back native setup until the privacy policy is accepted. init returns early until then, and
 * onPrivacyPolicyAgreed runs the same setup afterwards.
 */
package com.cyvabex.ui;

import android.content.Context;

import com.zenrimex.cyvabex.JTApp;
import com.zenrimex.cyvabex.ui.PrivacyUtilsKt;
import com.cyvabex.cloud.zmf.ZmfVideo;

public abstract class MtcDelegateHelper {

    public static void init(Context context) {
        if (!PrivacyUtilsKt.isPrivacyPolicyAgreed()) {
            return;
        }
        initialize(context);
    }

    public static void initialize(Context context) {
        // The remaining setup runs only when the library loads. Callbacks are registered with
        // JTApp.sContext rather than the passed context.
        if (MtcDelegate.loadLibrary(context)) {
            MtcDelegate.init(context);
            ZmfVideo.initialize(context);
            ZmfVideo.enableDisplayListener(false);
            MtcDelegate.registerCallback(JTApp.sContext);
            MtcDelegate.initCallbacks(context);
        }
    }

    public static void onPrivacyPolicyAgreed(Context context) {
        initialize(context);
    }
}
