// Stand-in for CameraX (androidx.camera:camera-core/lifecycle/view/video, not served at the versions tried): the
// JVM host has no camera device, so no camera is ever found or bound; called members only.
package androidx.camera.core;

import java.util.concurrent.TimeUnit;

/** Focus and metering at a point, cancelled after a while unless the duration is 0. */
public final class FocusMeteringAction {
    private final MeteringPoint point;
    private final long autoCancelDurationMs;

    private FocusMeteringAction(Builder builder) {
        this.point = builder.point;
        this.autoCancelDurationMs = builder.autoCancelDurationMs;
    }

    public MeteringPoint getMeteringPoint() {
        return point;
    }

    public long getAutoCancelDurationInMillis() {
        return autoCancelDurationMs;
    }

    public static final class Builder {
        private final MeteringPoint point;
        private long autoCancelDurationMs = 5000L;

        public Builder(MeteringPoint point) {
            this.point = point;
        }

        public Builder setAutoCancelDuration(long duration, TimeUnit timeUnit) {
            if (duration < 1) {
                throw new IllegalArgumentException("autoCancelDuration must be at least 1");
            }
            this.autoCancelDurationMs = timeUnit.toMillis(duration);
            return this;
        }

        public FocusMeteringAction build() {
            return new FocusMeteringAction(this);
        }
    }
}
