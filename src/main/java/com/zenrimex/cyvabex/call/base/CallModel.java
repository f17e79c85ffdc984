/*
 * Wraps a JTCall so that call screens can read and change the call through one object, and passes
 * most calls straight to that JTCall. Contact details come from the call's server friend.
 * Floating-window display goes through the CallManager singleton. Stream data and files go out
 * through MtcCall, keyed by the call id. All state lives on the wrapped JTCall, including
 * full-screen, camera, interaction and doodle color, so every CallModel built around the same
 * JTCall sees the same values.
 */
package com.zenrimex.cyvabex.call.base;

import android.content.Context;

import com.zenrimex.cyvabex.call.bean.JTCall;
import com.zenrimex.cyvabex.call.bean.StreamDataBean;
import com.zenrimex.cyvabex.manager.CallManager;
import com.cyvabex.cloud.lemon.MtcCall;

public class CallModel {

    /**
     * The single call this model delegates to; it is set once in the constructor and never
     * replaced.
     */
    public final JTCall mJtCall;

    public CallModel(JTCall jtCall) {
        mJtCall = jtCall;
    }

    public boolean isVideo() {
        return mJtCall.isVideoCall();
    }

    public int getCallState() {
        return mJtCall.getCallState();
    }

    public int getCallId() {
        return mJtCall.getCallId();
    }

    /**
     * Identity fields are read from the call's server friend on every call, so they reflect any
     * later change to that friend object.
     */
    public String getUserId() {
        return mJtCall.getServerFriend().getUid();
    }

    public String getName() {
        return mJtCall.getServerFriend().getDisplayName();
    }

    public String getPhone() {
        return mJtCall.getServerFriend().getDisplayPhone();
    }

    public boolean isCameraOn() {
        return mJtCall.isCameraOn();
    }

    public boolean isRemoteCameraOn() {
        return mJtCall.isRemoteCameraOn();
    }

    public boolean isRemoteVideoStarted() {
        return mJtCall.isRemoteVideoStarted();
    }

    public boolean isFullScreen() {
        return mJtCall.isFullScreen();
    }

    public void setFullScreen(boolean fullScreen) {
        mJtCall.setFullScreen(fullScreen);
    }

    /**
     * Full screen is switched on only when both conditions hold, so a voice call, or a video call
     * whose remote video has not started, sets it off.
     */
    public void setFullScreenWhenStartTalking() {
        mJtCall.setFullScreen(mJtCall.isVideoCall() && mJtCall.isRemoteVideoStarted());
    }

    /**
     * Activity is decided by JTCall's own static rule applied to the current state, while
     * isCallEnded below compares the raw state number instead.
     */
    public boolean isCallActive() {
        return JTCall.isActive(mJtCall.getCallState());
    }

    public boolean isIncomingState() {
        return mJtCall.isIncomingState();
    }

    public void showFloatWindow(Context context) {
        CallManager.getInstance().showFloatWindow(context, mJtCall);
    }

    public void dismissFloatWindow() {
        CallManager.getInstance().dismissFloatWindow(mJtCall);
    }

    public JTCall getJtCall() {
        return mJtCall;
    }

    public void addCallItemCallback(JTCall.CallItemCallback callback) {
        mJtCall.addCallItemCallback(callback);
    }

    public void removeCallItemCallback(JTCall.CallItemCallback callback) {
        mJtCall.removeCallItemCallback(callback);
    }

    public void addStreamDataCallback(JTCall.StreamDataCallback callback) {
        mJtCall.addStreamDataCallback(callback);
    }

    public void removeStreamDataCallback(JTCall.StreamDataCallback callback) {
        mJtCall.removeStreamDataCallback(callback);
    }

    /**
     * The data goes out on the call named by the wrapped call's id, so it reaches only the peer of
     * this call.
     */
    public void sendStreamData(String name, String data) {
        MtcCall.Mtc_CallSendStreamData(mJtCall.getCallId(), true, name, data);
    }

    public void sendStreamFile(String name, String path) {
        MtcCall.Mtc_CallSendStreamFile(mJtCall.getCallId(), name, path, null);
    }

    /**
     * Any state value greater than 8 counts as ended; values up to and including 8 do not.
     */
    public boolean isCallEnded() {
        return mJtCall.getCallState() > 8;
    }

    public boolean isInteractionOn(int type) {
        return mJtCall.isInteractionOn(type);
    }

    public void setInteractionOn(int type) {
        mJtCall.setInteractionOn(type);
    }

    public void setInteractionOff(int type) {
        mJtCall.setInteractionOff(type);
    }

    public void restoreInteractionData(int type) {
        mJtCall.restoreInteractionData(type);
    }

    public StreamDataBean getInteractionData(int type) {
        return mJtCall.getInteractionData(type);
    }

    /**
     * Doodle color is a plain field on JTCall, so a color saved here is still there the next time
     * a doodle view is opened for the same call.
     */
    public int getDoodleColor() {
        return mJtCall.doodleColor;
    }

    public void saveDoodleColor(int color) {
        mJtCall.doodleColor = color;
    }

    public String getLocalRenderId() {
        return mJtCall.getLocalRenderId();
    }

    public String getRemoteRenderId() {
        return mJtCall.getRemoteRenderId();
    }

    public boolean isLocalViewInSmallVideo() {
        return mJtCall.isLocalViewInSmallVideo();
    }

    public void setLocalViewInSmallVideo(boolean inSmall) {
        mJtCall.setLocalViewInSmallVideo(inSmall);
    }

    public void setCameraOn(boolean enable) {
        mJtCall.setCameraOn(enable);
    }

    public int[] getSmallVideoSize() {
        return mJtCall.getSmallVideoSize();
    }

    public boolean videoSnapshot(String filename) {
        return mJtCall.videoSnapshot(filename);
    }

    public boolean restoreVideo() {
        return mJtCall.restoreVideo();
    }

    public boolean setVideoRenderDidStarted(String videoView) {
        return mJtCall.setVideoRenderDidStarted(videoView);
    }

    public boolean isMainVideoLayoutTurnOn() {
        return mJtCall.isMainBtnVideoLayoutTurnOn();
    }
}
