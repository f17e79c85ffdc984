// Stand-in for CameraX (androidx.camera:camera-core/lifecycle/view, not served at the versions tried): the
// JVM host has no camera device, so no camera is ever found or bound; called members only.
package androidx.camera.core;

/** A camera bound to a lifecycle. */
public interface Camera {
    CameraInfo getCameraInfo();

    CameraControl getCameraControl();
}
