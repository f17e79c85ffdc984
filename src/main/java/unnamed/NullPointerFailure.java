/*
 * NullPointerException subtype, constructed with or without a detail message.
 */
package unnamed;

public final class NullPointerFailure extends NullPointerException {
    public NullPointerFailure() {
    }

    public NullPointerFailure(String message) {
        super(message);
    }
}
