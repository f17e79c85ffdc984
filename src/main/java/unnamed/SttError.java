package unnamed;

/**
 * A speech-to-text failure: its code and message, whether trying again can help, and an optional
 * cause and detail. The callers use the defaults constructor form: each bit of mask set (4, 8, 16)
 * puts the default (false, null, null) in place of the argument at that position.
 */
public final class SttError {
    public final SttErrorCode code;
    public final String message;
    public final boolean retryable;
    public final Throwable cause;
    public final Object detail;

    public SttError(SttErrorCode code, String message, boolean retryable, Throwable cause, Object detail) {
        this.code = code;
        this.message = message;
        this.retryable = retryable;
        this.cause = cause;
        this.detail = detail;
    }

    public SttError(SttErrorCode code, String message, boolean retryable, Throwable cause, Object detail, int mask) {
        this(code, message, (mask & 4) != 0 ? false : retryable, (mask & 8) != 0 ? null : cause,
                (mask & 16) != 0 ? null : detail);
    }

    @Override
    public String toString() {
        return "SttError(code=" + code + ", message=" + message + ", retryable=" + retryable + ")";
    }
}
