/*
 * Ties a camera preview to the activity's visible lifetime and to the screen's power state.
 * onStart registers a screen-state receiver and starts the preview unless the screen is off, and
 * onStop unregisters it and stops the preview. Between those two calls the receiver restarts the
 * preview when the screen comes back on. Subclasses supply startPreview and stopPreview, and may
 * widen registerScreenReceiver, which onStart calls before it reads the screen state.
 */
package com.zenrimex.cyvabex.ui.camera;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.PowerManager;

import com.zenrimex.cyvabex.base.BaseActivity;
import com.zenrimex.cyvabex.utils.ActivityUtils;
import com.zenrimex.cyvabex.utils.ReceiverUtils;

public abstract class BaseCameraActivity extends BaseActivity {

    private boolean screenOff;
    /**
     * Of the broadcasts only SCREEN_OFF sets screenOff; SCREEN_ON and USER_PRESENT both clear it,
     * so one wake-up can call startPreview twice. Preview restarts only between onStart and onStop;
     * onStart reads the screen's state itself, since the receiver hears nothing while stopped.
     */
    private final BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            screenOff = Intent.ACTION_SCREEN_OFF.equals(intent.getAction());
            if (!screenOff && started) startPreview();
        }
    };
    /**
     * Set true in onStart and false in onStop; the receiver checks it so that a broadcast
     * delivered outside that window does not start the preview.
     */
    private boolean started;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtils.applyWindowStyle(this, 85, 2);
    }

    @Override protected void onStart() {
        super.onStart();
        // The receiver is registered before isInteractive is read, so a screen change that happens
        // right after the read is still delivered.
        registerScreenReceiver();
        started = true;
        screenOff = !((PowerManager) getSystemService(Context.POWER_SERVICE)).isInteractive();
        if (screenOff) return;
        startPreview();
    }

    @Override protected void onStop() {
        super.onStop();
        unregisterScreenReceiver();
        started = false;
        stopPreview();
    }

    protected void registerScreenReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        registerReceiver(screenReceiver, filter);
    }

    private void unregisterScreenReceiver() {
        ReceiverUtils.unregister(this, screenReceiver);
    }

    @Override protected boolean isKeepScreenOn() {
        return true;
    }

    @Override protected boolean isFullscreenMode() {
        return false;
    }

    /**
     * Defaults to 0; subclasses override it, and CameraActivity passes the value to
     * CameraLayout.startCapture each time the preview starts.
     */
    protected int getBottomInset() {
        return 0;
    }

    protected abstract void startPreview();

    protected abstract void stopPreview();
}
