/*
 * Reports the first rating prompt being shown and the user's positive or negative choice, each
 * tied to its source action.
 */
package com.zenrimex.cyvabex.events;

public abstract class RateUsTracker {

    public static void show(String action) {
        Tracker.track("firstRateShow", "from", action);
    }

    /**
     * Emits two events per click: one specific to the choice and a shared firstRateClick whose
     * type names the choice.
     */
    public static void rateUs(String action) {
        Tracker.track("firstRateOk", "from", action);
        Tracker.track(
                "firstRateClick",
                "from", action,
                "type", "rateUs");
    }

    public static void rateNegative(String action) {
        Tracker.track("firstRateNegative", "from", action);
        Tracker.track(
                "firstRateClick",
                "from", action,
                "type", "rateNegative");
    }
}
