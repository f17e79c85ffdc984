// Stand-in for CameraX (androidx.camera:camera-core/lifecycle/view/video, not served at the versions tried): the
// JVM host has no camera device, so no camera is ever found or bound; called members only.
package androidx.camera.video;

/** Where a VideoCapture sends its frames (a Recorder). */
public interface VideoOutput {
}
