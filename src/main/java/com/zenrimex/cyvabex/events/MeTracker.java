/*
 * Reports two Me screen actions: the follow-us menu click and a rate_us event carrying its source.
 */
package com.zenrimex.cyvabex.events;

public abstract class MeTracker {

    public static void followUsClicked() {
        Tracker.track(
                "meMenuClick",
                "name", "followUs");
    }

    public static void rateUsClicked(String action) {
        Tracker.track("rate_us", "from", action);
    }
}
