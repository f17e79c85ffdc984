package unnamed;

/** Hash folding for generated hashCode methods. */
public final class HashCodes {
    private HashCodes() {
    }

    /** Adds value's hash (0 for null) to result, then multiplies by multiplier for the next field. */
    public static int combine(int result, int multiplier, Object value) {
        return (result + (value == null ? 0 : value.hashCode())) * multiplier;
    }
}
