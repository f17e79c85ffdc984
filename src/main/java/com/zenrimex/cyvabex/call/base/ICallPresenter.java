/*
 * Declares what a call screen asks of its presenter: binding and releasing an ICallView,
 * full-screen and orientation changes, the doodle, image-share and game panels, camera and phone
 * actions, and sending stream data or files. Because it extends the video manager's status
 * callback, every presenter also receives video status events from CallVideoManager.
 */
package com.zenrimex.cyvabex.call.base;

import android.view.View;

import com.zenrimex.cyvabex.bean.GameBean;
import com.zenrimex.cyvabex.call.bean.JTCall;
import com.zenrimex.cyvabex.call.video.CallVideoManager;
import com.zenrimex.cyvabex.doodle.DoodleDelegateData;

public interface ICallPresenter extends CallVideoManager.VideoManagerStatusCallBack {

    /**
     * Binds the view that later callbacks are delivered to; detachView releases it.
     */
    void attachView(ICallView iCallView);

    void detachView();

    boolean isFullScreen();

    void toggleFullScreen(boolean fullScreen);

    void onBlankSpaceClicked();

    boolean supportBackPressed();

    void showFloatWindow();

    void dismissFloatWindow();

    void requestShowDoodleView();

    void onManualHideDoodleView();

    void onManualHideImageShareView();

    void saveDoodleData(DoodleDelegateData doodleData);

    void requestShowImageShareView();

    void saveDoodleToLocal();

    void onRequestShowWebGameView(String url);

    void requestShowWebGameView(GameBean game, boolean commander, boolean play);

    void requestShowGameView();

    void onManualHideGameView();

    void toggleCamera(boolean camera);

    void refreshFriend();

    View.OnClickListener getSmallVideoClickListener();

    void setLocalInSmallVideo(boolean inSmall);

    void onMobileNetNegative();

    void callPhoneCyvaBexOut();

    void callPhone(String phoneNumber);

    void sendUpdateFaceModeInfo();

    void sendStopFaceModeInfo();

    void checkInteractionData();

    boolean isCallEnded();

    void setScreenOrientation(boolean b);

    /**
     * Exposes the underlying call so callers can reach state that this interface does not cover.
     */
    JTCall getJTCall();

    void saveDoodleColor(int color);

    void sendStreamData(String name, String data);

    void sendStreamFile(String name, String path);
}
