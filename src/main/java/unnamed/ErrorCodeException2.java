/*
 * An IOException that also carries an integer error code next to the usual message and cause. Each
 * of the four constructors sets errorCode, so callers can branch on it after catching.
 */
package unnamed;

import java.io.IOException;

public class ErrorCodeException2 extends IOException {

    public final int errorCode;

    public ErrorCodeException2(int errorCode) {
        this.errorCode = errorCode;
    }

    public ErrorCodeException2(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public ErrorCodeException2(int errorCode, Exception cause) {
        super(cause);
        this.errorCode = errorCode;
    }

    public ErrorCodeException2(String message, Exception cause, int errorCode) {
        super(message, cause);
        this.errorCode = errorCode;
    }

}
