/*
 * Deferred supplier that captures a product index, a product type and a mode. invoke selects its
 * work by mode, and any mode without a case throws IllegalStateException naming it.
 */
package unnamed;

import org.cyvabex.inapppurchase.IAPProductType;
import org.cyvabex.inapppurchase.googleplay.IAPManagerGooglePlay;
import kotlin.jvm.functions.Function0;

public final class IapProductSupplier implements Function0 {
    public final int mode;
    public final int productIndex;
    public final IAPProductType productType;

    public IapProductSupplier(int productIndex, IAPProductType productType, int mode) {
        this.mode = mode;
        this.productIndex = productIndex;
        this.productType = productType;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            default: throw new IllegalStateException("kind " + mode);
        }
    }
}
