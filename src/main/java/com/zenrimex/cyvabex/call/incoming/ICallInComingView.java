/*
 * Presenter callbacks that initialize the incoming-call screen and show conflict dialogs.
 */
package com.zenrimex.cyvabex.call.incoming;

public interface ICallInComingView {
    void showNormalCallDialog();

    void showMeetingCallDialog(boolean isGroupConf, boolean video);

    void onInitView(boolean video);
}
