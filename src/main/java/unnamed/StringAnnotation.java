package unnamed;

/**
 * Wraps one string with value-based equality; equals, hashCode and toString all use it, so value
 * must be non-null for comparison and hashing.
 */
public final class StringAnnotation {
    public final String value;

    public StringAnnotation(String value) {
        this.value = value;
    }

    @Override
    public final boolean equals(Object object) {
        // instanceof also rejects null.
        if (!(object instanceof StringAnnotation)) {
            return false;
        }
        StringAnnotation that = (StringAnnotation) object;
        return this.value.equals(that.value);
    }

    @Override
    public final int hashCode() {
        return this.value.hashCode();
    }

    @Override
    public final String toString() {
        return "StringAnnotation(value=" + this.value + ")";
    }
}
