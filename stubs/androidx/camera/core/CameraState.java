// Stand-in for CameraX (androidx.camera:camera-core/lifecycle/view, not served at the versions tried): the
// JVM host has no camera device, so no camera is ever found or bound; called members only.
package androidx.camera.core;

/** The state of a camera (open, closed, ...). */
public abstract class CameraState {
    public enum Type { PENDING_OPEN, OPENING, OPEN, CLOSING, CLOSED }

    public abstract Type getType();

    /** The error the camera met in this state; none on the host, which opens no camera. */
    public StateError getError() {
        return null;
    }

    /** A camera error: its code, whether the camera can recover, and its cause. */
    public static final class StateError {
        public enum ErrorType { RECOVERABLE, CRITICAL }

        private final int code;
        private final ErrorType type;
        private final Throwable cause;

        public StateError(int code, ErrorType type, Throwable cause) {
            this.code = code;
            this.type = type;
            this.cause = cause;
        }

        public int getCode() {
            return code;
        }

        public ErrorType getType() {
            return type;
        }

        public Throwable getCause() {
            return cause;
        }
    }

    public static CameraState create(final Type type) {
        return new CameraState() {
            @Override
            public Type getType() {
                return type;
            }
        };
    }
}
