/*
 * Immutable value holding one float saturation adjustment, with equality, hashing and text all
 * built from that float alone.
 */
package unnamed;

public final class HslSaturation extends ColorAdjustment {

    public final float adjustment;

    public HslSaturation(float adjustment) {
        this.adjustment = adjustment;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof HslSaturation)) {
            return false;
        }
        HslSaturation other = (HslSaturation) o;
        // Float.compare makes NaN equal to NaN and keeps 0.0 distinct from -0.0, which agrees with
        // floatToIntBits in hashCode.
        return Float.compare(this.adjustment, other.adjustment) == 0;
    }

    @Override
    public final int hashCode() {
        return Float.floatToIntBits(this.adjustment);
    }

    @Override
    public final String toString() {
        return "HslSaturation(adjustment=" + this.adjustment + ")";
    }
}
