/*
 * Static helpers for the ad on the launch screen: each logs at debug level, then sends a Tracker
 * event with the calling screen. A successful load and a failed one share the "launchAdLoadResult"
 * event, told apart by the "result" value.
 */
package com.zenrimex.cyvabex.ads;

import com.zenrimex.cyvabex.events.Tracker;
import com.zenrimex.cyvabex.utils.LogUtils;

/**
 * launch ad tracker
 */
public abstract class LaunchAdTracker {

    public static void launchAdLoad(String from) {
        LogUtils.d("JTAdTracker", "launchAdLoad: from=" + from);
        Tracker.track("launchAdLoad", "from", from);
    }

    public static void launchAdLoadOk(String from) {
        LogUtils.d("JTAdTracker", "launchAdLoadResult: result=ok, from=" + from);
        Tracker.track("launchAdLoadResult", "result", "ok", "from", from);
    }

    public static void launchAdLoadFail(String reason, String from) {
        // The failure reason is sent as the "result" value, in place of "ok".
        LogUtils.d("JTAdTracker", "launchAdLoadResult: result=" + reason + ", from=" + from);
        Tracker.track("launchAdLoadResult", "result", reason, "from", from);
    }

    public static void launchAdDismiss(String reason, String from) {
        LogUtils.d("JTAdTracker", "launchAdDismiss: result=" + reason + ", from=" + from);
        Tracker.track("launchAdDismiss", "result", reason, "from", from);
    }

}
