package unnamed;

/** Dp comparisons on raw float values (Dp.equals: same float bits). */
public final class DpMath {
    public static boolean areEqual(float a, float b) {
        return Float.compare(a, b) == 0;
    }
}
