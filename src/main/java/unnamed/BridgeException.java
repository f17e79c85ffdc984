/*
 * Checked exception, thrown bare or wrapping an underlying cause.
 */
package unnamed;

public final class BridgeException extends Exception {

    public BridgeException() {
    }

    public BridgeException(Throwable cause) {
        super(cause);
    }
}
