package unnamed;

/**
 * Unchecked base of the app's coded exceptions (CodedException, AppException), so they can be
 * thrown from Rx functions and Kotlin lambdas without a throws clause.
 */
public class BaseException extends RuntimeException {

    public BaseException(String message) {
        super(message);
    }

    public BaseException(String message, Throwable cause) {
        super(message, cause);
    }

    /** The int is not used (CodedException passes 0). */
    public BaseException(String message, int unused) {
        super(message);
    }
}
