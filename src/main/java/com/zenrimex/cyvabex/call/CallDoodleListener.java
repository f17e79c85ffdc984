/*
 * Forwards the doodle layout's events to the call activity. Drawing, undo, redo, data and canvas
 * calls go to the activity's doodleManager; closing, control visibility and color choices go to
 * the activity and its callController. The listener keeps no state of its own and reads
 * doodleManager on each call, so it must be installed after startDoodle creates the delegate and
 * not used once releaseOverlays or onDestroy clear it. onMoreClicked adds a one-item menu whose
 * doodle choice leads through membership or purchase to the voice-permission request.
 */
package com.zenrimex.cyvabex.call;

import android.graphics.Matrix;

import com.zenrimex.cyvabex.call.bean.JTCall;
import com.zenrimex.cyvabex.call.main.CallMainFragment;
import com.zenrimex.cyvabex.dialog.SingleChoiceBottomSheetDialogFragment;


import java.util.ArrayList;
import java.util.List;

import com.zenrimex.cyvabex.dialog.rx.RxSingleChoiceBottomSheetDialog;

import com.zenrimex.cyvabex.vip.JTPurchaseResult;
import com.zenrimex.cyvabex.vip.VipUtilsKt;
import com.zenrimex.cyvabex.vip.JTRxVipPurchase;

import com.zenrimex.cyvabex.doodle.DoodleDelegateData;
import com.zenrimex.cyvabex.doodle.DoodleData;
import com.zenrimex.cyvabex.doodle.DoodleListenerAdapter;

import res.ResDrawable;
import res.StringRes;

import unnamed.Analytics;

/**
 * Routes doodle layout events to the activity's doodleManager (the call's DoodleDelegate) and
 * callController. startDoodle creates doodleManager just before installing this listener.
 */
public class CallDoodleListener extends DoodleListenerAdapter {

    private final CallActivity activity;

    public CallDoodleListener(CallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSetCustomUIVisibility(boolean visible) {
        // The doodle's own UI hiding or showing is mirrored on the call controls.
        activity.setControlsVisible(visible);
    }

    @Override
    public void onCloseRequest() {
        // Detaches the doodle (the layout object is kept) before telling the controller, as the
        // back key does.
        activity.removeDoodle();
        activity.callController.onDoodleClosed();
    }

    @Override
    public boolean onDelegateCanRedo() {
        return activity.doodleManager.canRedo();
    }

    @Override
    public boolean onDelegateCanUndo() {
        return activity.doodleManager.canUndo();
    }

    @Override
    public void onDelegateDrawStart() {
        activity.doodleManager.drawDoodleStart();
    }

    @Override
    public void onDelegateDrawPath(float x, float y, Matrix m) {
        activity.doodleManager.drawDoodlePath(x, y, m);
    }

    @Override
    public DoodleDelegateData onDelegateGetData() {
        return activity.doodleManager.getDoodleData();
    }

    @Override
    public void onDelegateParseData(String srcPkt, String packet) {
        // Parsed layers go back through the delegate's callback, which startDoodle wires to draw
        // them on the layout.
        List<DoodleData> layers = activity.doodleManager.parseDoodleData(srcPkt, packet);
        activity.doodleManager.callbackDoodleData(layers);
    }

    @Override
    public void onDelegateUndo(int index) {
        activity.doodleManager.undo(index);
    }

    @Override
    public void onDelegateDrawEnd() {
        activity.doodleManager.drawDoodleEnd();
    }

    @Override
    public void onDelegateReceiveData(String srcPkt, String packet) {
        activity.doodleManager.receiveDoodleData(srcPkt, packet);
    }

    @Override
    public void onDelegateCleanCanvas() {
        activity.doodleManager.cleanCanvas();
    }

    @Override
    public void onDelegateSetData(DoodleDelegateData data) {
        activity.doodleManager.setDoodleData(data);
    }

    @Override
    public void onColorSelected(int index) {
        activity.callController.setDoodleColorIndex(index);
    }

    @Override
    public void onDelegateDrawAttr(int brushType, float brushWidth, int brushColor) {
        activity.doodleManager.drawBrushAttr(brushType, brushWidth, brushColor);
    }

    @Override
    public void onDelegateDrawDoodleObject(DoodleData item) {
        activity.doodleManager.drawDoodleObject(item);
    }

    @Override
    public void onDelegateRedo(int index) {
        activity.doodleManager.redo(index);
    }

    @Override
    public void onFaceModeSwitch(boolean disabledByUser) {
        // Forces full-screen mode 0 on the activity and the main fragment. In video calls a true
        // flag redraws the local video and starts the call's video; false redraws it and stops the
        // video.
        activity.applyVideoMode(0);
        if (activity.currentFragment instanceof CallMainFragment) {
            ((CallMainFragment) activity.currentFragment).setVideoMode(0);
        }
        if (activity.callController.isVideoCall()) {
            if (disabledByUser) {
                activity.videoManager.updateLocalVideo(true);
                activity.callController.startVideo();
            } else {
                activity.videoManager.updateLocalVideo(false);
                activity.callController.stopVideo();
            }
        }
    }

    public void onMoreClicked() {
        // The menu holds only the doodle item; its choice goes on only for video call types, and
        // the dialog's completion brings back the controls when no overlay is left.
        ArrayList<Object> items = new ArrayList<>();
        items.add(new SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceData(0,
                activity.getString(StringRes.chat_media_gallery_doodle), 0, ResDrawable.vector_chat_more_doodle, 0, 0, true));
        RxSingleChoiceBottomSheetDialog.Companion.request(activity, items)
                .filter(which -> canShowDoodleMenu(which))
                .doOnNext(which -> onDoodleRequested(which))
                .doOnComplete(this::onDoodleDismissed)
                .subscribe();
    }

    private boolean canShowDoodleMenu(Object which) {
        return JTCall.isVideoType(activity.callController.getCall().getCallType());
    }

    private void onDoodleRequested(Object which) {
        // Members go straight to the voice-permission request. Others start the purchase flow and
        // go on only when the result is -1 and the call is still a video type.
        if (VipUtilsKt.isMembership()) {
            activity.requestAudioPermission();
            return;
        }
        new JTRxVipPurchase(activity).launchPurchaseFlow(Analytics.source("doodle", "call"))
                .filter(result -> isNoColor(result))
                .filter(result -> canShowColorPicker(result))
                .doOnNext(result -> onDoodlePermissionGranted(result))
                .subscribe();
    }

    private static boolean isNoColor(JTPurchaseResult res) {
        // Only a result value of -1 passes.
        return res.getResult() == -1;
    }

    private boolean canShowColorPicker(JTPurchaseResult res) {
        // Ignores the result and checks that the call type is still video.
        return JTCall.isVideoType(activity.callController.getCall().getCallType());
    }

    private void onDoodlePermissionGranted(JTPurchaseResult res) {
        activity.requestAudioPermission();
    }

    /**
     * Controls come back only if no overlay is shown.
     */
    private void onDoodleDismissed() {
        if (activity.isNoOverlayShown()) {
            activity.setControlsVisible(true);
        }
    }
}
