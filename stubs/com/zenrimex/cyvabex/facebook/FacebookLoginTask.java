package com.zenrimex.cyvabex.facebook;

import android.app.Activity;

import com.zenrimex.cyvabex.exception.JTException;
import com.zenrimex.cyvabex.social.SocialUserInfo;

import io.reactivex.Observable;

/**
 * Plain stand-in for the Facebook sign-in (the Facebook SDK is a sign-in service that is not
 * rebuilt here): no Facebook account can sign in on this host, so login ends with an error and
 * the callers take their failure path.
 */
public class FacebookLoginTask {
    private final Activity activity;

    public FacebookLoginTask(Activity activity) {
        this.activity = activity;
    }

    /** The signed-in account as a "facebook" SocialUserInfo; here always an error. */
    public Observable<SocialUserInfo> login() {
        return Observable.error(new JTException(-1, "Facebook sign-in is not available"));
    }
}
