/*
 * Reports web page loads: h5Load when a load starts, and h5LoadResult with result ok, close or
 * fail when it ends. Each event carries the url and tag.
 */
package com.zenrimex.cyvabex.events;

public abstract class H5Tracker {

    public static void load(String url, String tag) {
        Tracker.track(
                "h5Load",
                "url", url,
                "tag", tag);
    }

    /**
     * The duration string is sent exactly as the caller formatted it; no unit conversion happens
     * here.
     */
    public static void loaded(String url, String loudingTime, String tag) {
        Tracker.track(
                "h5LoadResult",
                "url", url,
                "result", "ok",
                "duration", loudingTime,
                "tag", tag);
    }

    public static void loadClosed(String url, String loudingTime, String tag) {
        Tracker.track(
                "h5LoadResult",
                "url", url,
                "result", "close",
                "duration", loudingTime,
                "tag", tag);
    }

    public static void loadFail(String url, String error, String loudingTime, String tag) {
        Tracker.track(
                "h5LoadResult",
                "url", url,
                "result", "fail",
                "error", error,
                "duration", loudingTime,
                "tag", tag);
    }
}
