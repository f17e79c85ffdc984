package com.zenrimex.cyvabex.ui.splash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.zenrimex.cyvabex.JTApp;
import com.zenrimex.cyvabex.MainSupportActivity;
import com.zenrimex.cyvabex.login.LaunchActivity;
import com.zenrimex.cyvabex.mmkv.MMKVUtils;
import com.zenrimex.cyvabex.ui.PrivacyUtilsKt;

import unnamed.FamilyJoinChecker;
import unnamed.GlobalSessionManager;

/**
 * The launcher. It marks the process as started through the launcher, then opens the onboarding
 * screen when no account is stored, else the main screen. The extras it was started with (tab,
 * "arg_nav_class"/"arg_nav_data", "extra_from_track", ...) are handed on to that screen.
 */
public class SplashActivity extends AppCompatActivity {

    /**
     * True once the splash has run in this process.
     */
    public static boolean started;

    /**
     * A launcher-style intent for the splash; the track source travels in "extra_from_track".
     */
    public static Intent getSplashIntent(Context context, String from) {
        Intent intent = new Intent();
        intent.setClass(context, SplashActivity.class);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.putExtra("extra_from_track", from);
        return intent;
    }

    /**
     * The splash is needed while it has not run yet and either the privacy policy is not agreed or
     * there is no session and a family join is possible.
     */
    public static boolean shouldShowSplash() {
        return !started && (!PrivacyUtilsKt.isPrivacyPolicyAgreed()
                || !GlobalSessionManager.isInProgress(null) && FamilyJoinChecker.canJoin());
    }

    /**
     * Starts the app through the splash and opens the main screen on the given tab.
     */
    public static void start(Context context, int tab, String from) {
        Intent intent = getSplashIntent(context, from);
        intent.putExtra("extra_tab", tab);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        started = true;
        JTApp.initState = 0;
        // Opened again from the launcher while the app's task is running: the task comes to the
        // front as it was.
        Intent intent = getIntent();
        if (!isTaskRoot() && intent.hasCategory(Intent.CATEGORY_LAUNCHER)
                && Intent.ACTION_MAIN.equals(intent.getAction()) && intent.getExtras() == null) {
            finish();
            return;
        }
        Intent next;
        if (TextUtils.isEmpty(MMKVUtils.getLoggedUser())) {
            next = new Intent(this, LaunchActivity.class);
            next.putExtra("extra_launch_type", "launch");
        } else {
            next = new Intent(this, MainSupportActivity.class);
        }
        Bundle extras = intent.getExtras();
        if (extras != null) {
            next.putExtras(extras);
        }
        // A link opened from outside (VIEW) goes on as the uri the main screen opens (DeepLinkHandler).
        if (intent.getData() != null) {
            next.putExtra("extra_from_uri", intent.getData());
        }
        startActivity(next);
        finish();
    }
}
