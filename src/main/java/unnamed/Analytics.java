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

    /**
     * A "from" path of the places given, outermost first and dot-separated like the pages' own
     * from paths (TrackerUtils): ("im", "group", "sounds") gives "im.group.sounds".
     */
    public static String source(String... parts) {
        return android.text.TextUtils.join(".", parts);
    }

    public static void logPage(String page) {
        Tracker.track(page);
    }
}
