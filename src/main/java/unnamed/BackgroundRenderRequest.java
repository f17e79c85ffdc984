/*
 * Holds one immutable set of inputs for a background render: an upright source bitmap, a
 * confidence mask with its own width and height, the original frame size and rotation, a
 * configuration tagged with a revision number, a timing flag, and three optional extras (a
 * replacement bitmap, a GPU texture and a raw RGBA buffer). The object computes nothing itself. It
 * is built once through the constructor, then compared, hashed and printed over all thirteen
 * fields.
 */
package unnamed;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;
import java.util.Arrays;
import kotlin.jvm.internal.Intrinsics;

public final class BackgroundRenderRequest {
    public final Bitmap sourceUpright;
    public final int maskWidth;
    public final int maskHeight;
    /**
     * Only the array reference is stored, so later writes to the caller's array show through this
     * request and change its hash.
     */
    public final float[] maskConfidences;
    public final int originalWidth;
    public final int originalHeight;
    public final int imageRotationDegrees;
    /**
     * Folded into the hash from both 32-bit halves, as Long.hashCode does.
     */
    public final long configurationRevision;
    public final RenderConfig configuration;
    /**
     * May be null, as may gpuTexture and originalRgba8888; hashCode counts a null in any of them
     * as 0.
     */
    public final Bitmap replacementBackground;
    public final boolean collectTimings;
    public final GlTexture gpuTexture;
    public final ByteBuffer originalRgba8888;

    /**
     * Stores each argument as given, with no checks. sourceUpright, maskConfidences and
     * configuration are dereferenced by equals and hashCode, so a null in any of them makes those
     * methods throw NullPointerException.
     */
    public BackgroundRenderRequest(Bitmap sourceUpright, int maskWidth, int maskHeight, float[] maskConfidences, int originalWidth, int originalHeight, int imageRotationDegrees, long configurationRevision, RenderConfig configuration, Bitmap replacementBackground, boolean collectTimings, GlTexture gpuTexture, ByteBuffer originalRgba8888) {
        this.sourceUpright = sourceUpright;
        this.maskWidth = maskWidth;
        this.maskHeight = maskHeight;
        this.maskConfidences = maskConfidences;
        this.originalWidth = originalWidth;
        this.originalHeight = originalHeight;
        this.imageRotationDegrees = imageRotationDegrees;
        this.configurationRevision = configurationRevision;
        this.configuration = configuration;
        this.replacementBackground = replacementBackground;
        this.collectTimings = collectTimings;
        this.gpuTexture = gpuTexture;
        this.originalRgba8888 = originalRgba8888;
    }

    /**
     * Same object returns true at once; otherwise the other object must be this type and match on
     * every field in declaration order, and the first mismatch returns false.
     */
    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof BackgroundRenderRequest) {
                BackgroundRenderRequest that = (BackgroundRenderRequest) other;
                // The three nullable fields go through Intrinsics.areEqual, so two nulls count as
                // equal.
                if (this.sourceUpright.equals(that.sourceUpright) && this.maskWidth == that.maskWidth && this.maskHeight == that.maskHeight && this.maskConfidences.equals(that.maskConfidences) && this.originalWidth == that.originalWidth && this.originalHeight == that.originalHeight && this.imageRotationDegrees == that.imageRotationDegrees && this.configurationRevision == that.configurationRevision && this.configuration.equals(that.configuration) && Intrinsics.areEqual(this.replacementBackground, that.replacementBackground) && this.collectTimings == that.collectTimings && Intrinsics.areEqual(this.gpuTexture, that.gpuTexture) && Intrinsics.areEqual(this.originalRgba8888, that.originalRgba8888)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Builds the hash by the usual multiply-by-31-then-add chain over the fields in declaration
     * order, so equal field values always give the same result.
     */
    @Override
    public final int hashCode() {
        int result = ((this.sourceUpright.hashCode() * 31 + this.maskWidth) * 31 + this.maskHeight) * 31;
        // Arrays.hashCode reads the array contents, so two distinct arrays holding the same values
        // hash alike.
        result = ((((Arrays.hashCode(this.maskConfidences) + result) * 31 + this.originalWidth) * 31 + this.originalHeight) * 31 + this.imageRotationDegrees) * 31;
        long j = this.configurationRevision;
        // The long is folded as j ^ (j >>> 32) and cut to int. For example, revision 4294967296
        // gives 4294967296 ^ 1, which cuts to 1, the same as revision 1.
        result = (this.configuration.hashCode() + (result + ((int) (j ^ (j >>> 32)))) * 31) * 31;
        Bitmap bitmap = this.replacementBackground;
        // A boolean adds 1231 for true and 1237 for false, the same values as Boolean.hashCode.
        result = ((result + (bitmap == null ? 0 : bitmap.hashCode())) * 31 + (this.collectTimings ? 1231 : 1237)) * 31;
        GlTexture texture = this.gpuTexture;
        result = (result + (texture == null ? 0 : texture.hashCode())) * 31;
        ByteBuffer byteBuffer = this.originalRgba8888;
        return result + (byteBuffer != null ? byteBuffer.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // Prints the mask through Arrays.toString so that its values appear instead of the array's
        // identity.
        String strArrToString = Arrays.toString(this.maskConfidences);
        StringBuilder sb = new StringBuilder("BackgroundGlRenderRequest(sourceUpright=");
        sb.append(this.sourceUpright);
        sb.append(", maskWidth=");
        sb.append(this.maskWidth);
        sb.append(", maskHeight=");
        sb.append(this.maskHeight);
        sb.append(", maskConfidences=");
        sb.append(strArrToString);
        sb.append(", originalWidth=");
        // The helper gets the width value, the height label and value, and the rotation label, and
        // the next append adds the rotation value after them.
        ErrorFactory2.appendFields(sb, this.originalWidth, ", originalHeight=", this.originalHeight, ", imageRotationDegrees=");
        sb.append(this.imageRotationDegrees);
        sb.append(", configurationRevision=");
        sb.append(this.configurationRevision);
        sb.append(", configuration=");
        sb.append(this.configuration);
        sb.append(", replacementBackground=");
        sb.append(this.replacementBackground);
        sb.append(", collectTimings=");
        sb.append(this.collectTimings);
        sb.append(", gpuTexture=");
        sb.append(this.gpuTexture);
        sb.append(", originalRgba8888=");
        sb.append(this.originalRgba8888);
        sb.append(")");
        return sb.toString();
    }
}
