package unnamed;

/**
 * A check's status code; ResultMapper kind 25 passes only code -1.
 */
public class StatusResult {
    public final int code;

    public StatusResult(int code) {
        this.code = code;
    }
}
