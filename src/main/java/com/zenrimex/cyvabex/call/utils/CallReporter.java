package com.zenrimex.cyvabex.call.utils;

import android.os.SystemClock;

import com.zenrimex.cyvabex.call.bean.JTCall;

import java.util.HashMap;
import java.util.Map;

import unnamed.Analytics;
import unnamed.SlsLogUtil;

/**
 * The call's reports of its extra video modes (dual capture, duo face) and the call info that
 * the poor-connection log carries: tracker events and SLS logs.
 */
public final class CallReporter {

    private CallReporter() {
    }

    /** A duo-face start: failReason null when it started, else why not ("callTermed", "peerNotSupported"). */
    public static void reportDuoFaceStart(String failReason) {
        reportStart("callDuoFaceStart", failReason);
    }

    /** A dual-capture start: failReason null when it started, else why not. */
    public static void reportDualCaptureStart(String failReason) {
        reportStart("callDualCaptureStart", failReason);
    }

    private static void reportStart(String event, String failReason) {
        if (failReason == null) {
            Analytics.event(event, "result", "ok");
        } else {
            Analytics.event(event, "result", "fail", "reason", failReason);
        }
    }

    /** How long a mode lasted, logged under the event with why it ended. */
    public static void reportDuration(long durationMs, String event, String reason) {
        Map<String, Object> params = new HashMap<>();
        params.put("duration", durationMs / 1000L);
        params.put("reason", reason);
        SlsLogUtil.sendLogWithDefaults(12, event, params);
    }

    /** The call's identity and state, for logs. */
    public static HashMap<String, Object> buildCallInfo(JTCall call) {
        HashMap<String, Object> info = new HashMap<>();
        info.put("callId", call.callId);
        info.put("serverCallId", call.serverCallId);
        info.put("video", call.isVideoCall);
        info.put("incoming", call.incomingCall);
        info.put("state", call.callState);
        if (call.startTime > 0L) {
            info.put("duration", (SystemClock.elapsedRealtime() - call.startTime) / 1000L);
        }
        return info;
    }
}
