/*
 * Lists the callbacks a presenter uses to drive the call screen. It switches between the incoming,
 * voice, video, abnormal and main layouts, shows or hides the doodle, image-share and game views,
 * raises the fail, end and Wi-Fi dialogs, and reports camera and remote-video changes. A few
 * methods run the other way and hand data back to the presenter, such as doodle bitmaps and
 * whether a blank-space tap was handled.
 */
package com.zenrimex.cyvabex.call.base;

import android.graphics.Bitmap;

import com.zenrimex.cyvabex.call.CallActivity;
import com.zenrimex.cyvabex.call.bean.JTCall;
import com.zenrimex.cyvabex.call.game.bean.GameRecord;
import com.zenrimex.cyvabex.doodle.DoodleDelegateData;

import java.io.File;

public interface ICallView {

    void onRemoteVideoResume();

    void onRemoteVideoPaused();

    boolean isHalfState();

    void onShowInComingView();

    void onUpdateVideoView();

    void onUpdateVoiceView();

    void onExit();

    void onStopFaceMode();

    void finishGameWebView();

    Bitmap getDoodleShareBackground();

    void receiveGameWebMessage(String params);

    /**
     * The boolean reports whether the view itself handled the tap.
     */
    boolean handleBlankSpaceClicked();

    void setActivityOrientation(boolean isScreenVerticalMode);

    void finishAllRequestDialog();

    Bitmap getDoodleCachedBitmap();

    void showCallFailDialog(String reason);

    void showCallEndDialog(String reason);
    
    void onShowGameWebView(String url, String title, boolean isScreenVerticalMode);

    void onShowWifiUnavailableDialog();

    void onHideWifiUnavailableDialog();

    void onShowAbnormalView(JTCall jtCall);

    void onShowMainView();

    void onCameraDidResume();

    void onCameraErrorOccurred();

    void onUpdateVideoSource();

    void onFullScreenChanged(boolean fullScreen);

    void onVideoPositionChanged(boolean xChanged);

    void onUpdateFaceMode(boolean sendFaceMode, boolean receiveFaceMode);

    void saveDoodleFile(File file);

    void onDismissSavingDoodleDialog();

    /**
     * All doodle inputs arrive in this one call, including the saved color and any earlier doodle
     * data to restore.
     */
    void onShowDoodleView(int doodleSourceType, String remoteUserId, String remoteUserName, boolean fullScreen, int doodleColor, DoodleDelegateData doodleData);

    void onShowImageShareView(int shareSourceType);

    void onHideDoodleView();

    void onHideImageShareView();

    void onUpdateDoodle(String pathName, String params);

    void onShowSharedImage(Bitmap imageBitmap);

    void onShowGameView(int sourceType, String remoteUserId, String remoteUserName, boolean screenVerticalModel, GameRecord record);

    void onUpdateGameView(int resultCode, String remoteUserId, String remoteUserName);

    /**
     * Gives access to the hosting CallActivity for work that needs the activity itself.
     */
    CallActivity getActivity();
}
