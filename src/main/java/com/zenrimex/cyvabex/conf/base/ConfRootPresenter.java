/*
 * Presenter between the conference root view and ConfRootModel. As a ConfInfoAdapter it receives
 * ConfInfo state changes and turns each state, or the reason code of an ended conference, into a
 * view call. onAttachView replays the current state so the view opens on the right screen. Failure
 * paths show a message and then exit after FINISH_DELAY.
 */
package com.zenrimex.cyvabex.conf.base;

import com.zenrimex.cyvabex.conf.bean.ConfInfo;
import com.zenrimex.cyvabex.mmkv.MMKVUtils;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;
import com.zenrimex.cyvabex.utils.DialogUtils;
import com.zenrimex.cyvabex.utils.SettingsCompat;
import com.cyvabex.R;
import com.cyvabex.ui.MtcDelegate;

import java.util.concurrent.TimeUnit;

/**
 * mvp presenter
 */
public class ConfRootPresenter extends ConfInfo.ConfInfoAdapter {

    /**
     * Time between showing a failure message and closing the view: 4000 ms.
     */
    public static final long FINISH_DELAY = TimeUnit.SECONDS.toMillis(4);

    public IConfRootView view;
    public ConfRootModel model;

    public ConfRootPresenter(ConfInfo confInfo) {
        model = new ConfRootModel(confInfo);
    }

    public void onAttachView(IConfRootView view) {
        this.view = view;
        // Replaying with lastState 0 runs the same handling as a live change, so a conference that
        // has already ended shows its message or exits at once.
        onConfInfoStateChange(0, model.getConfInfoState());
    }

    public void onDetachView() {
        // Delayed exits check for null and skip; the state handler uses view without a check, so
        // callbacks must not arrive while view is null.
        this.view = null;
    }

    public void registerCallback() {
        model.registerCallback(this);
    }

    public void unregisterCallback() {
        model.unregisterCallback(this);
    }

    public void dismissFloatWindow() {
        model.dismissFloatWindow();
    }

    public void checkPermission() {
        view.checkVoicePermission();
    }

    public void updateGroupInfo() {
        model.updateGroupInfo();
    }

    @Override
    public void onConfInfoStateChange(int lastState, int infoState) {
        // Creating, prepare-start and start show the conference view, and ready-to-start shows the
        // invitee waiting view; any other state is handled by the model's reason code.
        if (ConfInfo.isCreating(infoState)) {
            view.onShowConfView();
        } else if (ConfInfo.isPrepareStart(infoState)) {
            view.onShowConfView();
        } else if (ConfInfo.isReadyToStart(infoState)) {
            view.onShowInviteeWaitingView();
        } else if (ConfInfo.isStart(infoState)) {
            view.onShowConfView();
        } else {
            if (model.getReason() == 3
                    || model.getReason() == 7) {
                view.onShowRedialView();
            } else if (model.getReason() == 2
                    || model.getReason() == 4) {
                // these reasons keep the current view as it is
            } else if (model.getReason() == 1) {
                view.showFailedMessage(R.string.group_call_create_fail_by_exist, R.drawable.ic_custom_toast_error);
                MtcDelegate.sMainHandler.postDelayed(() -> {
                    // The view may be detached during the delay, so the exit runs only if a view
                    // is still attached.
                    if (view != null) {
                        view.onExit();
                    }
                }, FINISH_DELAY);
            } else if (model.getReason() == 11) {
                // The message depends on the previous state: a join failure if the conference was
                // joining, otherwise a service message.
                if (ConfInfo.isJoining(lastState)) {
                    view.showFailedMessage(R.string.join_fail, R.drawable.ic_custom_toast_conf_join_error);
                } else {
                    view.showFailedMessage(R.string.Service_unavailable_description, R.drawable.ic_custom_toast_error);
                }
                MtcDelegate.sMainHandler.postDelayed(() -> {
                    if (view != null) {
                        view.onExit();
                    }
                }, FINISH_DELAY);
            } else if (model.getReason() == 5) {
                // The text depends on the kind of conference: a non-group one uses the conf
                // string, and a group one uses the video or audio variant, e.g. a group video call
                // gives group_video_call_join_failed_by_locked.
                view.showFailedMessage(!model.isGroupCall() ? R.string.conf_join_failed_by_locked : model.isVideo() ? R.string.group_video_call_join_failed_by_locked : R.string.group_call_join_failed_by_locked, R.drawable.ic_custom_toast_conf_join_error);
                MtcDelegate.sMainHandler.postDelayed(() -> {
                    if (view != null) {
                        view.onExit();
                    }
                }, FINISH_DELAY);
            } else if (model.getReason() == 6) {
                view.showFailedMessage(!model.isGroupCall() ? R.string.conf_ended_by_kicked : model.isVideo() ? R.string.group_video_call_ended_by_kicked : R.string.group_call_ended_by_kicked, R.drawable.ic_custom_toast_conf_leave);
                MtcDelegate.sMainHandler.postDelayed(() -> {
                    if (view != null) {
                        view.onExit();
                    }
                }, FINISH_DELAY);
            } else if (model.getReason() == 8) {
                view.showFailedMessage(!model.isGroupCall() ? R.string.conf_ended_by_over : model.isVideo() ? R.string.group_video_call_ended_by_over : R.string.group_call_ended_by_over, R.drawable.ic_custom_toast_conf_info);
                MtcDelegate.sMainHandler.postDelayed(() -> {
                    if (view != null) {
                        view.onExit();
                    }
                }, FINISH_DELAY);
            } else if (model.getReason() == 9) {
                view.showFailedMessage(!model.isGroupCall() ? R.string.conf_ended_by_self : model.isVideo() ? R.string.group_video_call_ended_by_self : R.string.group_call_ended_by_self, R.drawable.ic_custom_toast_conf_leave);
                MtcDelegate.sMainHandler.postDelayed(() -> {
                    if (view != null) {
                        view.onExit();
                    }
                }, FINISH_DELAY);
            } else {
                // Any reason not listed exits at once with no message.
                view.onExit();
            }
        }
    }

    /**
     * Returns true, consuming the press, only when the conference is active, floating windows are
     * enabled, overlay permission is missing and the stored flag check passes. It then records the
     * time and opens the permission dialog, which needs the view's context to be an
     * RxAppCompatActivity.
     */
    public boolean supportBackPressed() {
        if (model.isConfActive()) {
            if (MMKVUtils.enableFloatingWindows()) {
                if (!SettingsCompat.canDrawOverlays(view.getContext())){
                    if (MMKVUtils.hasDrawOverlayShowed()) {
                        MMKVUtils.setDrawOverlayShowedTime();
                        DialogUtils.showDrawOverlayPermissionDialog((RxAppCompatActivity) view.getContext());
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public void rejectCall() {
        // The view exits before the model marks the conference as read and rejects or leaves it.
        view.onExit();
        model.rejectCandidate();
    }
}
