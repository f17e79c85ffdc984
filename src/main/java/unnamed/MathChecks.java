package unnamed;

/** Argument and rounding checks for the integer maths helpers. */
public final class MathChecks {
    private MathChecks() {
    }

    /** Rounding mode UNNECESSARY: the result must be exact. */
    public static void requireExact(boolean exact) {
        if (!exact) {
            throw new ArithmeticException("mode was UNNECESSARY, but rounding was necessary");
        }
    }

    public static long requireNonNegative(long value, String name) {
        if (value < 0) {
            throw new IllegalArgumentException(name + " (" + value + ") must be >= 0");
        }
        return value;
    }
}
