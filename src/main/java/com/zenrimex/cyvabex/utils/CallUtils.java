package com.zenrimex.cyvabex.utils;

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
}
