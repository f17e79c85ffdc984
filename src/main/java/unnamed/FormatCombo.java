/*
 * Value describing a container code plus optional video and audio MIME types, with equality,
 * hashing and text form over all three fields.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class FormatCombo {
    public final int container;
    public final String videoMime;
    public final String audioMime;

    public FormatCombo(int container, String videoMime, String audioMime) {
        this.container = container;
        this.videoMime = videoMime;
        this.audioMime = audioMime;

        // The fields are assigned first. With both types null, checkArgument(false, ...) throws
        // IllegalArgumentException, so every constructed instance has at least one track type.
        if (videoMime == null && audioMime == null) {
            com.google.android.gms.common.internal.Preconditions.checkArgument(false, "FormatCombo must have at least one valid track. Both videoMime and audioMime cannot be null.");
            throw null;
        }
    }

    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof FormatCombo) {
                FormatCombo that = (FormatCombo) other;

                // areEqual treats two nulls as equal, so a missing track compares equal to a
                // missing track.
                if (this.container == that.container && Intrinsics.areEqual(this.videoMime, that.videoMime) && Intrinsics.areEqual(this.audioMime, that.audioMime)) {
                    return true;
                }
            }

            return false;
        }
        return true;
    }

    public final int hashCode() {
        int h = container;
        // A null type contributes 0; e.g. container 1, videoMime null and audioMime "x" give 31,
        // then 31*31+120 = 1081.
        h = h * 31 + (videoMime == null ? 0 : videoMime.hashCode());
        h = h * 31 + (audioMime == null ? 0 : audioMime.hashCode());
        return h;
    }

    public final String toString() {
        return StringUtils2.appendLast(
                new StringBuilder("FormatCombo(container=")
                        .append(container)
                        .append(", videoMime=")
                        .append(videoMime)
                        .append(", audioMime="),
                audioMime,
                ')'
        );
    }
}
