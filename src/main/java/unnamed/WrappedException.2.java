package unnamed;

/**
 * Checked exception that always carries a message and a cause.
 */
public final class WrappedException extends Exception {
    public WrappedException(String message, Throwable cause) {
        super(message, cause);
    }
}
