package unnamed;

/** Two floats packed into one long: x in the high 32 bits, y in the low 32 bits (raw float bits). */
public final class FloatPacker {
    private FloatPacker() {
    }

    public static long pack(float x, float y) {
        return ((long) Float.floatToRawIntBits(x) << 32) | (Float.floatToRawIntBits(y) & 0xffffffffL);
    }
}
