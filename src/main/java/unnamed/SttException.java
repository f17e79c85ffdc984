package unnamed;

/** Thrown (unchecked) when the speech-to-text engine fails; carries the SttError. */
public final class SttException extends RuntimeException {
    public final SttError error;

    public SttException(SttError error) {
        super(error.code + ": " + error.message, error.cause);
        this.error = error;
    }
}
