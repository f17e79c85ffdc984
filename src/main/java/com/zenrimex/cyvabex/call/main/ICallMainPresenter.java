/*
 * Defines what the call main screen can ask of its presenter. This covers the lifecycle order
 * (initModel, attachView, detachView), user actions such as mute, speaker, camera, recording,
 * night vision, add call and ending the call, and queries of call and screen state.
 * CallMainPresenter implements it on top of a CallMainModel.
 */
package com.zenrimex.cyvabex.call.main;

import com.zenrimex.cyvabex.call.bean.JTCall;
import com.zenrimex.cyvabex.friend.ServerFriend;

public interface ICallMainPresenter {

    void initModel(JTCall jtCall);

    void attachView(ICallMainView view);

    void detachView();

    boolean isAttachView();

    JTCall getJTCall();

    void endCall();

    void mute(boolean mute);

    void turnOnSpeaker(boolean on);

    void turnOnCamera(boolean on);

    void turnOnVoiceRecord(boolean on);
    void toggleRecord(boolean isVideo);

    void turnOnVideoRecord(boolean on);

    void turnOnNightVision(boolean on);

    void requestAddCall();

    void setIntroductionDialogShowed(boolean isVideo);

    void setMainInteractTurnOn(boolean guideTurnOn);

    boolean hasMainInteractTurnOn();

    ServerFriend getServerFriend();

    boolean isFullScreen();

    void callPhone(String phone);

    void openGame();

    void onStatisticsBtnClick();

    boolean isVideo();

    boolean isRemoteCameraOn();

    void toVoiceCall();

}
