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

import paint.DoodleItem;
import com.zenrimex.cyvabex.doodle.DoodleData;
import com.zenrimex.cyvabex.doodle.DoodleListenerAdapter;

import res.ResDrawable;
import res.StringRes;

import unnamed.Analytics;

/**
 * Routes doodle layout events to the activity's doodleManager and callController. startDoodle
 * creates doodleManager just before installing this listener.
 */
public class CallDoodleListener extends DoodleListenerAdapter {

    private final CallActivity activity;

    public CallDoodleListener(CallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShowControls() {
        activity.setControlsVisible(true);
    }

    @Override
    public void onCloseClicked() {
        activity.removeDoodle();
        activity.callController.onDoodleClosed();
    }

    @Override
    public boolean canDelete() {
        return activity.doodleManager.canDelete();
    }

    @Override
    public boolean canUndo() {
        return activity.doodleManager.canUndo();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        activity.doodleManager.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onTransform(float x, float y, Matrix m) {
        activity.doodleManager.transform(x, y, m);
    }

    @Override
    public DoodleData getData() {
        return activity.doodleManager.getData();
    }

    @Override
    public void onLayersChanged(String oldLayerId, String newLayerId) {
        List layers = activity.doodleManager.getLayers(oldLayerId, newLayerId);
        activity.doodleManager.setLayers(layers);
    }

    @Override
    public void onUndo() {
        activity.doodleManager.undo();
    }

    @Override
    public void onEditFinished() {
        activity.doodleManager.finishEdit();
    }

    @Override
    public void onTextEdited(String selectedItemId, String text) {
        activity.doodleManager.editText(selectedItemId, text);
    }

    @Override
    public void onClear() {
        activity.doodleManager.clear();
    }

    @Override
    public void onRestore(DoodleData data) {
        activity.doodleManager.restore(data);
    }

    @Override
    public void onColorSelected(int index) {
        activity.callController.setDoodleColorIndex(index);
    }

    @Override
    public void onStrokeWidthChanged(int value) {
        activity.doodleManager.setStrokeWidth(value);
    }

    @Override
    public void onItemAdded(DoodleItem item) {
        activity.doodleManager.addItem(item);
    }

    @Override
    public void onTextStyleChanged(int style) {
        activity.doodleManager.setTextStyle(style);
    }

    /**
     * Resets the video to mode 0. In a video call, true restarts local video and false stops it.
     */
    @Override
    public void onVideoModeReset(boolean disabledByUser) {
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

    /**
     * Offers a single doodle entry. Selecting it goes on only while the call type is video.
     */
    @Override
    public void onMoreClicked() {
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

    /**
     * When doodling is allowed, this goes straight to the audio permission. Otherwise the request
     * result must have code -1 (Activity.RESULT_OK) and the call must still be a video type.
     */
    private void onDoodleRequested(Object which) {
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
        return res.getResult() == -1;
    }

    private boolean canShowColorPicker(JTPurchaseResult res) {
        return JTCall.isVideoType(activity.callController.getCall().getCallType());
    }

    private void onDoodlePermissionGranted(JTPurchaseResult res) {
        activity.requestAudioPermission();
    }

    /**
     * Controls come back only if an overlay is still shown.
     */
    private void onDoodleDismissed() {
        if (!activity.isNoOverlayShown()) {
            activity.setControlsVisible(true);
        }
    }
}
