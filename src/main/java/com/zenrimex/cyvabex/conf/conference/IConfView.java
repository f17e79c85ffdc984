/*
 * Declares the callbacks through which conference logic drives its screen. It covers the wait view
 * and its messages, the call chronometer and title, the camera, mute, speaker and share buttons,
 * screen-share changes, the exit and unmute dialogs, and the statistics view. It also exposes the
 * button views, the Context and the hosting ConfFragment, so callers can reach Android objects
 * through this interface.
 */
package com.zenrimex.cyvabex.conf.conference;

import android.content.Context;
import android.view.View;

import com.zenrimex.cloud.JCConference;

public interface IConfView {
    void onConfJustStarted();

    void onShowWaitingJoinInMessage();

    void onShowCreatingInMessage();

    /**
     * The action value is a long and is passed through without any meaning this interface defines.
     */
    void onShowWaitView(String actionText, long action);

    void onHideWaitView();

    void onStartChronometer();

    void onStopChronometer();

    void onSetTitle(String title);

    void setChronometerText(int minute);

    void onCameraBtnClick(View btnCamera);

    void onMuteBtnClick(View btnMute);

    void onSpeakerBtnClick(View btnSpeaker);

    void showStatisticsView(JCConference conference, String confId);

    View getBtnShare();

    View getBtnSpeaker();

    View getBtnMute();

    View getBtnCamera();

    void onShareBtnClick(View btnShare);

    void onScreenShareChanged(boolean isStart, boolean isSelf);

    void showExitConfDialogForChairman(final boolean isAutoEnterChatRoom);

    void showExitConfDialogForParticipant();

    void enableOperateButtons(boolean screenStateChanged);

    void showHostUnMuteSelfDialog();

    Context getContext();

    ConfFragment getFragment();

    void onChairmanChanged(boolean isChairman);

    void showDrawOverlayPermissionDialog();
}
