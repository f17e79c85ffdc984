/*
 * Static helpers around the Google Sign-In client: starting the sign-in activity from a fragment,
 * turning the returned intent into a SocialUserInfo, and signing out. Each call builds its own
 * options from DEFAULT_SIGN_IN, so login and logout use the same configuration without sharing any
 * state.
 */
package com.zenrimex.cyvabex.auth.google;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.zenrimex.cyvabex.social.SocialUserInfo;
import com.zenrimex.cyvabex.utils.LogUtils;

public abstract class GoogleAuthUtils {

    /**
     * The same code must be passed to googleLogin and checked in
     * GoogleAuthFragment.onActivityResult, or the result is not handled.
     */
    public static final int REQ_GOOGLE_LOGIN_CODE = 100;
    /**
     * Same text as the fragment tag literal used in RxGoogleAuth.
     */
    public static final String TAG = "JTAuth.Google";

    public static void googleLogin(Fragment fragment, int requestCode) {
        GoogleSignInOptions gso = new
                GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).build();
        // requireContext throws IllegalStateException if the fragment is not attached, so this
        // must be called while it is added.
        GoogleSignInClient client = GoogleSignIn.getClient(fragment.requireContext(), gso);
        Intent signInIntent = client.getSignInIntent();
        fragment.startActivityForResult(signInIntent, requestCode);
    }

    public static SocialUserInfo handleLoginResult(Intent intent) {
        // getResult(ApiException.class) throws ApiException when the task holds a failed sign-in
        // status. That exception is logged and null is returned, just as for a null account, so
        // callers only need to check for null.
        Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(intent);
        try {
            GoogleSignInAccount account = task.getResult(ApiException.class);
            if (account != null) {
                SocialUserInfo userInfo = new SocialUserInfo("google")
                        .setId(account.getId())
                        .setName(account.getDisplayName())
                        .setUrl(account.getPhotoUrl() != null ? account.getPhotoUrl().toString() : null)
                        .setEmail(account.getEmail());
                return userInfo;
            }
        } catch (ApiException e) {
            LogUtils.e(TAG, "handleLoginResult ApiException " + e);
        }
        return null;
    }

    /**
     * 执行注销功能
     */
    public static void logOut(Context context) {
        GoogleSignInOptions gso = new
                GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).build();
        GoogleSignInClient client = GoogleSignIn.getClient(context, gso);
        // signOut returns a Task that is not awaited, so sign-out finishes asynchronously after
        // this method returns.
        client.signOut();
    }

}
