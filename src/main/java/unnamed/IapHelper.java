package unnamed;

import com.zenrimex.cyvabex.vip.model.JTIAPProductInfo;

import org.cyvabex.inapppurchase.IAPProductInfo;

/**
 * Brings a listed product up to date with the store's details of the same product id.
 */
public final class IapHelper {

    private IapHelper() {
    }

    public static void mergeProductInfo(JTIAPProductInfo product, IAPProductInfo details) {
        product.setPrice(details.getPrice());
        product.setAmountMicros(details.getAmountMicros());
        product.setCurrencyCode(details.getCurrencyCode());
    }
}
