// Stand-in for CameraX (androidx.camera:camera-core/lifecycle/view/video, not served at the versions tried): the
// JVM host has no camera device, so no camera is ever found or bound; called members only.
package androidx.camera.video;

import java.util.Collections;
import java.util.List;

/** The qualities to record in, in order of preference. */
public final class QualitySelector {
    private final List<Quality> preferredQualities;

    private QualitySelector(List<Quality> preferredQualities) {
        this.preferredQualities = preferredQualities;
    }

    public static QualitySelector from(Quality quality) {
        if (quality == null || !Quality.ALL.contains(quality)) {
            throw new IllegalArgumentException("Invalid quality: " + quality);
        }
        return new QualitySelector(Collections.singletonList(quality));
    }

    public List<Quality> getPreferredQualities() {
        return preferredQualities;
    }
}
