package com.zenrimex.cyvabex.base;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.zenrimex.cyvabex.utils.LogUtils;

/**
 * Base of the full-screen screens (the call and conference screens): no action bar, the status bar
 * hidden while shouldHideStatusBar says so, the orientation of getLayoutOrientation. onCreate first
 * asks onPrepareCreate whether the screen goes on, then sets the content of getLayoutId. On a
 * configuration change, a turn of the screen is reported to onOrientationChanged (with the change
 * of the screen's width in dp) and every change to onScreenStateChanged.
 */
public abstract class BaseFullScreenActivity extends RxAppCompatActivity {

    private int lastOrientation;
    private int lastScreenWidthDp;

    public String getLogTag() {
        return getClass().getSimpleName();
    }

    public void log(String message) {
        LogUtils.d(getLogTag(), message);
    }

    public String getTrackFrom() {
        return null;
    }

    public String getTitleText() {
        return null;
    }

    public int getLayoutId() {
        return 0;
    }

    /** The orientation the screen asks for; unspecified leaves it to the manifest and the device. */
    public int getLayoutOrientation() {
        return ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    }

    public boolean shouldHideStatusBar() {
        return false;
    }

    /** Runs before the content is set; false stops onCreate there. */
    public boolean onPrepareCreate(Bundle savedInstanceState) {
        return true;
    }

    /** The screen's current orientation (Configuration.ORIENTATION_PORTRAIT or _LANDSCAPE). */
    public int getOrientation() {
        return getResources().getConfiguration().orientation;
    }

    public boolean isLandscape() {
        return getOrientation() == Configuration.ORIENTATION_LANDSCAPE;
    }

    public int getStatusBarHeight() {
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * Full-screen video: hides the status bar, and the navigation bar too when withNavigation;
     * a swipe shows them for a while.
     */
    public void showFullScreen(boolean withNavigation) {
        WindowInsetsControllerCompat controller = new WindowInsetsControllerCompat(getWindow(), getWindow().getDecorView());
        controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        controller.hide(withNavigation ? WindowInsetsCompat.Type.systemBars() : WindowInsetsCompat.Type.statusBars());
    }

    /** Leaves full-screen video: the system bars show again (the status bar stays hidden while shouldHideStatusBar). */
    public void exitFullScreen(boolean withNavigation) {
        WindowInsetsControllerCompat controller = new WindowInsetsControllerCompat(getWindow(), getWindow().getDecorView());
        controller.show(!shouldHideStatusBar() ? WindowInsetsCompat.Type.systemBars() : WindowInsetsCompat.Type.navigationBars());
    }

    /** Asks for the orientation the screen's content needs; the base asks for none. */
    public void updateOrientation(boolean landscape) {
    }

    /** The screen turned: landscape or not, the change of its width in dp, the new orientation. */
    public void onOrientationChanged(boolean landscape, int diff, int newOrientation) {
    }

    public void onScreenStateChanged(boolean isLandscape, int screenWidth, int orientation) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!onPrepareCreate(savedInstanceState)) {
            return;
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        updateStatusBar();
        if (getLayoutOrientation() != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
            setRequestedOrientation(getLayoutOrientation());
        }
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        }
        Configuration configuration = getResources().getConfiguration();
        lastOrientation = configuration.orientation;
        lastScreenWidthDp = configuration.screenWidthDp;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateStatusBar();
        boolean landscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (newConfig.orientation != lastOrientation) {
            onOrientationChanged(landscape, newConfig.screenWidthDp - lastScreenWidthDp, newConfig.orientation);
        }
        lastOrientation = newConfig.orientation;
        lastScreenWidthDp = newConfig.screenWidthDp;
        onScreenStateChanged(landscape, newConfig.screenWidthDp, newConfig.orientation);
    }

    private void updateStatusBar() {
        if (shouldHideStatusBar()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
