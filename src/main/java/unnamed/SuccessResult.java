package unnamed;

/** The scanned account was verified as a parent account; the verify screen goes on to log in. */
public final class SuccessResult extends VerifyResult {
    public final BindKidRequest request;

    public SuccessResult(BindKidRequest request) {
        this.request = request;
    }
}
