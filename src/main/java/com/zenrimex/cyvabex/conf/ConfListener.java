package com.zenrimex.cyvabex.conf;

import android.text.TextUtils;

import com.zenrimex.cyvabex.conf.bean.ConfInfo;

import com.zenrimex.cyvabex.manager.CallManager;

import mc.AlertDialogs;
import mc.InputDialogs;

import nh.Strings;

public class ConfListener extends ConfInfo.ConfInfoCallback {

    private final ConfActivity confActivity;

    public ConfListener(ConfActivity activity) {
        confActivity = activity;
    }

    @Override
    public void onConfEvent(int conf, int event) {
        switch (event) {
            case 7:
                // Only event 7 is handled, and only for conference types 4 and 2; everything else
                // is ignored.
                if (ConfActivity.getConf(confActivity).getType() == 4) {
                    InputDialogs.Builder builder = new InputDialogs.Builder(confActivity);
                    String title;
                    // A non-empty stored password means an earlier attempt was made, so the retry
                    // title is shown.
                    if (TextUtils.isEmpty(ConfActivity.getConf(confActivity).getPassword())) {
                        title = confActivity.getString(Strings.confPasswordTitle);
                    } else {
                        title = confActivity.getString(Strings.confPasswordRetryTitle);
                    }
                    // The dialog cannot be cancelled, so leaving requires submitting, and empty
                    // text finishes the activity.
                    builder.setTitle(title)
                            .setMessage(confActivity.getString(Strings.confPasswordTitle))
                            .setPositiveButton(confActivity.getString(Strings.ok))
                            .setNegativeButton(confActivity.getString(Strings.cancel))
                            .notCancelable()
                            .create()
                            .setHint("")
                            .show()
                            .doOnNext(text -> applyPassword(text))
                            .subscribe();
                } else if (ConfActivity.getConf(confActivity).getType() == 2) {
                    String tip;
                    if (ConfActivity.getConf(confActivity).isGroupCall()) {
                        tip = "群组通话";
                    } else {
                        tip = "会议";
                    }
                    // The tip word is inserted twice into the message.
                    AlertDialogs.AlertDialogBuilder builder = new AlertDialogs.AlertDialogBuilder(confActivity);
                    builder.setMessage(tip + "参与者账号异常，无法进行" + tip +"。请注意保护您的财产和个人信息安全，谨防诈骗。")
                            .setPositiveButton(confActivity.getString(Strings.ok))
                            .notCancelable()
                            .notCanceledOnTouchOutside()
                            .onDismiss(() -> exitActivity())
                            .show();
                }
                break;
        }
    }

    /**
     * A non-empty password rejoins with new join params; empty input ends the screen.
     */
    private void applyPassword(String password) {
        if (!TextUtils.isEmpty(password)) {
            CallManager.getInstance().joinConf(ConfActivity.getConf(confActivity).createJoinParams(password));
        } else {
            confActivity.finish();
        }
    }

    private void exitActivity() {
        confActivity.finish();
    }
}
