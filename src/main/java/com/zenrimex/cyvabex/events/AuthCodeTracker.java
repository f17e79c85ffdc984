/*
 * Logs and reports the stages of requesting and verifying an auth code. Request stages go to both
 * the JTSMS log and Tracker events, while verify stages are only logged, so no verify events reach
 * Tracker.
 */
package com.zenrimex.cyvabex.events;

import com.zenrimex.cyvabex.utils.LogUtils;

public abstract class AuthCodeTracker {

    /**
     * The phone number appears in the debug log only; the tracked event carries just the type.
     */
    public static void request(String type, String phone) {
        LogUtils.d("JTSMS", "request: type=" + type + ", phone=" + phone);
        Tracker.track(
                "requestAuthCode",
                "type", type);
    }

    public static void requestOk(String type) {
        LogUtils.d("JTSMS", "request ok: type=" + type);
        Tracker.track(
                "requestAuthCodeResult",
                "type", type,
                "result", "ok");
    }

    /**
     * Failures use the error log level, and the error text is sent as the event's error value.
     */
    public static void requestFail(String type, String error) {
        LogUtils.e("JTSMS", "request fail: type=" + type + ", error=" + error);
        Tracker.track(
                "requestAuthCodeResult",
                "type", type,
                "result", "fail",
                "error", error);
    }

    public static void verify(String type, String phone, String code) {
        // The verification code itself is not written to the log
        LogUtils.d("JTSMS", "verify: type=" + type + ", phone=" + phone);
    }

    public static void verifyOk(String type) {
        LogUtils.d("JTSMS", "verify ok: type=" + type);
    }

    public static void verifyFail(String type, String error) {
        LogUtils.e("JTSMS", "verify fail: type=" + type + ", error=" + error);
    }
}
