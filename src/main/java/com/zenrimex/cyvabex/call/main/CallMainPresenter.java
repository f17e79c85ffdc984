/*
 * Drives the in-call main screen. It binds a CallMainModel to the call, pushes that call's state
 * into an ICallMainView, and turns button taps into model, SDK, CallManager or EventBus actions.
 * It is also a JTCall.CallItemCallback and an EventBus subscriber, so changes coming back from the
 * call and from CallOperationEvent posts become view updates. The calls must come in order:
 * initModel, then attachView, which renders the initial state and registers both listeners, then
 * detachView, which unregisters them.
 */
package com.zenrimex.cyvabex.call.main;

import android.annotation.SuppressLint;
import android.hardware.Camera.CameraInfo;
import android.text.TextUtils;

import com.zenrimex.cyvabex.audio.JTAudioSystem;
import com.zenrimex.cyvabex.audio.JTRingManager;
import com.zenrimex.cyvabex.call.bean.CallRecordingState;
import com.zenrimex.cyvabex.call.bean.JTCall;
import com.zenrimex.cyvabex.camera.JTCameraUtils;
import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog;
import com.zenrimex.cyvabex.event.CallOperationEvent;
import com.zenrimex.cyvabex.event.StatisticsEvent;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.manager.CallManager;
import com.zenrimex.cyvabex.utils.ExtendContextKt;
import com.zenrimex.cyvabex.utils.LogUtils;
import com.cyvabex.R;
import com.cyvabex.ui.JTCallDelegate;
import com.cyvabex.ui.MtcDelegate;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class CallMainPresenter extends JTCall.CallItemCallback implements ICallMainPresenter {

    public final CallMainModel mModel = new CallMainModel();

    public ICallMainView mView;

    /**
     * Resets the statistics tap counter once taps stop. It holds the presenter only weakly, so a
     * post still pending on the main handler does not keep the presenter alive.
     */
    public static class StatisticsClickTimeOutRunnable implements Runnable {

        public final WeakReference mWeakPresenter;

        public StatisticsClickTimeOutRunnable(CallMainPresenter presenter) {
            this.mWeakPresenter = new WeakReference(presenter);
        }

        @Override
        public void run() {
            CallMainPresenter presenter = (CallMainPresenter) mWeakPresenter.get();
            if (presenter != null) {
                presenter.statisticClickedTimeOut();
            }
        }
    }

    public final StatisticsClickTimeOutRunnable mStatisticsRunnable = new StatisticsClickTimeOutRunnable(this);
    /**
     * Counts statistics taps that arrive less than 500 ms apart. It is reset by the timeout
     * runnable or on reaching 3.
     */
    public int mStatisticClickedCount;

    /**
     * Flip is offered only when the device has both a back and a front camera. The check runs
     * once, when the presenter is constructed.
     */
    public final boolean canShowFlip =  JTCameraUtils.checkCameraFacing(CameraInfo.CAMERA_FACING_BACK) && JTCameraUtils.checkCameraFacing(CameraInfo.CAMERA_FACING_FRONT);

    @Override
    public void initModel(JTCall jtCall) {
        // prefer the call instance already tracked by CallManager
        JTCall tempJTCall = CallManager.getInstance().getJTCallById(jtCall.getId());
        // Falls back to the passed instance when CallManager has no call with that id.
        mModel.setJTCall(tempJTCall != null ? tempJTCall : jtCall);
    }

    @Override
    public void attachView(ICallMainView view) {
        mView = view;
        // The flip button shows only when the camera is on and both facings exist. The call-phone
        // button shows only when the friend has a non-empty display phone.
        mView.onInitView(mModel.isVideo(), mModel.isCameraOn(), mModel.isCameraOn() && canShowFlip, mModel.isMute(), mModel.hasNight(), mModel.isNightVisionOn(), !TextUtils.isEmpty(getServerFriend().getDisplayPhone()));
        mView.onSetCameraOn(mModel.isCameraOn());
        if (mModel.isVideo()) {
            mView.onSetNightVisionOn(mModel.isNightVisionOn());
        }
        // Passing the current state as both old and new replays onStateChanged, which sets button
        // enablement without a real transition.
        onStateChanged(mModel.getCallState(), mModel.getCallState());
        onFullScreenChanged(mModel.isFullScreen());
        // The record button starts selected while a recording is being requested or is running.
        mView.onSetRecordBtnSelected(mModel.isSelfVideoRecord(), mModel.getRecordingState() == CallRecordingState.CallRecordingStateRequesting || mModel.getRecordingState() == CallRecordingState.CallRecordingStateRecording);
        // Listeners are added only after the initial render. detachView removes them in reverse
        // order.
        mModel.addCallBack(this);
        EventBus.getDefault().register(this);
    }

    @Override
    public void detachView() {
        EventBus.getDefault().unregister(this);
        mModel.removeCallback(this);
    }

    @Override
    public boolean isAttachView() {
        return mView != null;
    }

    @Override
    public JTCall getJTCall() {
        return mModel.getJTCall();
    }

    @Override
    public void endCall() {
        // Hangs up through CallManager with the arguments 1000 and "self", the same call that
        // callPhone makes.
        CallManager.getInstance().term(mModel.getJTCall(), 1000, "self");
    }

    @Override
    public void mute(boolean mute) {
        mModel.setMute(mute);
        mModel.mute(mute);
    }

    @Override
    public void onFullScreenChanged(boolean full) {
        mView.onFullScreenChanged(full);
    }

    @Override
    public void turnOnSpeaker(boolean on) {
        JTAudioSystem.INSTANCE.setSpeakerPhoneOn(on);
    }

    @Override
    public void turnOnCamera(boolean on) {
        // Does not touch the model. It posts CallOperationEvent 7 carrying the wanted state, for
        // whichever subscriber handles it.
        EventBus.getDefault().post(new CallOperationEvent(7).setEnable(on));
    }

    @Override
    public void turnOnVoiceRecord(boolean on) {
        // On first use this shows the introduction dialog instead of recording. Once
        // setIntroductionDialogShowed(false) has stored the flag, taps go straight to
        // toggleRecord.
        if (mModel.introductionDialogShouldShow("key_voice_record_dialog_showed")) {
            mView.showRecordIntroductionDialog(false);
        } else {
            toggleRecord(false);
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void toggleRecord(boolean isVideo) {
        // Stopped moves to Requesting and shows a start toast. Recording asks for confirmation
        // first. Any other state, such as Requesting, is ignored, so a tap while a request is
        // pending does nothing.
        switch (mModel.getRecordingState()) {
            case CallRecordingStateStopped:
                mModel.setRecordingState(CallRecordingState.CallRecordingStateRequesting, isVideo);
                mView.showRecordToast(isVideo ? R.string.vip_video_record_start : R.string.vip_voice_record_start);
                break;
            case CallRecordingStateRecording:
                RxBasicConfirmDialog.Builder builder = new RxBasicConfirmDialog.Builder(mView.getFragment())
                        .setMessage(mView.getContext().getString(R.string.do_you_want_to_stop_recoding))
                        .setPositiveButtonText(mView.getContext().getString(R.string.OK))
                        .setNegativeButtonText(mView.getContext().getString(R.string.Cancel))
                        .setCuteTopIconRes(ExtendContextKt.getAttrResId(mView.getContext(), isVideo ? R.attr.JTDialogVideoRecordIcon : R.attr.JTDialogVoiceRecordIcon));
                // The filter drops a negative answer, so only OK stops the recording. The stop
                // passes the model's isSelfVideoRecord rather than the isVideo argument.
                builder.build().request().filter(value -> value).doOnNext(value ->
                        mModel.setRecordingState(CallRecordingState.CallRecordingStateStopped, mModel.isSelfVideoRecord())
                ).subscribe();
                break;
            default:
                break;
        }
    }

    @Override
    public void turnOnVideoRecord(boolean on) {
        if (mModel.introductionDialogShouldShow("key_video_record_dialog_showed")) {
            mView.showRecordIntroductionDialog(true);
        } else {
            toggleRecord(true);
        }
    }

    @Override
    public void turnOnNightVision(boolean on) {
        // Builds a request object with a start or stop feature and the request action, then sends
        // it as "remote_action" stream data. If a JSONException occurs nothing is sent, and the
        // send result is ignored.
        JSONObject jsonObject = new JSONObject();
        try {
            String feature = on ? "remote_op_json_value_feature_night_vision_start" : "remote_op_json_value_feature_night_vision_stop";
            jsonObject.put("remote_op_json_key_feature", feature);
            jsonObject.put("remote_op_json_key_action", "remote_op_json_value_action_request");
        } catch (JSONException e) {
            return;
        }
        mModel.sendStreamData("remote_action", jsonObject.toString());
    }

    @Override
    public void requestAddCall() {
        mView.onRequestAddCall(getServerFriend().getUid(), mModel.isVideo());
    }

    @Override
    public void setIntroductionDialogShowed(boolean isVideo) {
        mModel.setIntroductionDialogShowed(
                isVideo ? "key_video_record_dialog_showed" : "key_voice_record_dialog_showed");
    }

    @Override
    public ServerFriend getServerFriend() {
        return mModel.getJTCall().getServerFriend();
    }

    @Override
    public void setMainInteractTurnOn(boolean guideTurnOn) {
        mModel.setMainInteractTurnOn(guideTurnOn);
    }

    @Override
    public boolean hasMainInteractTurnOn() {
        return mModel.getMainInteractTurnOn();
    }

    @Override
    public boolean isFullScreen() {
        return mModel.isFullScreen();
    }

    @Override
    public void callPhone(String phone) {
        // Ends the current call only when regularCall returns true.
        if (JTCallDelegate.Companion.regularCall(mView.getContext(), phone)) {
            CallManager.getInstance().term(mModel.getJTCall(), 1000, "self");
        }
    }

    @Override
    public void openGame() {
        mView.showChooseGame();
    }

    @Override
    public void onStatisticsBtnClick() {
        // Cancels the pending reset before counting. Taps one and two re-arm a 500 ms reset, and
        // the third posts StatisticsEvent and zeroes the count. For example, taps at 0, 300 and
        // 600 ms post the event, while a gap longer than 500 ms sends the count back to 0.
        MtcDelegate.sMainHandler.removeCallbacks(mStatisticsRunnable);
        mStatisticClickedCount++;
        if (mStatisticClickedCount < 3) {
            MtcDelegate.sMainHandler.postDelayed(mStatisticsRunnable, 500);
        } else {
            mStatisticClickedCount = 0;
            EventBus.getDefault().post(new StatisticsEvent(mModel.getCallId(), mModel.isVideo()));
        }
    }

    @Override
    public void toVoiceCall() {
        // Turns the camera off locally and sets the receive status to the same value that
        // onVideoStatusChanged uses to hide the record button. Only then does it ask JTCall to
        // send the switch to voice.
        mModel.setCameraOn(false);
        mModel.setVideoReceiveStatus(1668245094);
        mModel.sendToVoiceCall();
    }

    @Override
    public boolean isVideo() {
        return mModel.isVideo();
    }

    @Override
    public boolean isRemoteCameraOn() {
        return mModel.isRemoteCameraOn();
    }

    // JTCall.CallItemCallback
    @Override
    public void onStateChanged(int oldState, int state) {
        // States below 8 disable the operation buttons but keep call-phone enabled when a phone is
        // known. State 8 enables all buttons and shows video recording only if the remote camera
        // is on. States above 8 disable everything.
        if (state < 8) {
            mView.onSetOperationBtnEnable(false);
            mView.onSetCallPhoneBtnEnable(!TextUtils.isEmpty(getServerFriend().getDisplayPhone()));
        } else if (state == 8){
            mView.onSetAllBtnEnable(true);
            mView.onSetCallPhoneBtnEnable(!TextUtils.isEmpty(getServerFriend().getDisplayPhone()));
            mView.onShowVideoRecordBtn(mModel.isRemoteCameraOn());
        } else {
            mView.onSetAllBtnEnable(false);
        }
    }

    @Override
    public void onVideoStatusChanged(int direction, int status, int extra) {
        // One status value hides the video record button and the other shows it. Any other status
        // leaves it unchanged.
        if (status == 1668245094) {
            mView.onShowVideoRecordBtn(false);
        } else if (status == 1852992876) {
            mView.onShowVideoRecordBtn(true);
        }
    }

    @Override
    public void onCallTypeChanged(boolean isVideo) {
        if (isVideo) {
            showVideoCallView();
        } else {
            showVoiceCallView();
        }
    }

    @Override
    public void onToggleCamera(boolean on) {
        // Rebuilds the whole button set through onInitView only when flip visibility has to
        // change. Otherwise it just updates the camera button.
        if (mView != null) {
            boolean flip = on && canShowFlip;
            if (flip != mView.isFlipBtnVisible()) {
                mView.onInitView(mModel.isVideo(), on, flip, mModel.isMute(), mModel.hasNight(), mModel.isNightVisionOn(), !TextUtils.isEmpty(getServerFriend().getDisplayPhone()));
            }
            mView.onSetCameraOn(on);
        }
    }

    @Override
    public void onRecordingStateChanged(CallRecordingState oldState, CallRecordingState newState, boolean isVideo) {
        // Handles four transitions. Requesting to Recording needs no change because the button was
        // already selected at Stopped to Requesting. Any other pair is logged as an error.
        if (oldState == CallRecordingState.CallRecordingStateStopped &&
                newState == CallRecordingState.CallRecordingStateRequesting) {
            mView.onSetRecordBtnSelected(isVideo, true);
        } else if (oldState == CallRecordingState.CallRecordingStateRequesting &&
                newState == CallRecordingState.CallRecordingStateRecording) {
            // nothing to update here
        } else if (oldState == CallRecordingState.CallRecordingStateRequesting &&
                newState == CallRecordingState.CallRecordingStateStopped) {
            mView.onSetRecordBtnSelected(isVideo, false);
            mView.showToastInfo(mView.getContext().getString(
                            isVideo ? R.string.Video_record_permission_denied : R.string.Voice_record_permission_denied,
                            getServerFriend().getDisplayName()),
                    ExtendContextKt.getAttrResId(mView.getContext(), R.attr.icToastConfuseRecord));
            // A one-shot tone plays along with the denial toast.
            JTRingManager.getInstance().toneOneShot();
        } else if (oldState == CallRecordingState.CallRecordingStateRecording &&
                newState == CallRecordingState.CallRecordingStateStopped) {
            mView.onSetRecordBtnSelected(isVideo, false);
            String text = "";
            // Shows the saved-to-memories text when there is no call or this side stopped the
            // recording. Otherwise the toast names the peer as the one who stopped it. The flag is
            // then set back to true, so the next stop defaults to this side.
            if (mModel.getJTCall() == null || mModel.getJTCall().isSelfRecordSelfOperating()) {
                text = mView.getContext().getString(R.string.Saved_to_memories);
            } else {
                text = mView.getContext().getString(
                        R.string.other_has_stop_recoding_format,
                        getServerFriend().getDisplayName(),
                        mView.getContext().getString(
                                isVideo ? R.string.Video_recording_introduce_title : R.string.Voice_recording_introduce_title).toLowerCase());
            }
            mView.showToastInfo(text, ExtendContextKt.getAttrResId(mView.getContext(), R.attr.icMemories));
            mModel.getJTCall().setSelfRecordSelfOperating(true);
        } else {
            LogUtils.e("CallMainPresenter", "onRecordingStateChanged error, oldState:" + oldState + ", newState:" + newState + ", isVideo:" + isVideo);
        }
    }

    @Override
    public void onPeerRecordNotSupport(boolean isVideo) {
        mView.onSetRecordBtnSelected(isVideo, false);
    }

    @Override
    public void onPeerNotSupport() {
        mView.showToastFail(mView.getContext().getString(R.string.Operation_not_support_format, ""));
    }

    @Subscribe
    public void onCallEvent(CallOperationEvent event) {
        // Event 9 syncs night vision in both view and model, and event 14 routes to
        // onToggleCamera. Other ids are ignored.
        int eventId = event.getEventId();
        switch (eventId) {
            case 9:
                mView.onSetNightVisionOn(event.isEnable());
                mModel.setNightVisionOn(event.isEnable());
                break;
            case 14:
                onToggleCamera(event.isEnable());
                break;
        }
    }

    /**
     * Rebuilds the buttons for voice, reapplies state-based enablement and leaves the video
     * layout. It then posts event 10 and a disabled event 13.
     */
    public final void showVoiceCallView() {
        mView.onInitView(false, mModel.isCameraOn(), mModel.isCameraOn() && canShowFlip, mModel.isMute(), mModel.hasNight(), mModel.isNightVisionOn(), !TextUtils.isEmpty(getServerFriend().getDisplayPhone()));
        onStateChanged(mModel.getCallState(), mModel.getCallState());
        mView.onExitVideoLayoutView();
        EventBus.getDefault().post(new CallOperationEvent(10));
        EventBus.getDefault().post(new CallOperationEvent(13).setEnable(false));
    }

    public final void showVideoCallView() {
        mView.onInitView(true, mModel.isCameraOn(), mModel.isCameraOn() && canShowFlip, mModel.isMute(), mModel.hasNight(), mModel.isNightVisionOn(), !TextUtils.isEmpty(getServerFriend().getDisplayPhone()));
        onStateChanged(mModel.getCallState(), mModel.getCallState());
    }

    /**
     * Runs from StatisticsClickTimeOutRunnable once 500 ms pass without another tap.
     */
    public final void statisticClickedTimeOut() {
        mStatisticClickedCount = 0;
    }
}
