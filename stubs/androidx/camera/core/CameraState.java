// Stand-in for CameraX (androidx.camera:camera-core/lifecycle/view, not served at the versions tried): the
// JVM host has no camera device, so no camera is ever found or bound; called members only.
package androidx.camera.core;

/** The state of a camera (open, closed, ...). */
public abstract class CameraState {
    public enum Type { PENDING_OPEN, OPENING, OPEN, CLOSING, CLOSED }

    public abstract Type getType();

    public static CameraState create(final Type type) {
        return new CameraState() {
            @Override
            public Type getType() {
                return type;
            }
        };
    }
}
