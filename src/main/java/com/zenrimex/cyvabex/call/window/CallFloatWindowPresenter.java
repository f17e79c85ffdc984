/*
 * Keeps the floating window in step with its call: it receives JTCall callbacks and, for each one,
 * tells the attached view to show a message, a running timer or the remote video. The view is set
 * by onAttachView and cleared by onDetachView. Most callbacks use it without a null check, so they
 * must arrive only while it is attached.
 */
package com.zenrimex.cyvabex.call.window;

import android.content.Context;
import android.view.View;

import com.zenrimex.cyvabex.call.bean.JTCall;
import com.zenrimex.cyvabex.view.MtcZmfVideoView;
import com.cyvabex.cloud.lemon.ST_MTC_RECT;

public class CallFloatWindowPresenter extends JTCall.CallItemCallback {

    public final CallFloatWindowModule module;
    public CallFloatWindowView view;

    public CallFloatWindowPresenter(JTCall jtCall) {
        module = new CallFloatWindowModule(jtCall);
    }

    public void onAttachView(CallFloatWindowView callFloatWindowView) {
        view = callFloatWindowView;
        // Replays the current state as both the old and the new state, so the view shows the right
        // content at once instead of waiting for the next change.
        onStateChanged(module.getState(), module.getState());
    }

    public void onDetachView() {
        view = null;
    }

    public void registerCallback() {
        module.registerCallback(this);
    }

    public void unregisterCallback() {
        module.unregisterCallback(this);
    }

    public void openCallActivity() {
        module.openConfActivity(view.getContext());
    }

    public View newZmfVideoView() {
        MtcZmfVideoView videoView = new MtcZmfVideoView(view.getContext());
        videoView.setRenderId(module.getRenderId(), -1, -1);
        // Render-size events can arrive after onDetachView, so this lambda alone checks the view
        // for null. A rotation of 0 or 180 is treated as portrait, and any other as landscape.
        videoView.setOnRenderSizeChangeListener((rotation, width, height) -> {
                    if (view != null) {
                        view.adjustVideoViewOrientation(rotation == 0 || rotation == 180);
                    }
                });
        return videoView;
    }

    public ST_MTC_RECT calRemoteRect(Context context, boolean portrait) {
        return module.calRemoteRect(context, portrait);
    }

    public boolean isPermissionGranted(JTCall call) {
        return module.isPermissionGranted(call);
    }

    ///////////////////////
    // CallItemCallback //
    ///////////////////////

    @Override
    public void onStateChanged(int oldState, int newState) {
        // In state 8, a camera that is off shows the timer and an active one shows video. State 10
        // dismisses the window through the module. Every other state shows the call's status
        // message.
        if (newState == 8) {
            if (module.isCameraOff()) {
                view.showTalking(module.getBaseTime(), module.isVideoMode());
            } else {
                view.showVideoCameraOn();
            }
        } else if (newState == 10) {
            module.hide();
        } else {
            view.showNotCallingMessage(module.getCallMessage(view.getContext()), module.isVideoMode());
        }
    }

    @Override
    public void onVideoStatusChanged(int status, int width, int height) {
        if (module.isCameraOff()) {
            view.showTalking(module.getBaseTime(), module.isVideoMode());
        } else {
            view.showVideoCameraOn();
        }
    }

    @Override
    public void onCallTypeChanged(boolean type) {
        // 只处理正在通话页面
        if (!module.isTalking()) {
            return;
        }
        if (module.isCameraOff()) {
            view.showTalking(module.getBaseTime(), module.isVideoMode());
        } else {
            view.showVideoCameraOn();
        }
    }
}
