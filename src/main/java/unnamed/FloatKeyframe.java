/*
 * Holds one float alongside a long handed to mw9; a copies the value from another instance, which
 * must be a FloatKeyframe or the cast fails, and b returns a copy with a new long.
 */
package unnamed;

public final class FloatKeyframe extends mw9 {
    public float value;

    public FloatKeyframe(long j, float f) {
        super(j);
        this.value = f;
    }

    @Override
    public final void a(mw9 other) {
        other.getClass();
        this.value = ((FloatKeyframe) other).value;
    }

    @Override
    public final mw9 b(long j) {
        return new FloatKeyframe(j, this.value);
    }
}
