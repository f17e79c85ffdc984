package unnamed;

import com.zenrimex.cyvabex.events.Tracker;

import java.util.Map;

/**
 * The app's event calls under their short names, sent through Tracker: an event name with
 * key-value pairs, or with a map of attributes.
 */
public final class Analytics {

    private Analytics() {
    }

    public static void logEvent(String event, String... keyAndValues) {
        Tracker.track(event, keyAndValues);
    }

    public static void logEvent(String event, Map attr) {
        Tracker.track(event, attr);
    }

    public static void trackEvent(String event, String... keyAndValues) {
        Tracker.track(event, keyAndValues);
    }

    public static void track(String event, String... keyAndValues) {
        Tracker.track(event, keyAndValues);
    }

    public static void event(String event, String... keyAndValues) {
        Tracker.track(event, keyAndValues);
    }

    public static void trackScreen(String page) {
        Tracker.track(page);
    }

    public static void logPage(String page) {
        Tracker.track(page);
    }
}
