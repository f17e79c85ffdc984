package com.zenrimex.cyvabex.call.bean;

import android.os.Bundle;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

import unnamed.SlsLogUtil;

/**
 * One call's log session: its kind ("videoCall"/"voiceCall") and id, from creation to end(),
 * which logs how long it ran and why it ended. toBundle() hands the session on to the pages the
 * call opens, so that their logs name the same session.
 */
public final class CallTrace {

    public final String type;
    public final String id;
    public final long startTime = SystemClock.elapsedRealtime();
    public boolean ended;

    public CallTrace(String type, String id) {
        this.type = type;
        this.id = id;
    }

    /** Logs the end once; later calls do nothing. */
    public void end(String reason) {
        if (ended) {
            return;
        }
        ended = true;
        Map<String, Object> params = new HashMap<>();
        params.put("sessionId", id);
        params.put("duration", (SystemClock.elapsedRealtime() - startTime) / 1000L);
        params.put("reason", reason);
        SlsLogUtil.sendLogWithDefaults(12, type + "Ended", params);
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("sessionType", type);
        bundle.putString("sessionId", id);
        return bundle;
    }
}
