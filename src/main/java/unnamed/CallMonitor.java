package unnamed;

import android.content.pm.PackageManager;

import com.cyvabex.cloud.zmf.ZmfVideo;
import com.zenrimex.cyvabex.JTApp;
import com.zenrimex.cyvabex.call.video.DualCameraController;
import com.zenrimex.cyvabex.camera.JTCameraManager;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds the call's video engine: the camera that calls, conferences and the effects preview
 * share. Each user takes the camera under its own session id (JTCameraManager counts them, so the
 * camera runs while any id holds it) and the preview sink hands captured frames on while a
 * preview is attached.
 */
public final class CallMonitor {

    public static final CallMonitor instance = new CallMonitor();

    /** Two cameras at once (dual capture). */
    public static final boolean dualCaptureSupported = DualCameraController.isSupported(JTApp.sContext);

    /** Duo face puts the front camera's face beside the back camera's picture. */
    public static final boolean duoFaceSupported =
            JTApp.sContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT);

    /** Frames of the attached preview; null while no preview is attached. */
    public static PreviewSink previewSink;

    private static final Map<Integer, Object> attached = new HashMap<>();

    private final Map<Integer, Object> sessions = new HashMap<>();

    /** Hands captured frames on to its listener. */
    public static final class PreviewSink implements ZmfVideo.CaptureCallback {
        public ZmfVideo.CaptureCallback listener;
        int handle;

        @Override
        public boolean onFrame(String id, int pixelFormat, int byteStride, int height, int[] config, ByteBuffer data) {
            ZmfVideo.CaptureCallback l = listener;
            return l != null && l.onFrame(id, pixelFormat, byteStride, height, config, data);
        }
    }

    /** The display's rotation (Surface.ROTATION_*) that the capture follows. */
    public static void setRotation(int displayRotation) {
        JTCameraManager.INSTANCE.setScreenRotation(displayRotation);
    }

    /** Takes the camera for a preview under sessionId. */
    public static synchronized void attach(int sessionId, Object owner) {
        attached.put(sessionId, owner);
        JTCameraManager.INSTANCE.start(sessionId);
        if (previewSink == null) {
            previewSink = new PreviewSink();
            previewSink.handle = ZmfVideo.captureAddCallback(previewSink);
        }
    }

    /** Gives back the camera that attach took under sessionId. */
    public static synchronized void detach(int sessionId) {
        attached.remove(sessionId);
        JTCameraManager.INSTANCE.stop(sessionId);
        if (attached.isEmpty() && previewSink != null) {
            ZmfVideo.captureRemoveCallback(previewSink.handle);
            previewSink = null;
        }
    }

    /** 0 while no preview holds the camera, else the number of previews that do. */
    public static synchronized int getState() {
        return attached.size();
    }

    public static void flipCamera() {
        JTCameraManager.INSTANCE.toggleLensFacing();
    }

    /** Records a call or conference session id and its owner (null: none). */
    public synchronized void register(int id, Object owner) {
        sessions.put(id, owner);
    }

    /** Runs the camera for session id (a video call or conference). */
    public synchronized void start(int id, Object owner) {
        register(id, owner);
        JTCameraManager.INSTANCE.start(id);
    }

    /** Stops the camera of session id; it goes on while another id holds it. */
    public synchronized void stop(int id) {
        sessions.remove(id);
        JTCameraManager.INSTANCE.stop(id);
    }
}
