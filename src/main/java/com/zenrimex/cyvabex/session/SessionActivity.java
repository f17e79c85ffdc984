/*
 * Base screen for both call and conference sessions, keyed by one session id carried in the
 * "extra_info_id" intent extra. createIntent builds that intent for the session's own activity
 * class, and onPrepareCreate reads the id back and runs the subclass's find-session hooks.
 * onCreate then runs the view hooks only if the activity is not finishing. The screen also records
 * display rotation in CallState on create and on every configuration change. It routes volume keys
 * to the current session, and it rebuilds itself when a new intent names a different session.
 */
package com.zenrimex.cyvabex.session;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.zenrimex.cyvabex.base.BaseFullScreenActivity;
import com.zenrimex.cyvabex.call.CallActivity;
import com.zenrimex.cyvabex.conf.ConfActivity;

import com.zenrimex.cyvabex.manager.CallManager;
import com.zenrimex.cyvabex.manager.ConfManager;
import com.zenrimex.cyvabex.utils.LogUtils;

import audio.VolumeKeyHandler;

import callstate.CallState;


/**
 * Extend for call & conf
 */
public abstract class SessionActivity extends BaseFullScreenActivity {

    /**
     * Id read from the launch intent, or -1 when the extra is missing; every id getter below
     * returns this same value.
     */
    public int sessionId;

    /**
     * CLEAR_TOP with SINGLE_TOP reuses an existing instance at the top of the stack, so it gets
     * onNewIntent instead of a second copy; NEW_TASK lets a non-activity context such as a service
     * start it.
     */
    public static Intent createIntent(Context context, JTSession session) {
        Class activityClass = session.getActivityClass();
        Intent intent = new Intent(context, activityClass);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("extra_info_id", session.getId());
        return intent;
    }

    public static void launch(Context context, JTSession session) {
        startSession(context, session);
    }

    public static void startSession(Context context, JTSession session) {
        context.startActivity(createIntent(context, session));
    }

    /**
     * Same intent as startSession, started through ContextCompat with no options bundle.
     */
    public static void startSessionCompat(Context context, JTSession session) {
        ContextCompat.startActivity(context, createIntent(context, session), null);
    }

    @Override
    public boolean onPrepareCreate(Bundle savedInstanceState) {
        super.onPrepareCreate(savedInstanceState);
        //记录rotation
        CallState.instance.setRotation(getWindowManager().getDefaultDisplay().getRotation());
        // The && below is short-circuit, so initConf runs only when initCall returned true.
        sessionId = getIntent().getIntExtra("extra_info_id", -1);
        log("onPrepareCreate:" + sessionId);
        // Each subclass finds its session here; one that is gone finishes the screen with false.
        return initCall(savedInstanceState) && initConf(savedInstanceState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views are set up once the content view is in place, unless the session was gone.
        if (!isFinishing()) {
            initCallViews(savedInstanceState);
            onCreateConf(savedInstanceState);
        }
    }

    /** The call screen's session hooks: find the call, then set up its views. */
    public boolean initCall(Bundle savedInstanceState) {
        return true;
    }

    public void initCallViews(Bundle savedInstanceState) {
    }

    /** The conference screen's session hooks: find the conference, then set it up. */
    public boolean initConf(Bundle savedInstanceState) {
        return true;
    }

    public void onCreateConf(Bundle savedInstanceState) {
    }

    /**
     * Call and conference ids share one field; which kind it is depends only on the subclass.
     */
    public final int getCallId() {
        return sessionId;
    }

    public final int getConfId() {
        return sessionId;
    }

    @Override
    public String getTitleText() {
        return "";
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //记录rotation
        CallState.instance.setRotation(getWindowManager().getDefaultDisplay().getRotation());
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // The session is looked up by this activity's concrete type; other subclasses get null and
        // fall through. The key is consumed only when the session asks to intercept volume keys,
        // otherwise the default handling changes the system volume.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            JTSession session = null;
            if (this instanceof CallActivity) {
                session = CallManager.getInstance().getJTCallById(sessionId);
            } else if (this instanceof ConfActivity) {
                session = ConfManager.getInstance().getConfInfo(sessionId);
            }
            if (session != null && session.interceptsVolumeKeys()) {
                VolumeKeyHandler.getInstance().handleVolumeKey(session);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public final int getSessionId() {
        return sessionId;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        int newSessionId = intent.getIntExtra("extra_info_id", -1);
        // Only a positive id different from the current one triggers a rebuild. For example,
        // current 5 and new 7 replaces the intent, and recreate makes onPrepareCreate read 7. The
        // same id, or a missing one (-1), keeps the old intent and session.
        if (newSessionId > 0 && newSessionId != sessionId) {
            // A different session: rebuild the activity for it
            LogUtils.d("JTApp", "onActivityNewIntent:" + getLogTag() + ", newSessionId=" + newSessionId);
            setIntent(intent);
            recreate();
        } else {
            LogUtils.d("JTApp", "onActivityNewIntent:" + getLogTag() + ", save sessionId");
        }
    }

    @Override
    public boolean shouldHideStatusBar() {
        // The status bar is hidden only in landscape.
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
