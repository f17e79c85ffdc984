/*
 * Reads the state, timing, video size and identity of one JTCall for the floating-window
 * presenter, and forwards its callback registration and navigation requests.
 */
package com.zenrimex.cyvabex.call.window;

import android.content.Context;
import android.util.DisplayMetrics;

import com.zenrimex.cyvabex.call.bean.JTCall;
import com.zenrimex.cyvabex.manager.CallManager;
import com.zenrimex.cyvabex.session.SessionActivity;
import com.zenrimex.cyvabex.utils.CallUtils;
import com.cyvabex.cloud.lemon.MtcCall;
import com.cyvabex.cloud.lemon.MtcCallExt;
import com.cyvabex.cloud.lemon.MtcNumber;
import com.cyvabex.cloud.lemon.ST_MTC_RECT;
import com.cyvabex.ui.MtcUtils;
import com.cyvabex.ui.MtcVideo;

public class CallFloatWindowModule {

    public JTCall jtCall;

    public CallFloatWindowModule(JTCall jtCall) {
        this.jtCall = jtCall;
    }

    public int getState() {
        return jtCall.getCallState();
    }

    public void registerCallback(JTCall.CallItemCallback callItemCallback) {
        jtCall.addCallItemCallback(callItemCallback);
    }

    public void unregisterCallback(JTCall.CallItemCallback callItemCallback) {
        jtCall.removeCallItemCallback(callItemCallback);
    }

    public long getBaseTime() {
        // Returns the call's state base time only in state 8, and 0 in every other state.
        return jtCall.getCallState() == 8 ? jtCall.getStateBaseTime() : 0L;
    }

    public String getRenderId() {
        return MtcCall.Mtc_CallGetName(jtCall.getCallId());
    }

    public void openConfActivity(Context context) {
        SessionActivity.launch(context, jtCall);
    }

    public void hide() {
        // Leaves the dismissal to CallManager, which is keyed by this call.
        CallManager.getInstance().dismissFloatWindow(jtCall);
    }

    public ST_MTC_RECT calRemoteRect(Context context, boolean portrait) {
        MtcNumber width = new MtcNumber();
        MtcNumber height = new MtcNumber();
        // The SDK fills the two MtcNumber out-values; height is passed before width.
        // calcSmallViewRect then combines that video size with the display size and the
        // orientation flag.
        MtcCallExt.Mtc_CallGetVideoRemoteSize(jtCall.getCallId(), height, width);
        int vWidth = width.getValue();
        int vHeight = height.getValue();
        DisplayMetrics windowMetrics = MtcUtils.getCurrentDisplayMetrics(context);
        return MtcVideo.calcSmallViewRect(context, vWidth, vHeight, windowMetrics.widthPixels, windowMetrics.heightPixels, portrait);
    }

    public boolean isPermissionGranted(JTCall call) {
        // True only when the given call has the same id as the call this window was built for.
        return jtCall.getId() == call.getId();
    }

    public boolean isVideoMode() {
        return jtCall.isVideoCall();
    }

    public boolean isCameraOff() {
        return !jtCall.isRemoteCameraOn();
    }

    public boolean isTalking() {
        return jtCall.getCallState() == 8;
    }

    public String getCallMessage(Context context) {
        return CallUtils.getMessage(context, jtCall, false);
    }
}
