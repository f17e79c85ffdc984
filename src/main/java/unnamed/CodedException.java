/*
 * An exception that carries an integer error code with its message. The message-only constructor
 * sets the code to -1.
 */
package unnamed;

public final class CodedException extends BaseException {

    public final int errorCode;

    public CodedException(String message) {
        super(message, 0);
        errorCode = -1;
    }

    /**
     * The third argument is unused, and the base class always gets 0.
     */
    public CodedException(int errorCode, String detailMessage, int ignored) {
        super(detailMessage, 0);
        this.errorCode = errorCode;
    }

    public CodedException(int errorCode, String detailMessage, CodedException cause) {
        super(detailMessage, cause);
        this.errorCode = errorCode;
    }

    public CodedException(int errorCode, String detailMessage) {
        super(detailMessage);
        this.errorCode = errorCode;
    }
}
