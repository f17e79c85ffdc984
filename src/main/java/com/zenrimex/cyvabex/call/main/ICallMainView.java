/*
 * Defines the callbacks the presenter uses to render the call screen. onInitView rebuilds the
 * button set from flags, the other on and show methods switch single controls, dialogs and toasts,
 * and getContext and getFragment give the presenter what it needs for strings, theme attributes
 * and confirmation dialogs.
 */
package com.zenrimex.cyvabex.call.main;

import android.content.Context;

public interface ICallMainView {

    void onInitView(boolean isVideo, boolean isCameraOn, boolean showFlip, boolean isMute, boolean showNight, boolean isNightOn, boolean showCallPhone);

    void onSetCameraOn(boolean cameraOn);

    void onSetNightVisionOn(boolean nightVisionOn);

    void onSetCallPhoneBtnEnable(boolean enable);

    void onSetAllBtnEnable(boolean enable);

    void onSetOperationBtnEnable(boolean enable);

    void onShowVideoRecordBtn(boolean enable);

    void onSetRecordBtnSelected(boolean isVideo, boolean selected);

    void onRequestAddCall(String uid, boolean isVideo);

    void onFullScreenChanged(boolean fullScreen);

    void showRecordIntroductionDialog(boolean isVideo);

    void showRecordToast(int resId);

    void showChooseGame();

    void showToastInfo(String info, int resId);

    void showToastFail(String info);

    boolean isFlipBtnVisible();

    void onExitVideoLayoutView();

    Context getContext();

    CallMainFragment getFragment();

}
