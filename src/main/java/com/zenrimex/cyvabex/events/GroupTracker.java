/*
 * Reports one createGroup event per group creation, carrying its source, name flag, member count
 * and ok or fail result.
 */
package com.zenrimex.cyvabex.events;

public abstract class GroupTracker {

    public static void groupNewTracker(String type, boolean hasName, int count, boolean isSuccess) {
        Tracker.track(
                "createGroup",
                "from", type,
                "name", hasName ? "0" : "1",
                "members", String.valueOf(count),
                "result", isSuccess ? "ok" : "fail");
    }
}
