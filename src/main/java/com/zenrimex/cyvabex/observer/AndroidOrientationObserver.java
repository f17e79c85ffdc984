/*
 * Tracks the screen rotation from orientation sensor events and pushes each change to the camera
 * manager and the screen-capture manager. enable first seeds the rotation from the current display
 * and then starts sensor callbacks, and mEnable makes repeated enable or disable calls do nothing.
 * Sensor degrees are converted through DisplayOrientationDetector, and only real changes reach
 * setRotation.
 */
package com.zenrimex.cyvabex.observer;

import android.content.Context;
import android.view.OrientationEventListener;

import androidx.core.content.ContextCompat;

import com.zenrimex.cyvabex.camera.DisplayOrientationDetector;
import com.zenrimex.cyvabex.camera.JTCameraManager;
import com.zenrimex.cyvabex.camera.screen.MtcScreenCaptureManager;

public class AndroidOrientationObserver extends OrientationEventListener {

    public final Context mContext;
    public boolean mEnable = false;
    public int mRotation;

    public AndroidOrientationObserver(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public void enable() {
        if (mEnable) {
            return;
        }
        int rotation = ContextCompat.getDisplayOrDefault(mContext).getRotation();
        setRotation(rotation);
        mEnable = true;
        super.enable();
    }

    @Override
    public void disable() {
        if (!mEnable) {
            return;
        }
        mEnable = false;
        super.disable();
    }

    @Override
    public void onOrientationChanged(int orientation) {
        int rotation = DisplayOrientationDetector.orientation2Rotation(orientation);
        // A result of -1 is an orientation the converter could not map, so it is skipped and the
        // last known rotation stays in force.
        if (rotation != -1 && rotation != mRotation) {
            setRotation(rotation);
        }
    }

    public final void setRotation(final int rotation) {
        // mRotation starts at 0, so a first value of 0 is not forwarded; only a differing value
        // updates the field and notifies both managers.
        if (mRotation == rotation) {
            return;
        }
        mRotation = rotation;
        JTCameraManager.INSTANCE.setRelativeRotation(rotation);
        MtcScreenCaptureManager.getInstance().updateCaptureRotation();
    }

    public int getRotation() {
        return mRotation;
    }
}
