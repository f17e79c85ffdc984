// Stand-in for CameraX (androidx.camera:camera-core/lifecycle/view, not served at the versions tried): the
// JVM host has no camera device, so no camera is ever found or bound; called members only.
package androidx.camera.core;

/** What a bound camera's frames are used for. */
public abstract class UseCase {
}
