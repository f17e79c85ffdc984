/*
 * Static helpers that report each step of an ad's life (load, load result, show, display, click,
 * close), first as a debug log line and then as a Tracker event built from alternating key and
 * value strings. Each event carries the ad type, source, unit and calling screen. Success and
 * failure share an event name and differ in "result", while the extra methods with longer names
 * forward to one of the others.
 */
package com.zenrimex.cyvabex.ads;

import com.zenrimex.cyvabex.events.Tracker;
import com.zenrimex.cyvabex.utils.LogUtils;

/**
 * Ad tracker
 */
public abstract class AdTracker {

    public static void adLoad(String type, String source, String adUnit, String from) {
        LogUtils.d("JTAdTracker", "adLoad: type=" + type + ", source=" + source + ", from=" + from + ", adUnit=" + adUnit);
        Tracker.track("adLoad", "adType", type, "adSource", source, "adUnit", adUnit, "from", from);
    }

    public static void adShowOk(String type, String source, String adUnit, String from, long displayTimeInMs) {
        LogUtils.d("JTAdTracker", "adShowOk: type=" + type + ", source=" + source + ", from=" + from
                + ", delay=" + displayTimeInMs + ", adUnit=" + adUnit);
        // Display time is rounded up to whole tens of seconds: 12000 ms gives ceil(1.2) = 2, sent
        // as "20".
        Tracker.track("adShow", "adType", type, "adSource", source, "adUnit", adUnit, "from", from
                , "result", "ok", "minutes", String.valueOf((int) Math.ceil(displayTimeInMs * 1.f / 10000) * 10));
    }

    /**
     * A load that delivered an ad; "seconds" is the load time rounded up to whole seconds.
     */
    public static void adLoadOk(String type, String source, String adUnit, String from, long loadTimeInMs) {
        LogUtils.d("JTAdTracker", "adLoadOk: type=" + type + ", source=" + source + ", from=" + from
                + ", delay=" + loadTimeInMs + ", adUnit=" + adUnit);
        Tracker.track("adLoadResult", "adType", type, "adSource", source, "adUnit", adUnit, "from", from,
                "result", "ok", "seconds", String.valueOf((int) Math.ceil(loadTimeInMs / 1000.0)));
    }

    public static void adLoadSuccess(String type, String source, String adUnit, String from, long loadTimeInMs) {
        adLoadOk(type, source, adUnit, from, loadTimeInMs);
    }

    /**
     * A load that failed, with the ad network's error code (null when it gave none).
     */
    public static void adLoadFail(String type, String source, String adUnit, String from, long loadTimeInMs, Integer errorCode) {
        LogUtils.d("JTAdTracker", "adLoadFail: type=" + type + ", source=" + source + ", from=" + from
                + ", delay=" + loadTimeInMs + ", error=" + errorCode + ", adUnit=" + adUnit);
        Tracker.track("adLoadResult", "adType", type, "adSource", source, "adUnit", adUnit, "from", from,
                "result", "fail", "error", String.valueOf(errorCode));
    }

    /**
     * A load that failed, with the kind of failure, the network's error code and its message.
     */
    public static void adLoadFail(String type, String source, String adUnit, String from, int errorType, int errorCode, String message) {
        LogUtils.d("JTAdTracker", "adLoadFail: type=" + type + ", source=" + source + ", from=" + from
                + ", errorType=" + errorType + ", error=" + errorCode + ", message=" + message + ", adUnit=" + adUnit);
        Tracker.track("adLoadResult", "adType", type, "adSource", source, "adUnit", adUnit, "from", from,
                "result", "fail", "error", errorType + ":" + errorCode);
    }

    public static void adLoadFailed(String type, String source, String adUnit, String from, long loadTimeInMs, int errorCode, String message) {
        // The message is dropped; only the load time and code reach adLoadFail.
        adLoadFail(type, source, adUnit, from, loadTimeInMs, errorCode);
    }

    /**
     * Takes the error code before from, unlike the other overloads, and forwards the same way.
     */
    public static void adLoadFailed(String type, String source, String adUnit, int errorCode, String from, long loadTimeInMs) {
        adLoadFail(type, source, adUnit, from, loadTimeInMs, errorCode);
    }

    /**
     * Showing a loaded ad failed, after it had waited displayTimeInMs.
     */
    public static void adShowFail(String type, String source, String adUnit, String from, long displayTimeInMs, Integer errorCode) {
        LogUtils.d("JTAdTracker", "adShowFail: type=" + type + ", source=" + source + ", from=" + from
                + ", delay=" + displayTimeInMs + ", error=" + errorCode + ", adUnit=" + adUnit);
        // Shares the "adShow" event name with adShowOk; only "result" and "error" tell them apart.
        Tracker.track("adShow", "adType", type, "adSource", source, "adUnit", adUnit, "from", from,
                "result", "fail", "error", String.valueOf(errorCode));
    }

    public static void adDisplay(String type, String source, String adUnit, String from) {
        LogUtils.d("JTAdTracker", "adDisplay: type=" + type + ", source=" + source + ", from=" + from + ", adUnit=" + adUnit);
        Tracker.track("adDisplay", "adType", type, "adSource", source, "adUnit", adUnit, "from", from);
    }

    public static void adClick(String type, String source, String adUnit, String from) {
        LogUtils.d("JTAdTracker", "adClick: type=" + type + ", source=" + source + ", from=" + from + ", adUnit=" + adUnit);
        Tracker.track("adClick", "adType", type, "adSource", source, "adUnit", adUnit, "from", from);
    }

    public static void adClose(String type, String source, String adUnit, String from) {
        LogUtils.d("JTAdTracker", "adClose: type=" + type + ", source=" + source + ", from=" + from + ", adUnit=" + adUnit);
        Tracker.track("adClose", "adType", type, "adSource", source, "adUnit", adUnit, "from", from);
    }

    public static void adCloseSuccess(String type, String source, String adUnit, String from) {
        adClose(type, source, adUnit, from);
    }
}
