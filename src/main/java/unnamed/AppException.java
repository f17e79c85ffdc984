/*
 * Final exception type that passes a message, and optionally a cause, on to BaseException.
 */
package unnamed;

public final class AppException extends BaseException {
    public AppException(String message) {
        super(message);
    }

    public AppException(String message, Throwable cause) {
        super(message, cause);
    }
}
