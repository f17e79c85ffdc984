package unnamed;

import java.util.Map;

public abstract class TalkieAnalytics {
    /**
     * from must not be null. The same map goes to both sinks.
     */
    public static final void reportTalkieStart(String from, String result) {
        from.getClass();
        Map map = jj6.d(new ev7("from", from), new ev7("result", result));
        Analytics.j("talkieStart", map);
        SlsLogUtil.g(12, "talkieStart", map);
    }
}
