/*
 * Process-wide singleton that starts and stops screen capture on top of CounterManager's
 * bookkeeping, paired with the orientation manager. The projection must be set through
 * setMediaProjection before start. A successful start creates a fresh JTScreenCapture, and a
 * successful stop tears it down and clears the projection.
 */
package com.zenrimex.cyvabex.camera.screen;

import android.media.projection.MediaProjection;

import com.zenrimex.cyvabex.JTApp;
import com.zenrimex.cyvabex.manager.CounterManager;
import com.zenrimex.cyvabex.manager.MtcOrientationManager;
import com.zenrimex.cyvabex.utils.LogUtils;

public class MtcScreenCaptureManager extends CounterManager {

    public final int GLOBAL_ID_OFFSET = 1073741823;
    public JTScreenCapture jtScreenCapture;
    public MediaProjection mediaProjection;

    @Override
    public boolean start(Integer localId) {
        // The orientation manager is called even when super.start reports failure. For example,
        // localId 5 is passed to it as 1073741828.
        MtcOrientationManager.getInstance().start(localId + GLOBAL_ID_OFFSET);
        boolean success = super.start(localId);

        if (success) {
            LogUtils.d("MtcScreenCaptureManager", "start");
            jtScreenCapture = new JTScreenCapture(JTApp.sContext);
            jtScreenCapture.start(mediaProjection);
            return true;
        }
        return false;
    }

    @Override
    public boolean stop(Integer localId) {
        MtcOrientationManager.getInstance().stop(localId + GLOBAL_ID_OFFSET);
        boolean success = super.stop(localId);
        if (success) {
            LogUtils.d("MtcScreenCaptureManager", "stop");
            jtScreenCapture.stop();
            jtScreenCapture = null;
            mediaProjection = null;
            return true;
        }
        return false;
    }

    /**
     * Does nothing when no capture is running.
     */
    public void updateCaptureRotation() {
        if (jtScreenCapture != null) {
            jtScreenCapture.updateCaptureRotation();
        }
    }

    public void setMediaProjection(MediaProjection mediaProjection) {
        this.mediaProjection = mediaProjection;
    }

    public static MtcScreenCaptureManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public abstract static class SingletonHolder {

        public static final MtcScreenCaptureManager INSTANCE = new MtcScreenCaptureManager();
    }
}
