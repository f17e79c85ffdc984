package com.zenrimex.cyvabex.call.video;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraCharacteristics;
import android.util.Size;

import androidx.camera.core.CameraState;

import com.google.android.cameraview.CameraService;
import com.zenrimex.cyvabex.JTApp;
import com.zenrimex.cyvabex.utils.LogUtils;
import com.cyvabex.cloud.zmf.ZmfVideo;

import java.nio.ByteBuffer;

/**
 * Dual capture in a call: a second camera service on the other lens beside JTCameraManager's,
 * whose frames go to the capture "secondary" (JTCall.startDualCamera attaches it to the main
 * track and the primary lens to the additional one). The service (and so owner) always exists;
 * startDual() binds the lens, stopDual() releases it and readies a fresh one.
 */
public final class DualCameraController implements CameraService.CameraServiceListener {

    /** The call's dual-capture controller. */
    public static final DualCameraController current = new DualCameraController();

    /** Resolutions asked of the two lenses. */
    public static final class DualCameraResolutions {
        public static final Size primarySize = new Size(640, 480);
        public static final Size secondarySize = new Size(480, 360);

        private DualCameraResolutions() {
        }
    }

    /** Where the controller writes its log lines. */
    public interface CameraLogger {
        void log(String message);
    }

    /** Whether the device can run two cameras at once (the dual-capture menus show only then). */
    public static boolean isSupported(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_CONCURRENT);
    }

    public CameraService.CameraLifecycleOwner owner;
    public CameraLogger logger = message -> LogUtils.d("DualCamera", message);
    public Size primaryResolution = DualCameraResolutions.primarySize;
    private CameraService service;

    public DualCameraController() {
        prepare();
    }

    /** Builds the secondary camera service if there is none; its lifecycle owner is owner. */
    public void prepare() {
        if (service == null) {
            service = new CameraService(JTApp.sContext, true);
            service.setListener(this);
            owner = service.getLifecycleOwner();
        }
    }

    /** Binds the back lens (the front one is JTCameraManager's) to the secondary capture. */
    public void startDual(Size primarySize, Size secondarySize) {
        prepare();
        logger.log("bind secondary lens, primary " + primarySize + ", secondary " + secondarySize);
        service.start(CameraCharacteristics.LENS_FACING_BACK);
    }

    /** Releases the secondary lens; lensFacing is the lens the main track goes back to. */
    public void stopDual(int lensFacing) {
        logger.log("stopDual, main track back on lens " + lensFacing);
        if (service != null) {
            service.destroy();
            service = null;
        }
        ZmfVideo.onCaptureDidStop("secondary");
        // A fresh, unbound service stands ready, so owner is there for the next start.
        prepare();
    }

    @Override
    public void onCameraAnalysis(ByteBuffer data, int format, int width, int height, int dx, int dy, int[] dsize,
                                 ByteBuffer dstOutput, int lensFacing, int relativeRotation, int sensorRotation) {
        ZmfVideo.onCapture("secondary", format, lensFacing == CameraCharacteristics.LENS_FACING_FRONT ? 1 : 2,
                relativeRotation, width, height, data);
    }

    @Override
    public void onCameraObserve(CameraState state) {
        logger.log("state " + state.getType());
    }

    @Override
    public void onCameraLog(String msg) {
        logger.log(msg);
    }
}
