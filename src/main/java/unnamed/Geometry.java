/*
 * Reads x from the long's high 32 bits and y from its low 32 bits, each as raw float bits. Every
 * operation unpacks both, works on each component and repacks.
 */
package unnamed;

/** Arithmetic on two-float vectors packed by FloatPacker. */
public final class Geometry {
    private Geometry() {
    }

    public static float getX(long vector) {
        return Float.intBitsToFloat((int) (vector >> 32));
    }

    public static float getY(long vector) {
        return Float.intBitsToFloat((int) (vector & 0xffffffffL));
    }

    public static long times(long vector, float scalar) {
        return FloatPacker.pack(getX(vector) * scalar, getY(vector) * scalar);
    }

    public static long plus(long a, long b) {
        return FloatPacker.pack(getX(a) + getX(b), getY(a) + getY(b));
    }
}
