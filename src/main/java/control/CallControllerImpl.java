package control;

import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.zenrimex.cyvabex.bean.GameBean;
import com.zenrimex.cyvabex.call.bean.JTCall;
import com.zenrimex.cyvabex.call.main.CallMainFragment;
import com.zenrimex.cyvabex.call.game.g.GameStateListener;
import com.zenrimex.cyvabex.call.game.game.GameFactory;
import com.zenrimex.cyvabex.call.utils.CallStreamDataHelper;
import com.zenrimex.cyvabex.doodle.DoodleDelegateData;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.manager.CallManager;
import com.zenrimex.cyvabex.mmkv.MMKVUtils;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.utils.SettingsCompat;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.cyvabex.cloud.lemon.MtcCall;
import com.cyvabex.cloud.lemon.MtcCallExt;
import com.cyvabex.cloud.lemon.MtcConstants;
import com.cyvabex.cloud.lemon.MtcNumber;
import com.cyvabex.ui.JTCallDelegate;

/**
 * The call screen's controller over one JTCall. It follows the call (state, video, network
 * prompt, end) and the peer's stream data (doodle, board game, web game, image share) through the
 * call's listeners and tells the CallView what to show; the screen's requests go back to the call,
 * to CallManager and to the cloud SDK.
 */
public class CallControllerImpl implements CallController, JTCall.CallListener, JTCall.StreamDataCallback,
        GameStateListener {

    /** Video state the cloud reports while the peer has paused its video ('pasd'). */
    private static final int VIDEO_PAUSED = 1885434724;

    private final JTCall call;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private CallView view;
    private boolean immersive;
    private boolean overlayShown;
    private boolean webGameActive;
    private boolean mobileNetAccepted;

    public CallControllerImpl(JTCall call) {
        this.call = call;
    }

    @Override
    public JTCall getCall() {
        return call;
    }

    @Override
    public boolean isVideoCall() {
        return call.isVideoCall();
    }

    @Override
    public boolean isImmersive() {
        return immersive;
    }

    @Override
    public boolean isFinished() {
        return call.getCallState() > 8;
    }

    @Override
    public View.OnClickListener getCallStatus() {
        return v -> {
            call.setSwapped(!call.isSwapped());
            if (view != null) {
                view.updateVideoLayout();
            }
        };
    }

    @Override
    public String getRemoteRenderId() {
        return call.getRemoteRenderId();
    }

    @Override
    public void attachView(CallView view) {
        this.view = view;
        call.addListener(this);
        call.addStreamDataCallback(this);
    }

    /** Shows the screen that fits the call's state now. */
    @Override
    public void initCallView() {
        if (view == null) {
            return;
        }
        if (call.isIncomingState()) {
            view.showAnswerFragment();
        } else {
            view.showMainFragment();
        }
        view.updateOrientation(false);
    }

    /**
     * A new outgoing call dials once the audio permission is granted; an incoming one waits on the
     * answer screen; a call that already runs is shown as it is.
     */
    @Override
    public void startCall() {
        if (view == null) {
            return;
        }
        if (!call.isIncomingCall() && call.getCallState() == 0) {
            view.getCallActivity().requestAudioPermission();
        } else if (JTCall.isTalking(call.getCallState())) {
            view.onCallStarted();
        }
    }

    @Override
    public void onStart() {
        call.setMinimized(false);
        CallManager.getInstance().dismissFloatWindow(call);
    }

    /**
     * A call that goes on while the screen is away continues in the floating window, when floating
     * windows are on and the app may draw over others (CallPresenter.showFloatWindow's check).
     */
    @Override
    public void onStop() {
        if (view != null && !isFinished() && !view.getCallActivity().isFinishing()) {
            call.setMinimized(true);
            if (MMKVUtils.enableFloatingWindows() && SettingsCompat.canDrawOverlays(view.getCallActivity())) {
                CallManager.getInstance().showFloatWindow(view.getCallActivity(), call);
            }
        }
    }

    @Override
    public void release() {
        mainHandler.removeCallbacksAndMessages(null);
        call.removeListener(this);
        call.removeStreamDataCallback(this);
        view = null;
    }

    @Override
    public void handleExtraValue(String extra) {
        showWebGame(extra);
    }

    /** The answer screen cannot be left with back. */
    @Override
    public boolean consumeBackPress() {
        return call.isIncomingState();
    }

    /** A tap on a talking video call hides the controls, a second one brings them back. */
    @Override
    public void onScreenTapped() {
        if (view == null || !call.isVideoCall() || !JTCall.isTalking(call.getCallState()) || overlayShown) {
            return;
        }
        immersive = !immersive;
        call.setFullScreen(immersive);
        view.getCallActivity().setControlsVisible(!immersive);
    }

    @Override
    public void setOverlayShown(boolean shown) {
        overlayShown = shown;
        if (shown) {
            immersive = false;
            call.setFullScreen(false);
            if (view != null) {
                view.getCallActivity().setControlsVisible(true);
            }
            // The phone-permission guide stays hidden while an overlay is shown (CallMainFragment.onStart).
            if (view != null && view.getCallActivity().currentFragment instanceof CallMainFragment) {
                ((CallMainFragment) view.getCallActivity().currentFragment).animateGuideView(0, false);
            }
        } else if (view != null) {
            view.getCallActivity().restoreDoodleView();
        }
    }

    @Override
    public void setMuted(boolean muted) {
        call.setMute(muted);
        if (call.getCallId() != -1) {
            MtcCall.Mtc_CallSetMicMute(call.getCallId(), muted);
        }
    }

    @Override
    public void setCameraEnabled(boolean enabled) {
        call.setCameraOn(enabled);
    }

    @Override
    public void startVideo() {
        call.setCameraOn(true);
    }

    @Override
    public void stopVideo() {
        call.setCameraOn(false);
    }

    /** The user keeps the call on mobile data: the prompt is not shown again for this call. */
    @Override
    public void continueWithoutWifi() {
        mobileNetAccepted = true;
    }

    @Override
    public void onAudioPermissionGranted() {
        if (!call.isIncomingCall() && call.getCallState() == 0) {
            call.setCallState(1);
            CallManager.getInstance().callOut(call);
        } else if (view != null) {
            view.dismissProgress();
        }
    }

    @Override
    public void onCameraPermissionResult(boolean granted) {
        call.setCameraOn(granted);
    }

    /** As CallPresenter.callPhoneCyvaBexOut (CallActivity runs it for the end page's call settings). */
    @Override
    public void callPhoneCyvaBexOut() {
        ServerFriend friend = call.getServerFriend();
        Person person = Person.create(null, friend.getUid(), friend.getDisplayName()).setPhone(friend.getDisplayPhone());
        CallManager.getInstance().term(call, 1000, "self");
        JTCallDelegate.Companion.callCyvaBexOut(view.getCallActivity(), person, "call");
    }

    @Override
    public void sendData(String key, String value) {
        if (call.getCallId() != -1 && !TextUtils.isEmpty(key)) {
            MtcCall.Mtc_CallSendStreamData(call.getCallId(), true, key, value == null ? "" : value);
        }
    }

    @Override
    public void requestDoodle() {
        CallStreamDataHelper.syncStart(call.getCallId(), "sync_doodle");
        showDoodle(false);
    }

    private void showDoodle(boolean restored) {
        if (view != null) {
            view.startDoodle(0, call.getPeerUri(), call.getServerCallId(), restored, call.doodleColor, call.doodleData);
        }
    }

    @Override
    public void onDoodleClosed() {
        CallStreamDataHelper.syncStop(call.getCallId(), "sync_doodle");
    }

    @Override
    public void saveDoodle(DoodleDelegateData data) {
        call.doodleData = data;
    }

    @Override
    public void setDoodleColorIndex(int index) {
        call.doodleColor = index;
    }

    @Override
    public void requestGameInvitation() {
        sendData("game_invitation", GameFactory.GAME_FLY_SANTA);
        showGame(true);
    }

    private void showGame(boolean inviter) {
        if (view != null) {
            view.startGame(0, call.getPeerUri(), call.getServerCallId(), inviter, this);
        }
    }

    @Override
    public void onGameClosed() {
        CallStreamDataHelper.syncStop(call.getCallId(), GameFactory.getSyncValue(GameFactory.GAME_FLY_SANTA));
    }

    /** With playWithFriends the peer is invited to the same game. */
    @Override
    public void requestWebGame(GameBean game, boolean playWithFriends, boolean needPremium) {
        if (playWithFriends) {
            sendData("key_request_show_web_game", new Gson().toJson(game));
        }
        webGameActive = true;
        if (view != null) {
            view.updateOrientation(true);
            view.startWebGame(game.getGameUrl(), JTProfileManager.getInstance().getNickName(), playWithFriends);
        }
    }

    private void showWebGame(String json) {
        GameBean game = TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, GameBean.class);
        if (game != null && view != null) {
            view.dismissAllDialogs();
            webGameActive = true;
            view.updateOrientation(true);
            view.startWebGame(game.getGameUrl(), JTProfileManager.getInstance().getNickName(), false);
        }
    }

    @Override
    public void setWebGameActive(boolean active) {
        webGameActive = active;
        if (!active && view != null) {
            view.updateOrientation(false);
        }
    }

    @Override
    public void shareImage(String fullPath, String imageId) {
        if (call.getCallId() != -1) {
            MtcCall.Mtc_CallSendStreamFile(call.getCallId(), imageId, fullPath, null);
        }
    }

    /** A picked image opens the share for both sides before the layout takes the image. */
    @Override
    public void onImagePicked() {
        CallStreamDataHelper.syncStart(call.getCallId(), "sync_image_share");
        if (view != null) {
            view.showImageShare(0);
        }
    }

    @Override
    public void onImageShareClosed() {
        CallStreamDataHelper.syncStop(call.getCallId(), "sync_image_share");
    }

    // CallVideoManager.CallStatus

    /**
     * CallVideoManager renders getRemoteName() on its local (camera) view and getLocalName(), with
     * the peer's render mode, on its remote view: the camera's id and the peer's id in that order.
     */
    @Override
    public String getRemoteName() {
        return call.getLocalRenderId();
    }

    @Override
    public String getLocalName() {
        return call.getRemoteRenderId();
    }

    /** The size of the video in the small view: this side's unless the views are swapped. */
    @Override
    public int[] getVideoSize() {
        MtcNumber width = new MtcNumber();
        MtcNumber height = new MtcNumber();
        if (call.isSwapped()) {
            MtcCallExt.Mtc_CallGetVideoRemoteSize(call.getCallId(), width, height);
        } else {
            MtcCallExt.Mtc_CallGetVideoLocalSize(call.getCallId(), width, height);
        }
        return new int[]{width.getValue(), height.getValue()};
    }

    @Override
    public boolean isSwapped() {
        return call.isSwapped();
    }

    @Override
    public boolean isVideo() {
        return call.isVideoCall();
    }

    @Override
    public boolean isFillRender() {
        return call.isFullScreen();
    }

    /** Snapshot of the video in the main view. */
    @Override
    public boolean snapshot(String path) {
        int ret = call.isSwapped()
                ? MtcCall.Mtc_CallCaptureSnapshot(call.getCallId(), path)
                : MtcCall.Mtc_CallRenderSnapshot(call.getCallId(), path);
        return ret == MtcConstants.ZOK;
    }

    @Override
    public boolean hasLocalVideo() {
        return call.isCameraOn();
    }

    @Override
    public boolean hasSmallVideo() {
        return hasLocalVideo() && hasRemoteVideo();
    }

    @Override
    public boolean hasRemoteVideo() {
        return call.isRemoteCameraOn();
    }

    @Override
    public boolean isVideoReady() {
        return call.connected;
    }

    // JTCall.CallListener

    @Override
    public void onCallStateChanged(int previousState, int state) {
        if (view == null) {
            return;
        }
        if (call.isIncomingState()) {
            view.showAnswerFragment();
        } else if (JTCall.isTalking(state)) {
            view.dismissProgress();
            view.showMainFragment();
            if (call.isMute()) {
                MtcCall.Mtc_CallSetMicMute(call.getCallId(), true);
            }
            view.onCallStarted();
        } else if (state > 8) {
            view.dismissProgress();
        } else {
            view.showMainFragment();
        }
    }

    @Override
    public void onCameraChanged(boolean cameraOn) {
        if (view != null) {
            view.updateVideoLayout();
        }
    }

    @Override
    public void onVideoRenderNeeded() {
        if (view != null) {
            view.updateVideoLayout();
        }
    }

    @Override
    public void onVideoStateChanged(int videoState) {
        if (view == null) {
            return;
        }
        if (videoState == VIDEO_PAUSED) {
            view.showVideoPause();
        } else {
            view.onVideoResumed();
        }
        view.updateVideoLayout();
    }

    @Override
    public void onMobileNetworkPrompt(boolean show) {
        if (view == null) {
            return;
        }
        if (show && !mobileNetAccepted) {
            view.showWifiUnavailable();
        } else if (!show) {
            view.dismissWifiUnavailable();
        }
    }

    /**
     * As CallPresenter.onCallTermed: a normal end (reason 0) closes the screen after a second, a
     * declined incoming call or -211 at once; any other end keeps it open on the end-of-call
     * screen.
     */
    @Override
    public void onCallTerminated(int cause, int beReason, String reason) {
        if (view == null) {
            return;
        }
        view.dismissAllDialogs();
        view.dismissProgress();
        view.onCallFinishedNotice();
        boolean immediate = call.isIncomingCall() && beReason == -200 || beReason == -211;
        if (immediate || beReason == 0) {
            mainHandler.postDelayed(() -> {
                if (view != null) {
                    view.onCallFinished();
                }
            }, immediate ? 0 : 1000L);
        } else {
            view.onCallConnected(call);
        }
    }

    // JTCall.StreamDataCallback

    @Override
    public void onStreamDataReceived(int callId, String name, String value, boolean isOldData) {
        if (view == null) {
            return;
        }
        if (CallStreamDataHelper.isDoodleData(name, value)) {
            if (CallStreamDataHelper.isSyncStart(name)) {
                showDoodle(isOldData);
            } else if (CallStreamDataHelper.isSyncStop(name)) {
                view.removeDoodle();
            } else {
                view.onDoodleMessage(name, value);
            }
        } else if (CallStreamDataHelper.isGameData(name, value)) {
            if (CallStreamDataHelper.isShowGameView(name, value)) {
                showGame(false);
            }
            view.onGameStatus(callId, name, value);
        } else if (CallStreamDataHelper.isImageShareData(name, value)) {
            if (CallStreamDataHelper.isSyncStart(name)) {
                view.showImageShare(1);
            } else {
                view.closeImageShare();
            }
        } else if ("key_request_show_web_game".equals(name)) {
            showWebGame(value);
        } else if ("key_result_finish_game".equals(name)) {
            webGameActive = false;
            view.closeWebGame();
        } else if ("key_web_game_send_message".equals(name)) {
            if (webGameActive) {
                view.onWebGameMessage(value);
            }
        }
    }

    /** The peer's shared image arrives as a file; value is its path. */
    @Override
    public void onStreamFileReceived(int callId, String name, String value, boolean isOldData) {
        if (view != null && !TextUtils.isEmpty(value)) {
            view.setImageShareBitmap(BitmapFactory.decodeFile(value));
        }
    }

    @Override
    public void onNightVisionResponseReceived(boolean responseValid, boolean responseIsNightVisionOn,
                                              boolean responseIsCameraSupplyNightDenoise) {
        // The call screen offers no night vision; the answer has nothing to update here.
    }

    // GameStateListener: the board game's state decides the video layout around it.

    @Override
    public void onGameStateChanged() {
        if (view != null) {
            view.updateVideoLayout();
        }
    }

    @Override
    public void onGameDataChanged() {
        // The score travels through the layout's send_update_score event (GameScoreManager).
    }
}
