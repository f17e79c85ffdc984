package com.zenrimex.cyvabex.conf.base;

import android.content.Context;

/**
 * The conference screen as its root presenter drives it: which page it shows for the state, and
 * how it ends.
 */
public interface IConfRootView {
    Context getContext();

    void checkVoicePermission();

    void onShowConfView();

    void onShowInviteeWaitingView();

    void onShowRedialView();

    void showFailedMessage(int messageRes, int iconRes);

    void onExit();
}
