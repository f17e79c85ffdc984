/*
 * Wraps an int as a value key. Two keys are equal exactly when their ints match, and the hash is
 * the int itself. The text form comes from StringUtils2.combine applied to the int and the prefix
 * "Output-".
 */
package unnamed;

public final class OutputKey {

    public final int value;

    public OutputKey(int value) {
        this.value = value;
    }

    @Override
    public final boolean equals(Object other) {
        boolean equal = false;
        int a = 0;
        if (other instanceof OutputKey) {
            int otherValue = ((OutputKey) other).value;
            a = this.value;
            if (a == otherValue) {
                equal = true;
            }
        }

        return equal;
    }

    @Override
    public final int hashCode() {
        // Returning the int keeps hashCode consistent with equals, because equal keys always hold
        // the same value.
        return this.value;
    }

    @Override
    public final String toString() {
        String prefix = "Output-";
        return StringUtils2.combine(this.value, prefix);
    }
}
