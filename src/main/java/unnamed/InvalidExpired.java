/*
 * Immutable ValidationResult variant carrying one expired flag; equality, hashing and text all
 * depend on that flag alone.
 */
package unnamed;

public final class InvalidExpired extends ValidationResult {
    public InvalidExpired(boolean expired) {
        this.expired = expired;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof InvalidExpired)) {
            return false;
        }
        InvalidExpired invalidExpired = (InvalidExpired) obj;
        return this.expired == invalidExpired.expired;
    }

    /**
     * 1231 and 1237 are the values Boolean.hashCode returns for true and false, so the hash
     * matches Boolean.valueOf(expired).hashCode().
     */
    @Override
    public final int hashCode() {
        boolean expired = this.expired;
        return expired ? 1231 : 1237;
    }

    @Override
    public final String toString() {
        return "Invalid(expired=" + this.expired + ")";
    }

    public final boolean expired;
}
