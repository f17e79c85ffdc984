/*
 * Wraps one JTCall for the call screen's presenter, passing most getters and setters straight to
 * it and adding a few direct calls into the MtcCall SDK and into MMKV storage. setJTCall must run
 * before any other method, because nearly every method dereferences mJTCall. The SDK-facing
 * methods treat a call id of -1 as having no live call and skip the SDK call. Per-key booleans in
 * MMKV record whether a one-time introduction dialog has already been seen.
 */
package com.zenrimex.cyvabex.call.main;

import com.zenrimex.cyvabex.call.bean.CallRecordingState;
import com.zenrimex.cyvabex.call.bean.JTCall;
import com.zenrimex.cyvabex.mmkv.MMKVUtils;
import com.zenrimex.cyvabex.utils.LogUtils;
import com.cyvabex.cloud.lemon.MtcCall;
import com.cyvabex.cloud.lemon.MtcConstants;

public class CallMainModel {

    /**
     * Set by the presenter's initModel and null until then, so every delegating method depends on
     * that call having happened.
     */
    public JTCall mJTCall;

    public void setJTCall(JTCall jtCall) {
        mJTCall = jtCall;
    }

    public JTCall getJTCall() {
        return mJTCall;
    }

    public boolean isVideo() {
        return mJTCall.isVideoCall();
    }

    public int getCallState() {
        return mJTCall.getCallState();
    }

    public int getCallId() {
        return mJTCall.getCallId();
    }

    public void setMute(boolean mute) {
        mJTCall.setMute(mute);
    }

    public boolean isMute() {
        return mJTCall.isMute();
    }

    public boolean isCameraOn() {
        return mJTCall.isCameraOn();
    }

    public void setCameraOn(boolean cameraOn) {
        mJTCall.setCameraOn(cameraOn);
    }

    public boolean isRemoteCameraOn() {
        return mJTCall.isRemoteCameraOn();
    }

    public boolean isNightVisionOn() {
        return mJTCall.isNightVisionOn();
    }

    public void setNightVisionOn(boolean nightVisionOn) {
        mJTCall.setNightVisionOn(nightVisionOn);
    }

    public void setVideoReceiveStatus(int videoReceiveStatus) {
        mJTCall.setVideoReceiveStatus(videoReceiveStatus);
    }

    public void addCallBack(JTCall.CallItemCallback callback) {
        mJTCall.addCallItemCallback(callback);
    }

    public void removeCallback(JTCall.CallItemCallback callback) {
        mJTCall.removeCallItemCallback(callback);
    }

    /**
     * Returns true while the flag stored under id is not true, and setIntroductionDialogShowed
     * sets it to true under the same key.
     */
    public boolean introductionDialogShouldShow(String id) {
        return !MMKVUtils.getBoolean(id);
    }

    public void setIntroductionDialogShowed(String id) {
        MMKVUtils.setBoolean(id, true);
    }

    /**
     * Returns false when the call id is -1 or when the SDK returns anything other than ZOK. It
     * returns true only when the send went through.
     */
    public boolean sendStreamData(String event, String payload) {
        boolean success = true;
        if (getCallId() != -1) {
            int err = MtcCall.Mtc_CallSendStreamData(getCallId(), true, event, payload);
            if (err != MtcConstants.ZOK) {
                success = false;
            }
        } else {
            success = false;
        }
        return success;
    }


    public void setMainInteractTurnOn(boolean guideTurnOn) {
        mJTCall.setMainBtnInteractTurnOn(guideTurnOn);
    }

    public boolean getMainInteractTurnOn() {
        return mJTCall.isMainBtnInteractTurnOn();
    }

    public CallRecordingState getRecordingState() {
        return mJTCall.getRecordingState();
    }

    /**
     * The change is always tagged with "self" as its source, so this model only reports recording
     * changes started on this side.
     */
    public void setRecordingState(CallRecordingState callRecordingState, boolean isVideo) {
        mJTCall.setRecordingState(callRecordingState, isVideo, "self");
    }

    public boolean isSelfVideoRecord() {
        return mJTCall.isSelfVideoRecord();
    }

    public boolean isFullScreen() {
        return mJTCall.isFullScreen();
    }

    /**
     * setMute only records the flag on JTCall, while this method applies it to the SDK microphone,
     * so the presenter calls both. Nothing happens when the call id is -1.
     */
    public void mute(boolean mute) {
        if (getCallId() != -1) {
            MtcCall.Mtc_CallSetMicMute(getCallId(), mute);
            LogUtils.d("CallManager", "Mtc_CallSetMicMute(" + getCallId() + ", " + mute + ")");
        }
    }

    public boolean hasNight() {
        return mJTCall.isSupportNightVision();
    }

    public void sendToVoiceCall() {
        mJTCall.sendSwitchToVoice();
    }
}
