/*
 * Builds each event as a fixed event name plus key/value pairs and hands it to Analytics.track,
 * which sends it through TrackAgent. Every method except trackPasscodeMismatch adds a "scene" pair
 * of "launch" or "login". The methods share no state, so they can be called in any order.
 */
package com.zenrimex.cyvabex.analytics;

import android.content.Context;

/**
 * The parent-control passcode prompts' events (ParentControlHelper): a prompt shown at launch or
 * at login, the passcode verified, set or reset, and the launch check's result ("ok",
 * "unmatched", "fail").
 */
public final class ParentControlTracker {

    /**
     * Only static methods are used, so no instances are made.
     */
    private ParentControlTracker() {
    }

    public static void trackLaunchPrompt(Context context) {
        Analytics.track(context, "parentControlPasscodePrompt", "scene", "launch");
    }

    public static void trackLoginPrompt(Context context) {
        Analytics.track(context, "parentControlPasscodePrompt", "scene", "login");
    }

    public static void trackLaunchVerify(Context context) {
        Analytics.track(context, "parentControlPasscodeVerify", "scene", "launch");
    }

    public static void trackLoginVerify(Context context) {
        Analytics.track(context, "parentControlPasscodeVerify", "scene", "login");
    }

    public static void trackLaunchSetPasscode(Context context) {
        Analytics.track(context, "parentControlPasscodeSet", "scene", "launch");
    }

    public static void trackLaunchReset(Context context) {
        Analytics.track(context, "parentControlPasscodeReset", "scene", "launch");
    }

    public static void trackLaunchResult(Context context, String result) {
        // Four strings make two pairs ("scene", "result"), so the even-count check in
        // Analytics.track passes. The caller's result string is sent as given.
        Analytics.track(context, "parentControlPasscodeResult", "scene", "launch", "result", result);
    }

    public static void trackPasscodeMismatch(Context context) {
        // With no pairs, Analytics.track sends the plain event without parameters.
        Analytics.track(context, "parentControlPasscodeMismatch");
    }
}
