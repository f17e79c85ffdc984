package control;

import android.view.View;

import com.zenrimex.cyvabex.bean.GameBean;
import com.zenrimex.cyvabex.call.bean.JTCall;
import com.zenrimex.cyvabex.call.video.CallVideoManager;
import com.zenrimex.cyvabex.doodle.DoodleDelegateData;

/**
 * What the call screen asks of its call: the call and its video, the overlays shared with the
 * peer (doodle, board game, web game, image share) and the screen's lifecycle. It also tells the
 * video manager what to render (CallStatus).
 */
public interface CallController extends CallVideoManager.CallStatus {

    JTCall getCall();

    boolean isVideoCall();

    /** The controls are hidden so the video fills the screen. */
    boolean isImmersive();

    boolean isFinished();

    /** The small video's click listener: it swaps the two video views. */
    View.OnClickListener getCallStatus();

    String getRemoteRenderId();

    void attachView(CallView view);

    void initCallView();

    void startCall();

    void onStart();

    void onStop();

    void release();

    /** A request that launched the screen (a web game the peer opened). */
    void handleExtraValue(String extra);

    /** True when back must not leave the screen. */
    boolean consumeBackPress();

    void onScreenTapped();

    void setOverlayShown(boolean shown);

    void setMuted(boolean muted);

    void setCameraEnabled(boolean enabled);

    void startVideo();

    void stopVideo();

    void continueWithoutWifi();

    void onAudioPermissionGranted();

    void onCameraPermissionResult(boolean granted);

    /** Ends the call and calls the peer's phone number out through CyvaBex instead. */
    void callPhoneCyvaBexOut();

    void sendData(String key, String value);

    void requestDoodle();

    void onDoodleClosed();

    void saveDoodle(DoodleDelegateData data);

    void setDoodleColorIndex(int index);

    void requestGameInvitation();

    void onGameClosed();

    void requestWebGame(GameBean game, boolean playWithFriends, boolean needPremium);

    void setWebGameActive(boolean active);

    void shareImage(String fullPath, String imageId);

    void onImagePicked();

    void onImageShareClosed();
}
