// Stand-in for CameraX (androidx.camera:camera-core/lifecycle/view/video, not served at the versions tried): the
// JVM host has no camera device, so no camera is ever found or bound; called members only.
package androidx.camera.core;

/** The zoom of a camera: the current ratio and the range it may take. */
public interface ZoomState {
    float getZoomRatio();

    float getMaxZoomRatio();

    float getMinZoomRatio();
}
