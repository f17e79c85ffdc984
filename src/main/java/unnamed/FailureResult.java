package unnamed;

/** The scanned account could not be verified as a parent account; reason is the other side's. */
public final class FailureResult extends VerifyResult {
    public final String reason;

    public FailureResult(String reason) {
        this.reason = reason;
    }
}
