/*
 * Checked exception that carries a message together with an ImmutableList.
 */
package unnamed;

import com.google.common.collect.ImmutableList;

public final class ValidationException extends Exception {
    /**
     * Uses the empty ImmutableList as the set.
     */
    public ValidationException(String msg) {
        this(msg, ImmutableList.of());
    }

    public ValidationException(String msg, ImmutableList set) {
        super(msg);
        // A null list is rejected with a NullPointerException.
        java.util.Objects.requireNonNull(set);
    }
}
