/*
 * Base activity that, in onCreate, records the tracking path from the launching intent, passes
 * itself to ActivityHelper.attach, sets the theme from ThemeManager, requests the default
 * orientation, and only then calls onAfterCreate. The recorded path is put as "arg_from_path" on
 * every intent passed to startActivity or startActivityForResult and on results set through
 * setResultWithPath. TrackAgent hears of each pause and resume, and the back handlers catch
 * framework exceptions and fall back to finishing or to normal back handling.
 */
package com.zenrimex.cyvabex.common;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Menu;

import androidx.appcompat.app.AppCompatDelegate;

import com.zenrimex.cyvabex.JTApp;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import activities.ActivityHelper;

import com.cyvabex.ui.MtcUtils;

import com.zenrimex.cyvabex.theme.ThemeManager;

import com.zenrimex.cyvabex.events.TrackAgent;
import com.zenrimex.cyvabex.events.PagePathTracker;

import com.zenrimex.cyvabex.utils.LogUtils;
import com.zenrimex.cyvabex.utils.ExtendContextKt;
import com.zenrimex.cyvabex.utils.TrackerUtilsKt;
import com.zenrimex.cyvabex.mmkv.MMKVUtils;

/**
 * 包含 ActionBar 的活动基类
 */
public abstract class BaseActionBarActivity extends RxAppCompatActivity implements PagePathTracker {

    /**
     * Read from the launching intent in applyActivityConfig; it stays null until onCreate has run.
     */
    public String trackFromPath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base version always returns true; an override that returns false skips
        // onAfterCreate.
        if (applyActivityConfig(savedInstanceState)) {
            onAfterCreate(savedInstanceState);
        }
    }

    public abstract String getLogTag();

    public boolean isTransparentTheme() {
        return false;
    }

    public int getDefaultOrientation() {
        // Any orientation when the app flag allows it; otherwise portrait, in either direction as
        // the user holds it.
        if (JTApp.anyOrientation) {
            return ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        } else {
            return ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT;
        }
    }

    public boolean applyActivityConfig(Bundle savedInstanceState) {
        trackFromPath = TrackerUtilsKt.getTrackFromPath(getIntent(), this);
        ActivityHelper.attach(this);
        if (isTransparentTheme()) {
            setTheme(ThemeManager.getInstance().getActivityTheme(this).getTransparentStyle());
        } else {
            setTheme(ThemeManager.getInstance().getActivityTheme(this).getThemeResId());
        }
        // The orientation is only requested when it differs; if the request throws
        // IllegalStateException, it is logged and the activity keeps its current orientation.
        if (getDefaultOrientation() != getRequestedOrientation()) {
            try {
                setRequestedOrientation(getDefaultOrientation());
            } catch (IllegalStateException e) {
                LogUtils.warn(getLogTag(), "The activity is not supported to setRequestedOrientation on Android O");
            }
        }
        return true;
    }

    public void onAfterCreate(Bundle savedInstanceState) {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Menu icons are tinted in every theme except the cute one.
        if (!ExtendContextKt.isCuteTheme(this)) {
            MtcUtils.tintMenuItemIcons(this, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onPause() {
        super.onPause();
        TrackAgent.INSTANCE.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        TrackAgent.INSTANCE.onResume(this);
    }

    public void logInfo(String msg) {
        LogUtils.info(getLogTag(), msg);
    }

    @Override
    public void onBackPressed() {
        try {
            super.onBackPressed();
        } catch (IllegalStateException e) {
            // When the framework back handling throws IllegalStateException, the activity is
            // finished instead.
            LogUtils.error(getLogTag(), "onBackPressed fail", e);
            finish();
        }
    }

    /**
     * Returns true when the task moved to the back; if that throws, the superclass back handling
     * runs instead, skipping this class's catch, and false is returned.
     */
    public boolean moveToBackOrFinish() {
        boolean isBackSuccess = false;
        try {
            moveTaskToBack(true);
            isBackSuccess = true;
        } catch (Throwable t) {
            LogUtils.error(getLogTag(), "onMoveToBackPressed fail", t);
            super.onBackPressed();
        }
        return isBackSuccess;
    }

    public void setResultWithPath(int selfCloseReason, Intent data) {
        // data must not be null, since putExtra is called on it directly.
        setResult(selfCloseReason, data.putExtra("arg_from_path", getTrackFromPath()));
    }

    @Override
    public String getTrackFromPath() {
        return trackFromPath;
    }

    @Override
    public void startActivity(Intent intent) {
        // putExtra changes the caller's own intent, so the same intent object also carries the
        // path afterwards.
        super.startActivity(intent.putExtra("arg_from_path", getTrackFromPath()));
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent.putExtra("arg_from_path", getTrackFromPath()), requestCode);
    }

    /**
     * 夜间模式与默认设置一致时，重新加载主题，见 {@link ThemeManager#reset()}。
     */
    @Override
    public void recreate() {
        super.recreate();
        if (AppCompatDelegate.getDefaultNightMode() == MMKVUtils.getInt("dayNight", AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)) {
            ThemeManager.getInstance().reset();
        }
    }
}
