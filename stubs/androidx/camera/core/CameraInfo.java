// Stand-in for CameraX (androidx.camera:camera-core/lifecycle/view, not served at the versions tried): the
// JVM host has no camera device, so no camera is ever found or bound; called members only.
package androidx.camera.core;

import androidx.lifecycle.LiveData;

/** What is known of a bound camera. */
public interface CameraInfo {
    int getLensFacing();

    LiveData<CameraState> getCameraState();

    int getSensorRotationDegrees();

    int getSensorRotationDegrees(int relativeRotation);

    LiveData<ZoomState> getZoomState();

    boolean hasFlashUnit();
}
