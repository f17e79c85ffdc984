package com.zenrimex.cyvabex.utils;

import android.content.Context;
import android.os.SystemClock;
import android.text.format.DateUtils;

import com.cyvabex.R;
import com.zenrimex.cyvabex.call.CallCommonFragment;
import com.zenrimex.cyvabex.call.bean.JTCall;

import java.util.Locale;

/**
 * Call helpers of the call manager.
 */
public final class CallUtils {

    private CallUtils() {
    }

    /**
     * Sends the diagnostics feedback for a call that ended with an error: a negative status code
     * (transReason2StatusCode's -5, -6, -7 for a lost, unanswered or failed call, and the SDK's
     * failure reasons). A normal end sends nothing.
     */
    public static void feedbackErrorCallTerm(JTCall jtCall, int statusCode, String from) {
        if (statusCode >= 0) {
            return;
        }
        String feedback = String.format(Locale.US, "callTermError:%d %s %s", statusCode, from, jtCall.getCallId());
        LogUtils.feedback(feedback, "call");
    }

    /**
     * The call's status line for the floating window, as the call screen shows it: the hold or
     * connection state, the talk time while talking (from the call's start on the elapsed-realtime
     * clock), the end text once it ended. The floating window passes false for the last argument;
     * it is kept for the caller's form and changes nothing.
     */
    public static String getMessage(Context context, JTCall jtCall, boolean unusedFlag) {
        int state = jtCall.getCallState();
        if (jtCall.isHold()) {
            return jtCall.isRemoteHold() ? context.getString(R.string.call_remotely_hold) : "";
        }
        switch (state) {
            case 2:
                return context.getString(R.string.call_connected);
            case 3:
                return context.getString(R.string.call_transferring);
            case 4:
                return context.getString(R.string.call_endpoint_unavailable);
            case 6:
                return context.getString(R.string.call_in_conference);
            case 7:
                return context.getString(R.string.call_media_connecting);
            case 8:
                return DateUtils.formatElapsedTime(Math.max(0, SystemClock.elapsedRealtime() - jtCall.getStartTime()) / 1000);
            default:
                return state > 8 ? CallCommonFragment.Companion.getStatusText() : "";
        }
    }
}
