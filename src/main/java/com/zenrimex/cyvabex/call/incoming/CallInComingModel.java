/*
 * Holds the incoming call and answers it through JTGlobalManager; setJTCall must run first.
 */
package com.zenrimex.cyvabex.call.incoming;

import com.zenrimex.cyvabex.call.bean.JTCall;
import com.zenrimex.cyvabex.manager.JTGlobalManager;

public class CallInComingModel {

    public JTCall mJTCall;

    public void setJTCall(JTCall jtCall) {
        this.mJTCall = jtCall;
    }

    public boolean isVideoCall() {
        return mJTCall.isVideoCall();
    }

    public JTCall getJTCall() {
        return mJTCall;
    }

    public void answer() {
        JTGlobalManager.superAnswer(mJTCall);
    }

    public void answerWithCameraOff() {
        // Runs before answer so answering sees the camera-off change.
        mJTCall.cameraOffRemainCallType();
        answer();
    }
}
