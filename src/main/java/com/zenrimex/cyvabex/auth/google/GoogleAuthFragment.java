/*
 * A headless fragment that starts Google sign-in and reports the result through a PublishSubject
 * set by the caller. onLogin launches the sign-in activity. onActivityResult then sends the
 * subject either an error (cancel or unreadable result) or one SocialUserInfo followed by
 * completion. It then signs the Google client out and removes itself from its fragment manager. If
 * no subject has been set when the result arrives, the outcome is only logged.
 */
package com.zenrimex.cyvabex.auth.google;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zenrimex.cyvabex.exception.JTException;
import com.zenrimex.cyvabex.social.SocialUserInfo;
import com.zenrimex.cyvabex.utils.LogUtils;

import io.reactivex.subjects.PublishSubject;

/**
 * 支持rx方式调用
 */
public class GoogleAuthFragment extends Fragment {

    /**
     * Receives at most one outcome per sign-in result; while null, results are logged and dropped.
     */
    public PublishSubject subject;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps this fragment and its subject across a configuration change
        // while the sign-in activity is in front, so the result reaches the same subject.
        setRetainInstance(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the login request code is handled, but the removal after the switch runs for any
        // result this fragment receives.
        switch (requestCode) {
            case GoogleAuthUtils.REQ_GOOGLE_LOGIN_CODE:
                if (resultCode == Activity.RESULT_CANCELED) {
                    // 取消
                    LogUtils.d(GoogleAuthUtils.TAG, "canceled");
                    if (subject != null) {
                        // A cancel ends the stream with an error and emits no value; sign-out is
                        // not called on this path.
                        subject.onError(new JTException(-122));
                    }
                } else {
                    // 登录
                    SocialUserInfo userInfo = GoogleAuthUtils.handleLoginResult(data);
                    // The finally block makes sign-out run after the result is read even if
                    // emitting to the subject throws.
                    try {
                        if (userInfo == null) {
                            LogUtils.e(GoogleAuthUtils.TAG, "result is invalid");
                            if (subject != null) {
                                subject.onError(new JTException("result is invalid"));
                            }
                        } else {
                            LogUtils.d(GoogleAuthUtils.TAG, "success:" + userInfo.getId());
                            if (subject != null) {
                                // Subscribers see exactly one value and then completion.
                                subject.onNext(userInfo);
                                subject.onComplete();
                            }
                        }
                    } finally {
                        // 执行退出
                        GoogleAuthUtils.logOut(requireContext());
                    }
                }
                break;
        }
        // 移除
        this.getParentFragmentManager().beginTransaction()
                .remove(this).commitAllowingStateLoss();
    }

    public void onLogin() {
        LogUtils.d(GoogleAuthUtils.TAG, "login");
        // Starting the intent from this fragment routes the result back to this fragment's
        // onActivityResult with the same request code.
        GoogleAuthUtils.googleLogin(this, GoogleAuthUtils.REQ_GOOGLE_LOGIN_CODE);
    }

    public PublishSubject getPublishSubject() {
        return subject;
    }

    /**
     * Replaces any earlier subject; the old one receives no further events.
     */
    public void setPublicSubject(PublishSubject subject) {
        this.subject = subject;
    }
}
