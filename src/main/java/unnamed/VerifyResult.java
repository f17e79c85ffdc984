package unnamed;

/**
 * Outcome of verifying a scanned parent account (ParentAccountVerifyViewModel.verifyResult):
 * SuccessResult or FailureResult.
 */
public abstract class VerifyResult {
}
