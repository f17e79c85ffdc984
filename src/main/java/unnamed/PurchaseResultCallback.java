/*
 * Binds one billing request to its IAPManagerGooglePlay manager and forwards each outcome to the
 * manager's static handlers with that request id.
 */
package unnamed;

import org.cyvabex.inapppurchase.googleplay.IAPManagerGooglePlay;

public final class PurchaseResultCallback {
    public final IAPManagerGooglePlay manager;
    public final int requestId;

    public PurchaseResultCallback(IAPManagerGooglePlay manager, int requestId) {
        this.manager = manager;
        this.requestId = requestId;
    }

    /**
     * Each deliver method passes the stored manager and requestId first, so one callback instance
     * reports only for its own request.
     */
    public void deliverResult(BillingResponse result) {
        IAPManagerGooglePlay.handleResult(manager, requestId, result);
    }

    public void deliverResultWithMessage(
            BillingResponse result, String message) {
        IAPManagerGooglePlay.handleResultWithMessage(manager, requestId, result, message);
    }

    public void deliverResultWithError(
            BillingResponse result,
            BillingDetails details) {
        IAPManagerGooglePlay.handleResultWithError(manager, requestId, result, details);
    }
}
