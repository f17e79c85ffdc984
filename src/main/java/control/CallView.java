/*
 * The call screen as CallControllerImpl drives it: the controller holds one view from attachView
 * until release, and calls it from the call's state, video and stream-data listeners and on the
 * screen's own requests.
 */
package control;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.zenrimex.cyvabex.call.CallActivity;
import com.zenrimex.cyvabex.call.bean.JTCall;
import com.zenrimex.cyvabex.doodle.DoodleDelegateData;

import java.io.File;

import com.zenrimex.cyvabex.call.game.g.GameStateListener;

/**
 * The call screen as its controller drives it: the call's states, the main and answer screens,
 * the doodle, image share and games shown over the call, and the dialogs.
 */
public interface CallView {

    Bitmap captureScreen();

    /**
     * The controller passes true while a web game is shown, and false when the game ends and when
     * the screen is first set up.
     */
    void updateOrientation(boolean landscape);

    void onCallFinishedNotice();

    void onModeChanged(boolean requestDoodleLock, boolean fromCameraFlip);

    void onRefreshRequested(boolean req);

    void showCameraError();

    void onCallStarted();

    /**
     * Runs one second after a normal end (reason 0), or at once for -211 or a declined incoming
     * call.
     */
    void onCallFinished();

    /**
     * Also called when a call ends for any other reason, which keeps the screen open on its
     * end-of-call state.
     */
    void onCallConnected(JTCall jtCall);

    void dismissProgress();

    void onGameStatus(int status, String key, String param);

    String getLogTag();

    boolean isMainFragmentExpanded();

    void updateVideoLayout();

    /**
     * The controller passes 0 when this side picked an image and 1 when the peer started the
     * share.
     */
    void showImageShare(int type);

    void closeImageShare();

    void setImageShareBitmap(Bitmap bitmap);

    /**
     * restored is true when the peer's doodle start arrives as old stream data. The color and the
     * doodle data are kept on the call, so a doodle shown again starts with them.
     */
    void startDoodle(int profile, String accountKey, String callId, boolean restored, int color, DoodleDelegateData doodleData);

    void dismissAllDialogs();

    void dismissWifiUnavailable();

    void dismissCameraError();

    void onDoodleMessage(String key, String param);

    void startWebGame(String gameUrl, String gameUsername, boolean isPlayWithFriends);

    void closeWebGame();

    void removeDoodle();

    /**
     * isInviter is true when this side sent the invitation. The listener's state changes lead the
     * controller to call updateVideoLayout.
     */
    void startGame(int gameId, String accountKey, String callId, boolean isInviter, GameStateListener gameListener);

    void saveDoodleFile(File file);

    Bitmap getDoodleBitmap();

    boolean isAudioOnly();

    boolean isFullscreen();

    CallActivity getCallActivity();

    boolean initCall(Bundle savedInstanceState);

    void initCallViews(Bundle savedInstanceState);

    void showAnswerFragment();

    void showMainFragment();

    void showMessage(String message);

    void showErrorAndFinish(String message);

    void showWifiUnavailable();

    void showVideoPause();

    void onCallPaused();

    void onVideoResumed();

    void onWebGameMessage(String message);

    void setDraggingEnabled(boolean enabled);
}
