/*
 * Sends one talkieStart event carrying from and result, with the same map, to both Analytics and
 * SlsLogUtil.
 */
package unnamed;

import java.util.Map;

public abstract class TalkieAnalytics {
    public static final void reportTalkieStart(String from, String result) {
        // A null from throws here before anything is logged.
        from.getClass();
        Map map = kotlin.collections.MapsKt.mapOf(new kotlin.Pair("from", from), new kotlin.Pair("result", result));
        Analytics.logEvent("talkieStart", map);
        SlsLogUtil.sendLogWithDefaults(12, "talkieStart", map);
    }
}
