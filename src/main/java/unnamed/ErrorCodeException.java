/*
 * IOException that wraps a cause and records an integer error code.
 */
package unnamed;

import java.io.IOException;

public final class ErrorCodeException extends IOException {
    public final int errorCode;

    public ErrorCodeException(int errorCode, Throwable t) {
        super(t);
        this.errorCode = errorCode;
    }
}
