/*
 * Presenter for the call screen: it sits between an ICallView and a CallModel built around one
 * JTCall, turning model, camera and media-engine callbacks into view updates and user actions into
 * model calls. attachView registers it with the model, Zmf and the camera manager and replays the
 * current state; detachView undoes each registration and cancels any pending exit. Stream data
 * from the peer opens or closes doodle, game, image-share and web-game views, and the interaction
 * flags kept in the model let checkInteractionData reopen those views. The static helpers
 * composite the doodle over a background bitmap, then save it to memories or share it.
 */
package com.zenrimex.cyvabex.call.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.signature.ObjectKey;
import com.google.gson.Gson;
import com.zenrimex.cyvabex.bean.GameBean;
import com.zenrimex.cyvabex.bean.JSONHelper;
import com.zenrimex.cyvabex.call.CallActivity;
import com.zenrimex.cyvabex.call.DoodleShareHelper;
import com.zenrimex.cyvabex.call.bean.JTCall;
import com.zenrimex.cyvabex.call.bean.StreamDataBean;
import com.zenrimex.cyvabex.call.game.manager.GameManager;
import com.zenrimex.cyvabex.call.utils.CallStreamDataHelper;
import com.zenrimex.cyvabex.camera.JTCameraManager;
import com.zenrimex.cyvabex.doodle.DoodleDelegate;
import com.zenrimex.cyvabex.doodle.DoodleDelegateData;
import com.zenrimex.cyvabex.doodle.MyFavoriteManager;
import com.zenrimex.cyvabex.event.CallOperationEvent;
import com.zenrimex.cyvabex.exception.JTException;
import com.zenrimex.cyvabex.invitation.InvitationUtils;
import com.zenrimex.cyvabex.loader.GlideApp;
import com.zenrimex.cyvabex.loader.ImageLoader;
import com.zenrimex.cyvabex.manager.CallManager;
import com.zenrimex.cyvabex.manager.MtcUserManager;
import com.zenrimex.cyvabex.media.MediaUtilsKt;
import com.zenrimex.cyvabex.mmkv.MMKVUtils;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.rx.RxConsumer;
import com.zenrimex.cyvabex.rx.RxSchedulers;
import com.zenrimex.cyvabex.rx.RxSource;
import com.zenrimex.cyvabex.rx.RxUtilsKt;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.zenrimex.cyvabex.snsshare.SnsShareConfig;
import com.zenrimex.cyvabex.snsshare.SnsShareContentConfig;
import com.zenrimex.cyvabex.snsshare.SnsShareImageConfig;
import com.zenrimex.cyvabex.utils.DialogUtils;
import com.zenrimex.cyvabex.utils.ExtendContextKt;
import com.zenrimex.cyvabex.utils.LogUtils;
import com.zenrimex.cyvabex.utils.MtcExtUtils;
import com.zenrimex.cyvabex.utils.SettingsCompat;
import com.zenrimex.cyvabex.utils.ToastUtils;
import com.cyvabex.R;
import com.cyvabex.cloud.zmf.Zmf;
import com.cyvabex.cloud.zmf.ZmfObserver;
import com.cyvabex.ui.BitmapFactoryUtils;
import com.cyvabex.ui.BitmapUtil;
import com.cyvabex.ui.JTCallDelegate;
import com.cyvabex.ui.MtcDelegate;
import com.cyvabex.ui.MtcUtils;

import io.reactivex.Observable;
import io.reactivex.exceptions.Exceptions;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Gets call-item, stream-data, Zmf and camera callbacks through the registrations made in
 * attachView; the view-facing methods are the ICallPresenter side.
 */
public class CallPresenter extends JTCall.CallItemCallback implements
        ICallPresenter, JTCall.StreamDataCallback, ZmfObserver, JTCameraManager.JTCameraCallback {

    /**
     * Posted on the main handler by onCallTermed and removed in detachView, so a detached view
     * does not get onExit from a pending post.
     */
    public final Runnable mExitTimeout = new Runnable() {
        @Override
        public void run() {
            mView.onExit();
        }
    };

    /**
     * Built once in the constructor from the given JTCall; every call query and setting goes
     * through it.
     */
    public final CallModel mModel;
    /**
     * Set by attachView and never cleared in this class, so the null checks below only guard the
     * time before the first attach.
     */
    public ICallView mView;
    /**
     * Set when a doodle share subscribes and cleared when it terminates; shareDoodleImpl does
     * nothing while it is true.
     */
    public boolean mIsSharing;

    public CallPresenter(JTCall jtCall) {
        mModel = new CallModel(jtCall);
    }

    @Override
    public void attachView(ICallView view) {
        mView = view;
        mModel.addCallItemCallback(this);
        mModel.addStreamDataCallback(this);
        Zmf.addObserver(this);
        JTCameraManager.INSTANCE.addCameraCallback(this);
        // Replays the current state with old and new equal, so a view attached in the middle of a
        // call shows the right screen at once.
        onStateChanged(mModel.getCallState(), mModel.getCallState());
        // A state of 0 skips the restore; any other state asks the model to restore video.
        if (mModel.getCallState() != 0) {
            restoreVideo();
        }
    }

    @Override
    public void detachView() {
        Zmf.removeObserver(this);
        JTCameraManager.INSTANCE.removeCameraCallback(this);
        mModel.removeCallItemCallback(this);
        mModel.removeStreamDataCallback(this);
        MtcDelegate.sMainHandler.removeCallbacks(mExitTimeout);
    }

    @Override
    public void requestShowDoodleView() {
        // Sends the doodle sync-start marker before showing the view; the peer's
        // onStreamDataReceived matches this value and opens its own doodle view.
        CallStreamDataHelper.syncStart(mModel.getCallId(), "sync_doodle");
        mView.onShowDoodleView(mModel.getCallId(), mModel.getUserId(),
                mModel.getName(), mModel.isVideo(),
                mModel.getDoodleColor(), mModel.getJtCall().getDoodleData());
        // Interaction flags are bits: 1 doodle, 2 game, 4 image share; checkInteractionData reads
        // them back.
        mModel.setInteractionOn(1);
        checkInteractionData();
    }

    @Override
    public void sendUpdateFaceModeInfo() {
        // For a local view in the small window this sends
        // {"large_surface":"remote","small_surface":"local","doodle_state_support_face_mode":true}
        // under the name doodle_state.
        JSONObject jo = new JSONObject();
        try {
            if (mModel.isLocalViewInSmallVideo()) {
                jo.put("large_surface", "remote");
                jo.put("small_surface", "local");
            } else {
                jo.put("large_surface", "local");
                jo.put("small_surface", "remote");
            }
            jo.put("doodle_state_support_face_mode", true);
        } catch (JSONException e) {
        }
        mModel.sendStreamData("doodle_state", jo.toString());
    }

    @Override
    public void sendStopFaceModeInfo() {
        JSONObject jo = new JSONObject();
        try {
            // The stop flag is checked first on the receiving side, so this message ends face mode
            // even if other keys were present.
            jo.put("doodle_state_stop_face_mode", true);
        } catch (JSONException e) {
        }
        mModel.sendStreamData("doodle_state", jo.toString());
    }

    @Override
    public void onManualHideDoodleView() {
        // Clears the flag before sending sync-stop, so a later checkInteractionData will not
        // reopen the doodle view.
        mModel.setInteractionOff(1);
        CallStreamDataHelper.syncStop(mModel.getCallId(), "sync_doodle");
    }

    @Override
    public void requestShowGameView() {
        int callId = mModel.getCallId();
        String name = mModel.getUserId();
        // With both arguments null the game id does not come from any received message, unlike the
        // remote path, which passes the stream name and value.
        String gameId = CallStreamDataHelper.getGameId(null, null);
        mView.onShowGameView(callId, name, gameId, true,
                GameManager.getInstance().getOrCreateGameRecord(gameId, name, false));
        mModel.setInteractionOn(2);
        checkInteractionData();
    }

    @Override
    public void requestShowWebGameView(GameBean bean, boolean isSend, boolean isComing) {
        if (isSend) {
            // The peer gets the bean as JSON under key_request_show_web_game, which
            // onStreamDataReceived hands to onRequestShowWebGameView.
            sendStreamData("key_request_show_web_game", new Gson().toJson(bean));
        }

        // The web game view is always shown in landscape.
        setScreenOrientation(true);
        mView.onShowGameWebView(bean.getGameUrl(), bean.getGameId(), isComing);
    }

    @Override
    public void onManualHideGameView() {
        mModel.setInteractionOff(2);
    }

    @Override
    public void requestShowImageShareView() {
        CallStreamDataHelper.syncStart(mModel.getCallId(), "sync_image_share");
        mView.onShowImageShareView(mModel.getCallId());
        // Unlike doodle, this path does not call checkInteractionData after setting the flag.
        mModel.setInteractionOn(4);
    }

    @Override
    public void onManualHideImageShareView() {
        mModel.setInteractionOff(4);
        CallStreamDataHelper.syncStop(mModel.getCallId(), "sync_image_share");
    }

    @Override
    public void callPhoneCyvaBexOut() {
        // The person gets a phone-form URI built from the call's phone number before the current
        // call is ended.
        Person person = Person.create(null, mModel.getUserId(), mModel.getName()).setPhone(mModel.getPhone());
        person.setUri(MtcExtUtils.Mtc_UserFormUriX("phone", mModel.getPhone()));
        // The current call is ended with reason 1000 before the new outgoing call starts.
        CallManager.getInstance().term(mModel.getJtCall(), 1000, "self");
        JTCallDelegate.Companion.callCyvaBexOut(mView.getActivity(), person, "call");
    }

    @Override
    public void callPhone(String phoneNumber) {
        // The current call is ended only when regularCall reports true; otherwise it keeps going.
        if (JTCallDelegate.Companion.regularCall(mView.getActivity(), phoneNumber)) {
            CallManager.getInstance().term(mModel.getJtCall(), 1000, "self");
        }
    }

    @Override
    public void toggleFullScreen(boolean isFull) {
        mModel.setFullScreen(isFull);
    }

    @Override
    public void showFloatWindow() {
        // The float window opens only when the stored setting allows it and the overlay permission
        // is granted; otherwise nothing happens.
        if (MMKVUtils.enableFloatingWindows() && SettingsCompat.canDrawOverlays(mView.getActivity())) {
            mModel.showFloatWindow(mView.getActivity());
        }
    }

    @Override
    public void dismissFloatWindow() {
        mModel.dismissFloatWindow();
    }

    @Override
    public JTCall getJTCall() {
        return mModel.getJtCall();
    }

    @Override
    public void sendStreamData(String name, String value) {
        mModel.sendStreamData(name, value);
    }

    @Override
    public void sendStreamFile(String name, String path) {
        mModel.sendStreamFile(name, path);
    }

    @Override
    public boolean isCallEnded() {
        return mModel.isCallEnded();
    }

    @Override
    public boolean isCallActive() {
        return mModel.isCallActive();
    }

    @Override
    public boolean isRemoteCameraOn() {
        return mModel.isRemoteCameraOn();
    }

    @Override
    public boolean isRemoteVideoStarted() {
        return mModel.isRemoteVideoStarted();
    }

    @Override
    public boolean isVideo() {
        return mModel.isVideo();
    }

    @Override
    public boolean isLocalInSmallVideo() {
        return mModel.isLocalViewInSmallVideo();
    }


    @Override
    public String getLocalRenderId() {
        return mModel.getLocalRenderId();
    }

    @Override
    public String getRemoteRenderId() {
        return mModel.getRemoteRenderId();
    }

    @Override
    public boolean isCameraOn() {
        return mModel.isCameraOn();
    }

    @Override
    public int[] getSmallVideoSize() {
        return mModel.getSmallVideoSize();
    }

    @Override
    public boolean videoSnapshot(String path) {
        return mModel.videoSnapshot(path);
    }

    @Override
    public boolean isHalfState() {
        // Unlike most view-facing getters here, this one answers false instead of failing when no
        // view is attached.
        return mView != null && mView.isHalfState();
    }

    @Override
    public void onStateChanged(int old, int now) {
        // The incoming check comes before the state value, so an incoming call shows the incoming
        // view whatever the state; states above 8 change nothing.
        if (mModel.getJtCall().isIncomingState()) {
            mView.onShowInComingView();
        } else if (now < 8) {
            mView.onShowMainView();
        } else if (now == 8) {
            mView.onShowMainView();
            mView.onUpdateVideoSource();
        }
    }

    @Override
    public void onCallTermed(int status, int reason, String resultServerXml) {
        mView.finishAllRequestDialog();
        // These reasons close the screen at once, a normal end closes it after a short delay
        boolean immediate = mModel.getJtCall().isIncomingCall() && reason == -200
                || reason == -211;
        boolean showFail = false;
        if (immediate) {
            showFail = true;
        } else if (reason == 0) {
            showFail = true;
        } else if (reason == -210) {
            mView.showCallEndDialog(mView.getActivity().getString(R.string.Microphone_occupied_please_try_again_later));
        } else if (reason == -209) {
            // Reason -209 with status 8 shows the abnormal view; with any other status it shows a
            // microphone error dialog.
            if (status == 8) {
                mView.onShowAbnormalView(mModel.getJtCall());
            } else {
                mView.showCallEndDialog(mView.getActivity().getString(R.string.Microphone_error_please_try_again_later));
            }
        } else if (reason == -203
                || reason == -202) {
            // The message is the singular form of a plural resource, filled with the display name
            // of the call's server friend.
            mView.showCallFailDialog(
                    mView.getActivity().getResources().getQuantityString(
                            R.plurals.stranger_forbid_format, 1, getJTCall().getServerFriend().getDisplayName())
            );
        } else if (reason == -100) {
            // This fixed text is shown as is, not taken from resources.
            String text = "对方账号异常，无法发起通话。请注意保护您的财产和个人信息安全，谨防诈骗。";
            mView.showCallFailDialog(text);
        } else {
            // Any unlisted reason shows the abnormal view, and, like every dialog branch above,
            // leaves the screen open because showFail stays false.
            mView.onShowAbnormalView(mModel.getJtCall());
        }
        if (showFail) {
            // Immediate reasons exit at once; otherwise the exit waits 1000 ms.
            long delayMills = immediate ? 0 : 1000;
            MtcDelegate.sMainHandler.postDelayed(mExitTimeout, delayMills);
        }
    }

    @Override
    public void onToggleCamera(boolean value) {
        if (mView != null) {
            mView.onUpdateVideoView();
        }
    }

    @Override
    public void onVideoStatusChanged(int status, int druation, int reason) {
        if (mView == null) {
            return;
        }
        // The second argument picks the action: one code pauses the remote video with a toast, two
        // codes resume and refresh the video view, another only resumes, and any other code is
        // ignored.
        switch (druation) {
            case 1885434724:
                ToastUtils.info(mView.getActivity(), R.string.Video_paused,
                        R.drawable.ic_custom_toast_error);
                mView.onRemoteVideoPaused();
                break;
            case 1668245094:
            case 1852992876:
                mView.onRemoteVideoResume();
                mView.onUpdateVideoView();
                break;
            case 1886482291:
                mView.onRemoteVideoResume();
                break;
        }
    }

    @Override
    public void onCallTypeChanged(boolean isVideo) {
        if (mView == null) {
            return;
        }
        if (isVideo) {
            mView.onUpdateVideoView();
        } else {
            mView.onUpdateVoiceView();
        }
    }

    @Override
    public void onFullScreenChanged(boolean isFull) {
        // No null check here, unlike the neighbouring callbacks, so this callback needs an
        // attached view.
        mView.onFullScreenChanged(isFull);
    }

    @Override
    public void onWifiUnavailableHintUpdate(boolean show) {
        if (mView == null) {
            return;
        }
        if (show) {
            mView.onShowWifiUnavailableDialog();
        } else {
            mView.onHideWifiUnavailableDialog();
        }
    }

    @Override
    public void onVideoPositionChanged(boolean isLocalInSmallScreen) {
        if (mView != null) {
            mView.onVideoPositionChanged(isLocalInSmallScreen);
        }
    }

    @Override
    public void onStartVideo() {
        if (mView != null) {
            mView.onUpdateVideoSource();
        }
    }

    @Override
    public void onStreamDataReceived(int callId, String name, String value, boolean isOldData) {
        if (mView == null) {
            return;
        }
        // Dispatch order matters: doodle data is tested first, then game, then image share, then
        // the three web-game keys; a name matching none is dropped.
        if (CallStreamDataHelper.isDoodleData(name, value)) {
            if (DoodleDelegate.isDoodleStreamData(name)) {
                mView.onUpdateDoodle(name, value);
            } else if ("doodle_state".equals(name)) {
                // Face-mode state is read only on video calls; on voice calls doodle_state is
                // ignored.
                if (mModel.isVideo()) {
                    try {
                        JSONObject jo = new JSONObject(value);
                        // Invalid JSON is swallowed by the empty catch, so a bad message leaves
                        // face mode unchanged.
                        if (jo.optBoolean("doodle_state_stop_face_mode")) {
                            mView.onStopFaceMode();
                        } else {
                            boolean support = jo.optBoolean("doodle_state_support_face_mode");
                            String szWhere = jo.optString("large_surface");
                            // Only the exact value remote starts facing; a missing large_surface
                            // gives an empty string and so false.
                            boolean startFacing = "remote".equals(szWhere);
                            mView.onUpdateFaceMode(support, startFacing);
                        }
                    } catch (JSONException ex) {
                    }
                }
            } else if (CallStreamDataHelper.isSyncStart(name)
                    && "sync_doodle".equals(value)) {
                onRequestShowDoodleView();
                // Replayed old data opens the view but does not re-run checkInteractionData, so
                // restoring saved data does not start another restore.
                if (!isOldData) {
                    checkInteractionData();
                }
            } else if (CallStreamDataHelper.isSyncStop(name)
                    && "sync_doodle".equals(value)) {
                mView.onHideDoodleView();
            }
        } else if (CallStreamDataHelper.isGameData(name, value)) {
            if (CallStreamDataHelper.isShowGameView(name, value)) {
                String uid = mModel.getUserId();
                onRequestShowGameView(callId, uid, CallStreamDataHelper.getGameId(name, value));
                if (!isOldData) {
                    checkInteractionData();
                }
            }
            // Runs for every game message, including the one that just opened the game view, so
            // that message also reaches the game.
            mView.onUpdateGameView(callId, name, value);
        } else if (CallStreamDataHelper.isImageShareData(name, value)) {
            if (CallStreamDataHelper.isSyncStart(name)
                    && "sync_image_share".equals(value)) {
                onRequestShowImageShareView();
                if (!isOldData) {
                    checkInteractionData();
                }
            } else if (CallStreamDataHelper.isSyncStop(name)
                    && "sync_image_share".equals(value)) {
                mView.onHideImageShareView();
            }
        } else if ("key_request_show_web_game".equals(name)) {
            onRequestShowWebGameView(value);
        } else if ("key_result_finish_game".equals(name)) {
            mView.finishGameWebView();
        } else if ("key_web_game_send_message".equals(name)) {
            mView.receiveGameWebMessage(value);
        }
    }

    @Override
    public void onStreamFileReceived(int callId, String name, String value, boolean isOldData) {
        // Name and path travel together; the name becomes the Glide cache signature and the path
        // is both measured and loaded.
        Observable.just(new RxSource<>(name, value))
                .filter(x -> mView != null)
                .map(x -> {
                    // The preview size is computed from the file path, and its two values become
                    // Glide's override width and height.
                    int[] size = BitmapUtil.getPreviewBitmapSize(mView.getActivity(), x.getParamY());
                    return new RxSource<>(x.getParamX(), x.getParamY(), size);
                })
                .map(x -> ImageLoader.getGlideBitmapInBackground(
                        GlideApp.with(mView.getActivity())
                                .asBitmap()
                                .signature(new ObjectKey(x.getParamX()))
                                .override(x.getParamZ()[0], x.getParamZ()[1])
                                .centerInside()
                                .load(x.getParamY())
                ))
                .onErrorResumeNext(Observable.empty())
                .compose(RxUtilsKt.ioTransformer())
                .doOnNext(bitmap -> mView.onShowSharedImage(bitmap))
                .compose(mView.getActivity().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe();
    }

    @Override
    public void onNightVisionResponseReceived(boolean responseValid, boolean responseIsNightVisionOn,
                                              boolean responseIsCameraSupplyNightDenoise) {
        // An invalid response is ignored entirely.
        if (responseValid) {
            int format;
            boolean isEnabled;
            String nightVision;
            if (responseIsNightVisionOn) {
                format = R.string.Peer_started_format;
                nightVision = mView.getActivity().getString(R.string.Night_vision);
                isEnabled = true;
            } else {
                format = R.string.Peer_stopped_format;
                nightVision = mView.getActivity().getString(R.string.Night_vision);
                isEnabled = false;
            }
            // The camera's night-denoise support decides the outcome: with it, a started or
            // stopped toast plus a CallOperationEvent 9 carrying the new state; without it, an
            // unsupported toast.
            if (responseIsCameraSupplyNightDenoise) {
                String message = mView.getActivity().getString(format, nightVision);
                ToastUtils.success(mView.getActivity(), message);
                EventBus.getDefault().post(new CallOperationEvent(9).setEnable(isEnabled));
            } else {
                String message = mView.getActivity().getString(R.string.Operation_not_support_format, nightVision);
                ToastUtils.fail(mView.getActivity(), message);
            }
        }
    }

    @Override
    public void checkInteractionData() {
        if (mView == null) {
            return;
        }
        // Game restore wins: when bit 2 is set, image-share and doodle flags are not looked at in
        // this pass.
        if (mModel.isInteractionOn(2)) {
            StreamDataBean stream = mModel.getInteractionData(2);
            // The game reopens only if the model still holds its stream data, and
            // restoreInteractionData(2) is called only after the view is shown.
            if (stream != null) {
                String uid = mModel.getUserId();
                String gameId = CallStreamDataHelper.getGameId(stream.getDataName(), stream.getValue());
                onRequestShowGameView(stream.getCallId(), uid, gameId);
                mModel.restoreInteractionData(2);
            }
        } else {
            // Image share is reopened before doodle, so with both flags set the doodle view is
            // shown last.
            if (mModel.isInteractionOn(4)) {
                onRequestShowImageShareView();
                mModel.restoreInteractionData(4);
            }
            if (mModel.isInteractionOn(1)) {
                onRequestShowDoodleView();
                mModel.restoreInteractionData(1);
            }
        }
    }

    @Override
    public void refreshFriend() {
        // The user property query result is not used here and its errors are dropped.
        MtcUserManager.queryMtcUserProp(mModel.getUserId())
                .onErrorResumeNext(Observable.empty())
                .subscribe();
    }

    @Override
    public void onBlankSpaceClicked() {
        // Clicks count only in state 8 or, on an outgoing call, in any state below 8; an incoming
        // call below 8 ignores them.
        boolean show = (mModel.getCallState() == 8)
                || (!mModel.getJtCall().isIncomingCall() && mModel.getCallState() < 8);
        if (!show) {
            return;
        }

        if (!mModel.isVideo()) {
            mView.handleBlankSpaceClicked();
        } else {
            // When full screen, || short-circuits and the view's handler is not called at all;
            // otherwise full screen turns on only if the view did not consume the click.
            if (mModel.isFullScreen() || !mView.handleBlankSpaceClicked()) {
                mModel.setFullScreen(!mModel.isFullScreen());
            }
        }
    }

    @Override
    public void saveDoodleToLocal() {
        shareDoodleImpl(1);
    }

    @Override
    public void onMobileNetNegative() {
        // Ends the call with reason -10 from the local side.
        CallManager.getInstance().term(mModel.getJtCall(), -10,"self");
    }

    @Override
    public void onRequestShowWebGameView(String value) {
        // A value that does not parse to a GameBean is ignored without closing any dialogs.
        GameBean gameBean = (GameBean) JSONHelper.fromJson(value, GameBean.class);
        if (gameBean != null) {
            onRequestShowViewPrepare();

            setScreenOrientation(true);
            mView.onShowGameWebView(gameBean.getGameUrl(), gameBean.getGameId(), false);
        }
    }

    /**
     * Remote-triggered counterpart of requestShowDoodleView: it closes pending request dialogs and
     * shows the view, but sends no sync marker and sets no flag.
     */
    public void onRequestShowDoodleView() {
        onRequestShowViewPrepare();
        mView.onShowDoodleView(mModel.getCallId(), mModel.getUserId(),
                mModel.getName(), mModel.isVideo(),
                mModel.getDoodleColor(), mModel.getJtCall().getDoodleData());
    }

    public void onRequestShowImageShareView() {
        onRequestShowViewPrepare();
        mView.onShowImageShareView(mModel.getCallId());
    }

    /**
     * Used by both the received-data path and checkInteractionData; the game record is requested
     * with true, unlike the local path.
     */
    public void onRequestShowGameView(int callId, String uid, String gameId) {
        onRequestShowViewPrepare();
        mView.onShowGameView(callId, uid, gameId, false,
                GameManager.getInstance().getOrCreateGameRecord(gameId, uid, true));
    }

    @Override
    public void saveDoodleColor(int color) {
        mModel.saveDoodleColor(color);
    }

    @Override
    public void saveDoodleData(DoodleDelegateData doodleData) {
        mModel.getJtCall().setDoodleData(doodleData);
    }

    /**
     * Closes every pending request dialog before a remote-triggered view opens over them.
     */
    public void onRequestShowViewPrepare() {
        mView.finishAllRequestDialog();
    }

    @Override
    public boolean isFullScreen() {
        return mModel.isFullScreen();
    }

    @Override
    public boolean supportBackPressed() {
        // Back is consumed during the incoming state, so the incoming screen cannot be left with
        // back.
        if (mModel.isIncomingState()) {
            return true;
        }
        // Back is also consumed once to show the overlay permission dialog when the call is live,
        // floating windows are enabled, overlay drawing is not allowed and hasDrawOverlayShowed is
        // true; the time is stored first.
        if (!isCallEnded() && MMKVUtils.enableFloatingWindows() && !SettingsCompat.canDrawOverlays(mView.getActivity())
                && MMKVUtils.hasDrawOverlayShowed()) {
            MMKVUtils.setDrawOverlayShowedTime();
            DialogUtils.showDrawOverlayPermissionDialog(mView.getActivity());
            return true;
        }
        return false;
    }

    @Override
    public void setScreenOrientation(boolean isLand) {
        if (mView != null) {
            mView.setActivityOrientation(isLand);
        }
    }

    public boolean restoreVideo() {
        return mModel.restoreVideo();
    }

    @Override
    public View.OnClickListener getSmallVideoClickListener() {
        // Each click flips which side is in the small window; the model reports the swap back
        // through onVideoPositionChanged.
        return v -> {
            boolean localInSmallScreen = mModel.isLocalViewInSmallVideo();
            mModel.setLocalViewInSmallVideo(!localInSmallScreen);
        };
    }

    @Override
    public void toggleCamera(boolean isManualToggle) {
        mModel.setCameraOn(isManualToggle);
    }

    @Override
    public void setLocalInSmallVideo(boolean localInSmallVideo) {
        mModel.setLocalViewInSmallVideo(localInSmallVideo);
    }

    /**
     * 1 saves the doodle locally, any other type shares it.
     */
    public final void shareDoodleImpl(int type) {
        // A second request while one is running, or a request with no view, returns without any
        // toast or dialog.
        if (mIsSharing || mView == null) {
            return;
        }

        Observable.just(type)
                .flatMap(shareType -> {
                    // Both bitmaps are taken from the view on the subscribing thread; a null for
                    // either becomes an error that is logged and turned into false.
                    Bitmap bg = mView.getDoodleShareBackground();
                    Bitmap doodle = mView.getDoodleCachedBitmap();
                    if (bg == null || doodle == null) {
                        throw Exceptions.propagate(new JTException("empty doodle bitmap"));
                    }
                    if (shareType == 1) {
                        return handleShareSave(this.mView, this.mModel, bg, doodle);
                    } else {
                        // The share source is cvid for video calls and cvod for voice calls.
                        String from = mModel.isVideo()
                                ? "cvid" : "cvod";
                        return handleShareMore(this.mView.getActivity(), bg, doodle, from);
                    }
                })
                .doOnError(e -> LogUtils.e("CallPresenter", "share doodle fail", e))
                .onErrorReturnItem(false)
                .doOnSubscribe(disposable -> mIsSharing = true)
                .doOnTerminate(() -> {
                    mIsSharing = false;
                    if (mView != null) {
                        mView.onDismissSavingDoodleDialog();
                    }
                })
                .subscribe();
    }

    /**
     * Writes the plain background to a base file, composites the doodle onto it, writes the result
     * to the share file and copies that into the media save path, all on the io thread. On the
     * main thread it records the memory and shows the toast. A failure shows the save-failed toast
     * and still reaches the caller as an error.
     */
    public static Observable handleShareSave(ICallView view, CallModel model, Bitmap bg, Bitmap doodleBitmap) {
        return Observable.just(new RxSource<>(view, bg, doodleBitmap))
                .observeOn(RxSchedulers.Companion.ioThread())
                .map(x -> {
                    ICallView icallView = x.getParamX();
                    CallActivity activity = icallView.getActivity();
                    Bitmap bottom = x.getParamY();
                    File shareFile = new File(MyFavoriteManager.getDoodleFilePath(activity));
                    // The base file must be written before prepareSharedBitmap draws onto the same
                    // bitmap; otherwise it would contain the doodle and watermark too.
                    if (!DoodleShareHelper.saveBitmapToFile(bottom, MyFavoriteManager.getDoodleBaseFile(shareFile))) {
                        throw Exceptions.propagate(new JTException("save doodle bg fail"));
                    }
                    prepareSharedBitmap(activity, bottom, x.getParamZ());
                    boolean doodleResult = DoodleShareHelper.saveBitmapToFile(bottom, shareFile);
                    if (doodleResult) {
                        File saveFile = new File(MediaUtilsKt.createSaveFilePath(shareFile.getAbsolutePath(), true));
                        MediaUtilsKt.saveMediaFile(shareFile, saveFile);

                        return shareFile;
                    } else {
                        throw Exceptions.propagate(new JTException("save doodle image fail"));
                    }
                })
                .observeOn(RxSchedulers.Companion.mainThread())
                .zipWith(Observable.just(new RxSource<>(view, model)), (sfile, src) -> new RxSource<>(sfile, src))
                .doOnNext(x -> {
                    ICallView icallView = x.getParamY().getParamX();
                    CallModel callModel = x.getParamY().getParamY();
                    String uid = callModel.getUserId();
                    // Only a valid user id gets the doodle moves saved and a memory item added;
                    // otherwise the image is only saved and a plain success toast is shown.
                    if (MtcExtUtils.Mtc_UserIsValidUid(uid)) {
                        File shareFile = x.getParamX();
                        icallView.saveDoodleFile(MyFavoriteManager.getDoodleMovesFile(shareFile));
                        String fileName = shareFile.getAbsolutePath();
                        MyFavoriteManager.addRecollectionItem(uid, "doodle", fileName, null, callModel.getName());

                        ToastUtils.info(icallView.getActivity(), R.string.Saved_to_memories, ExtendContextKt.getAttrResId(icallView.getActivity(), R.attr.icMemories));
                    } else {
                        ToastUtils.info(icallView.getActivity(), R.string.Save_successfully, R.drawable.ic_custom_toast_img_save);
                    }
                })
                .doOnError(new RxConsumer<Throwable>(view.getActivity()) {

                    @Override
                    public void accept(Throwable e) throws Exception {
                        ToastUtils.fail((Context) this.getParamX(), R.string.Save_failed);
                    }
                })
                .map(x -> true);
    }

    /**
     * Composites the doodle and watermark on the io thread, then starts a share of type 3 whose
     * watermark image is the composited background; the last argument picks the share URL source.
     */
    public static Observable handleShareMore(Context context, Bitmap background, Bitmap doodleBitmap, String mSaveGpSeUrlSource) {
        return Observable.just(new RxSource<Context, Bitmap, Bitmap>(context, background, doodleBitmap))
                .observeOn(RxSchedulers.Companion.ioThread())
                .doOnNext(x -> {
                    prepareSharedBitmap(x.getParamX(), x.getParamY(), x.getParamZ());
                })
                .flatMap(x -> InvitationUtils.onShare(x.getParamX(), new SnsShareConfig.Builder(3,
                        new SnsShareContentConfig.Builder(
                                SnsShareContentConfig.getInviteTitle(),
                                SnsShareContentConfig.getShareUrlSource(mSaveGpSeUrlSource)
                        )
                                .build()
                )
                        .setImageConfig(
                                new SnsShareImageConfig.Builder()
                                        .setWatermarkBitmap(x.getParamY()).build()
                        )
                        .build()));

    }

    /**
     * Draws the doodle onto bg in place and then recycles doodleBitmap, so callers must not use
     * that bitmap afterwards; the watermark goes at the bottom-left, inside the margins set by the
     * dimension resources.
     */
    public static void prepareSharedBitmap(Context context, Bitmap bg, Bitmap doodleBitmap) {
        Canvas canvas = new Canvas(bg);
        int current = ContextCompat.getDisplayOrDefault(context).getRotation();
        DisplayMetrics dm = MtcUtils.getCurrentDisplayMetrics(context);
        int min = Math.min(dm.widthPixels, dm.heightPixels);
        int max = Math.max(dm.widthPixels, dm.heightPixels);
        // The negative offset is half the difference between the long and short screen sides; for
        // a 1080 by 2340 display it is -(2340 - 1080) / 2 = -630.
        int width = -(max - min) / 2;
        // In portrait rotations the offset shifts the doodle along x, in landscape rotations along
        // y; any other rotation value draws no doodle.
        switch (current) {
            case Surface.ROTATION_0:
            case Surface.ROTATION_180:
                canvas.drawBitmap(doodleBitmap, width, 0, null);
                break;

            case Surface.ROTATION_90:
            case Surface.ROTATION_270:
                canvas.drawBitmap(doodleBitmap, 0, width, null);
                break;
        }
        doodleBitmap.recycle();

        Bitmap water = BitmapFactoryUtils.decodeResource(context.getResources(), R.drawable.water_print);

        canvas.drawBitmap(water,
                context.getResources().getDimensionPixelOffset(R.dimen.share_watermark_margin_left),
                bg.getHeight() - water.getHeight()
                        - context.getResources().getDimensionPixelOffset(R.dimen.share_watermark_margin_bottom),
                null);
    }

    @Override
    public void handleNotification(int message, JSONObject obj) {
        // Only message 27 is handled; its Render field names the render that started.
        if (message == 27) {
            String uuid = obj.optString("Render");
            // Full screen is set only when the model reports the render start and the main video
            // layout is not turned on.
            if (mModel.setVideoRenderDidStarted(uuid) && !mModel.isMainVideoLayoutTurnOn()) {
                mModel.setFullScreenWhenStartTalking();
            }
        }
    }

    @Override
    public void onCameraErrorOccurred(int error) {
        // Like onCameraDidResume, this calls the view without a null check.
        mView.onCameraErrorOccurred();
    }

    @Override
    public void onCameraDidResume() {
        mView.onCameraDidResume();
    }
}
