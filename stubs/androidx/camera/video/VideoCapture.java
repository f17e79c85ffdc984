// Stand-in for CameraX (androidx.camera:camera-core/lifecycle/view/video, not served at the versions tried): the
// JVM host has no camera device, so no camera is ever found or bound; called members only.
package androidx.camera.video;

import androidx.camera.core.UseCase;

/** Sends a camera's frames to a video output. */
public final class VideoCapture<T extends VideoOutput> extends UseCase {
    private final T output;
    private final int mirrorMode;
    private int targetRotation;

    private VideoCapture(Builder<T> builder) {
        this.output = builder.output;
        this.mirrorMode = builder.mirrorMode;
        this.targetRotation = builder.targetRotation;
    }

    public T getOutput() {
        return output;
    }

    public int getMirrorMode() {
        return mirrorMode;
    }

    public int getTargetRotation() {
        return targetRotation;
    }

    public void setTargetRotation(int rotation) {
        this.targetRotation = rotation;
    }

    public static final class Builder<T extends VideoOutput> {
        private final T output;
        private int mirrorMode;
        private int targetRotation;

        public Builder(T output) {
            this.output = output;
        }

        public Builder<T> setMirrorMode(int mirrorMode) {
            this.mirrorMode = mirrorMode;
            return this;
        }

        public Builder<T> setTargetRotation(int rotation) {
            this.targetRotation = rotation;
            return this;
        }

        public VideoCapture<T> build() {
            return new VideoCapture<>(this);
        }
    }
}
