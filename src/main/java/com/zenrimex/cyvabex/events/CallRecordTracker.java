/*
 * Reports the start and the ok or fail result of a call recording, with successful durations sent
 * as whole minutes.
 */
package com.zenrimex.cyvabex.events;

public abstract class CallRecordTracker {

    public static void callRecordStart(String type) {
        Tracker.track(
                "callRecordStart",
                "type", type);
    }

    public static void callRecordOk(String type, long duration, String from) {
        Tracker.track(
                "callRecordResult",
                "type", type,
                "result", "ok",
                "duration", getDuration(duration),
                "from", from);
    }

    public static void callRecordFail(String type, String reason, String from) {
        Tracker.track(
                "callRecordResult",
                "type", type,
                "result", "fail",
                "reason", reason,
                "from", from);
    }

    /**
     * Rounds a millisecond duration up to whole minutes; secs holds the leftover milliseconds, not
     * seconds. For example, 61000 gives 2, 120000 gives 2 and 0 gives 0.
     */
    public static String getDuration(long duration) {
        long mins = duration / 60 / 1000;
        long secs = duration % (60 * 1000);
        long resMins = secs > 0 ? mins + 1 : mins;
        return resMins + "";
    }
}
