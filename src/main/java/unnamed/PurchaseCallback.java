/*
 * Two-argument callback that forwards a product details map, arriving with an IAPResult, to a
 * VipPurchaseFragment. Mode 0 applies the map with true and every other mode applies it with
 * false. A null map is skipped, and each call returns tna.a.
 */
package unnamed;

import java.util.Map;

import org.cyvabex.inapppurchase.IAPResult;

public final class PurchaseCallback implements BinaryCallback {
    public final int mode;


    public final VipPurchaseFragment host;

    public PurchaseCallback(VipPurchaseFragment fragment, int i) {
        this.mode = i;
        this.host = fragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.mode;
        tna unit = tna.a;
        VipPurchaseFragment fragment = this.host;
        IAPResult result = (IAPResult) obj;
        Map map = (Map) obj2;
        switch (i) {
            case 0:
                CallDetailField companion = VipPurchaseFragment.companion;
                // getClass only forces a NullPointerException when result is null; the result is
                // not otherwise used.
                result.getClass();
                if (map != null) {
                    fragment.applyProductDetails(map, true);
                }
                return unit;
            default:
                CallDetailField companion2 = VipPurchaseFragment.companion;
                result.getClass();
                if (map != null) {
                    fragment.applyProductDetails(map, false);
                }
                return unit;
        }
    }
}
