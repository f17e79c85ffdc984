/*
 * Holds the single JTCall the presenter works with and forwards questions about it; all getters
 * except getJTCall dereference it, so setJTCall must run first.
 */
package com.zenrimex.cyvabex.call.abnormal;

import com.zenrimex.cyvabex.call.bean.JTCall;

/**
 * A type of {@link ICallAbnormalPresenter}'s data
 */
public class CallAbnormalModel {
    public JTCall mJTCall;

    public void setJTCall(JTCall jtCall) {
        mJTCall = jtCall;
    }

    public boolean isVideoCall() {
        return mJTCall.isVideoCall();
    }

    public JTCall getJTCall() {
        return mJTCall;
    }

    public int getReason() {
        return mJTCall.getReason();
    }

    public boolean isIncomingCall() {
        return mJTCall.isIncomingCall();
    }
}
