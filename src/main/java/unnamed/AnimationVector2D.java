/*
 * Mutable two-component float vector behind AnimationVector's index-based API: a reads a
 * component, e writes one, b reports the count 2, c returns a new zeroed vector and d zeroes this
 * one in place. Index 0 maps to v1 and index 1 to v2.
 */
package unnamed;

public final class AnimationVector2D extends AnimationVector {
    public float v1;
    public float v2;

    public AnimationVector2D(float v1, float v2) {
        super();
        this.v1 = v1;
        this.v2 = v2;
    }

    @Override
    public final float a(int index) {
        // Any index other than 0 or 1 reads as 0, e.g. a(2) returns 0.0F.
        return index != 0 ? (index != 1 ? 0.0F : this.v2) : this.v1;
    }

    @Override
    public final int b() {
        return 2;
    }

    @Override
    public final AnimationVector c() {
        return new AnimationVector2D(0.0F, 0.0F);
    }

    @Override
    public final void d() {
        this.v1 = 0.0F;
        this.v2 = 0.0F;
    }

    @Override
    public final void e(float value, int index) {
        if (index != 0) {
            if (index != 1) {
                // Out-of-range indices are ignored, leaving both components unchanged.
                return;
            }

            this.v2 = value;
        } else {
            this.v1 = value;
        }
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof AnimationVector2D) {
            AnimationVector2D other = (AnimationVector2D) o;
            return other.v1 == this.v1 && other.v2 == this.v2;
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // Combines the raw bit patterns as bits(v1) * 31 + bits(v2).
        return Float.floatToIntBits(this.v2) + Float.floatToIntBits(this.v1) * 31;
    }

    @Override
    public final String toString() {
        return "AnimationVector2D: v1 = " + this.v1 + ", v2 = " + this.v2;
    }
}
