/*
 * Reports the stages of an out call as outCall, outCallTalking and outCallTermed events keyed by
 * source and country.
 */
package com.zenrimex.cyvabex.events;

public abstract class OutCallEventsTracker {

    /**
     * to and cyvabex are fixed values for every out call.
     */
    public static void call(String from) {
        Tracker.track(
                "outCall",
                "from", from,
                "to", "friend",
                "cyvabex", "1");
    }

    public static void talking(String from, String country) {
        Tracker.track(
                "outCallTalking",
                "from", from,
                "country", country);
    }

    /**
     * duration is in milliseconds and is sent both as whole seconds and as whole minutes, each
     * rounded down: 125500 ms gives 125 and 2. Country and reason are passed as given.
     */
    public static void termed(String from, String state, long duration, String country, String reason) {
        Tracker.track(
                "outCallTermed",
                "from", from,
                "state", state,
                "duration", String.valueOf((long) Math.floor(duration / 1000d)),
                "minutes", String.valueOf((long) Math.floor((duration / 1000d) / 60d)),
                "country", country,
                "reason", reason);
    }
}
