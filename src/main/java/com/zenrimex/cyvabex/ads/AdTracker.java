package com.zenrimex.cyvabex.ads;

import com.zenrimex.cyvabex.events.Tracker;
import com.zenrimex.cyvabex.utils.LogUtils;

/**
 * Ad tracker
 */
public abstract class AdTracker {

    public static void adLoad(String type, String source, String adUnit, String from) {
        LogUtils.d("JTAdTracker", "adLoad: type=" + type + ", source=" + source + ", from=" + from + ", adUnit=" + adUnit);
        Tracker.track("adLoad", "adType", type, "adSource", source, "adUnit", adUnit, "from", from);
    }

    /**
     * The "minutes" value is display time rounded up to a multiple of 10 seconds. For example,
     * 25000 ms gives ceil(2.5) * 10 = 30, and 0 ms gives 0.
     */
    public static void adShowOk(String type, String source, String adUnit, String from, long displayTimeInMs) {
        LogUtils.d("JTAdTracker", "adShowOk: type=" + type + ", source=" + source + ", from=" + from
                + ", delay=" + displayTimeInMs + ", adUnit=" + adUnit);
        Tracker.track("adShow", "adType", type, "adSource", source, "adUnit", adUnit, "from", from
                , "result", "ok", "minutes", String.valueOf((int) Math.ceil(displayTimeInMs * 1.f / 10000) * 10));
    }

}
