// Stand-in for CameraX (androidx.camera:camera-core/lifecycle/view/video, not served at the versions tried): the
// JVM host has no camera device, so no camera is ever found or bound; called members only.
package androidx.camera.video;

import androidx.camera.core.CameraInfo;

import java.util.Collections;

/** Records the frames of a VideoCapture to a file, at the selected quality and bit rate. */
public final class Recorder implements VideoOutput {
    private final QualitySelector qualitySelector;
    private final int aspectRatio;
    private final int targetVideoEncodingBitRate;

    private Recorder(Builder builder) {
        this.qualitySelector = builder.qualitySelector;
        this.aspectRatio = builder.aspectRatio;
        this.targetVideoEncodingBitRate = builder.targetVideoEncodingBitRate;
    }

    public QualitySelector getQualitySelector() {
        return qualitySelector;
    }

    public int getAspectRatio() {
        return aspectRatio;
    }

    public int getTargetVideoEncodingBitRate() {
        return targetVideoEncodingBitRate;
    }

    /** What the camera can record; a camera of the host (there is none) records nothing. */
    public static VideoCapabilities getVideoCapabilities(CameraInfo cameraInfo) {
        return dynamicRange -> Collections.emptyList();
    }

    public static final class Builder {
        private QualitySelector qualitySelector = QualitySelector.from(Quality.FHD);
        private int aspectRatio = -1;
        private int targetVideoEncodingBitRate;

        public Builder setQualitySelector(QualitySelector qualitySelector) {
            this.qualitySelector = qualitySelector;
            return this;
        }

        public Builder setAspectRatio(int aspectRatio) {
            this.aspectRatio = aspectRatio;
            return this;
        }

        public Builder setTargetVideoEncodingBitRate(int bitrate) {
            if (bitrate <= 0) {
                throw new IllegalArgumentException("The requested target bitrate " + bitrate + " is not supported. Target bitrate must be greater than 0.");
            }
            this.targetVideoEncodingBitRate = bitrate;
            return this;
        }

        public Recorder build() {
            return new Recorder(this);
        }
    }
}
