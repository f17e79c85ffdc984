/*
 * Reacts to conference event 7 for the ConfActivity it is built with, reading that activity's
 * conference through ConfActivity.getConf. For conference type 4 it prompts for a password and
 * rejoins with it. For type 2 it shows a notice whose confirmation closes the activity. Other
 * types and events do nothing.
 */
package com.zenrimex.cyvabex.conf;

import android.text.TextUtils;

import com.zenrimex.cyvabex.conf.bean.ConfInfo;

import com.zenrimex.cyvabex.manager.CallManager;

import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog;
import com.zenrimex.cyvabex.dialog.rx.RxEditTextDialog;

import nh.Strings;

public class ConfListener extends ConfInfo.ConfInfoCallback {

    /**
     * The activity whose conference is read and which is closed by the dialogs.
     */
    private final ConfActivity confActivity;

    public ConfListener(ConfActivity activity) {
        confActivity = activity;
    }

    @Override
    public void onConfEvent(int conf, int event) {
        // Only event 7 is handled, and only conference types 4 and 2 act on it.
        switch (event) {
            case 7:
                if (ConfActivity.getConf(confActivity).getType() == 4) {
                    String title;
                    // An empty stored password selects the first-prompt title; a stored one
                    // selects the retry title.
                    if (TextUtils.isEmpty(ConfActivity.getConf(confActivity).getPassword())) {
                        title = confActivity.getString(Strings.confPasswordTitle);
                    } else {
                        title = confActivity.getString(Strings.confPasswordRetryTitle);
                    }
                    // Non-cancelable text dialog; each String it emits goes to applyPassword.
                    new RxEditTextDialog.Builder(confActivity)
                            .setTitle(title)
                            .setHint(confActivity.getString(Strings.confPasswordTitle))
                            .setPositiveButtonText(confActivity.getString(Strings.ok))
                            .setNegativeButtonText(confActivity.getString(Strings.cancel))
                            .setCancelable(false)
                            .build()
                            .request()
                            .cast(String.class)
                            .doOnNext(text -> applyPassword(text))
                            .subscribe();
                } else if (ConfActivity.getConf(confActivity).getType() == 2) {
                    String tip;
                    // The tip wording differs for group conferences and is inserted twice into the
                    // message.
                    if (ConfActivity.getConf(confActivity).isGroupConf()) {
                        tip = "群组通话";
                    } else {
                        tip = "会议";
                    }
                    // The single positive button closes the activity once confirmed.
                    new RxBasicConfirmDialog.Builder(confActivity)
                            .setMessage(tip + "参与者账号异常，无法进行" + tip +"。请注意保护您的财产和个人信息安全，谨防诈骗。")
                            .setPositiveButtonText(confActivity.getString(Strings.ok))
                            .setCancelable(false)
                            .build()
                            .request()
                            .doOnNext(ok -> exitActivity())
                            .subscribe();
                }
                break;
        }
    }

    private void applyPassword(String password) {
        // A non-empty password rejoins through ConfManager with join params built from it; an
        // empty one closes the activity.
        if (!TextUtils.isEmpty(password)) {
            com.zenrimex.cyvabex.manager.ConfManager.getInstance().rejoin(ConfActivity.getConf(confActivity).createJoinParams(password));
        } else {
            confActivity.finish();
        }
    }

    private void exitActivity() {
        confActivity.finish();
    }
}
