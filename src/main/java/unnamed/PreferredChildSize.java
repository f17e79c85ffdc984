/*
 * Value object holding a crop rectangle and two child sizes, with equality, hash and text built
 * from all three fields.
 */
package unnamed;

import android.graphics.Rect;
import android.util.Size;
import kotlin.jvm.internal.Intrinsics;

public final class PreferredChildSize {
    public final Rect cropRectBeforeScaling;
    public final Size childSizeToScale;
    public final Size originalSelectedChildSize;

    public PreferredChildSize(Rect cropRectBeforeScaling, Size childSizeToScale, Size originalSelectedChildSize) {
        // Only the two sizes are null-checked here. equals and hashCode call methods on
        // cropRectBeforeScaling, so it must be non-null too.
        childSizeToScale.getClass();
        originalSelectedChildSize.getClass();
        this.cropRectBeforeScaling = cropRectBeforeScaling;
        this.childSizeToScale = childSizeToScale;
        this.originalSelectedChildSize = originalSelectedChildSize;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof PreferredChildSize) {
                PreferredChildSize preferredChildSize = (PreferredChildSize) obj;
                // Rect.equals compares the four edges, and Intrinsics.areEqual is a null-tolerant
                // equals for the sizes.
                if (this.cropRectBeforeScaling.equals(preferredChildSize.cropRectBeforeScaling) && Intrinsics.areEqual(this.childSizeToScale, preferredChildSize.childSizeToScale) && Intrinsics.areEqual(this.originalSelectedChildSize, preferredChildSize.originalSelectedChildSize)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Field-by-field combination with multiplier 31. For example, field hashes 1, 2 and 3 give
        // (1*31+2)*31+3 = 1026.
        return this.originalSelectedChildSize.hashCode() + ((this.childSizeToScale.hashCode() + (this.cropRectBeforeScaling.hashCode() * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "PreferredChildSize(cropRectBeforeScaling=" + this.cropRectBeforeScaling + ", childSizeToScale=" + this.childSizeToScale + ", originalSelectedChildSize=" + this.originalSelectedChildSize + ")";
    }
}
