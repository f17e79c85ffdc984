/*
 * Function that null-checks its Boolean argument and returns the captured purchase response, the
 * same for every case index.
 */
package unnamed;

import com.zenrimex.cyvabex.http.model.PurchaseResponse;

import kotlin.jvm.functions.Function1;

public final class PurchaseResponseLambda implements Function1 {
    public final int caseIndex;
    public final PurchaseResponse response;

    public PurchaseResponseLambda(PurchaseResponse purchaseResponse, int i) {
        this.caseIndex = i;
        this.response = purchaseResponse;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.caseIndex;
        PurchaseResponse purchaseResponse = this.response;
        // A non-Boolean argument throws ClassCastException here; a null one throws
        // NullPointerException at getClass below.
        Boolean bool = (Boolean) obj;
        switch (i) {
            case 0:
                CallDetailField callDetailField = VipPurchaseFragment.companion;
                bool.getClass();
                return purchaseResponse;
            default:
                CallDetailField callDetailField2 = VipPurchaseFragment.companion;
                bool.getClass();
                return purchaseResponse;
        }
    }
}
