package unnamed;

import org.cyvabex.inapppurchase.IAPManager;
import org.cyvabex.inapppurchase.IAPProductInfo;
import org.cyvabex.inapppurchase.IAPResult;
import org.cyvabex.inapppurchase.IAPResultCode;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * The callback of an IAP product query (IAPManager.queryProduct): the store's products, in the
 * order of the asked ids, go on to the purchase page. A (result, products) handler gets every
 * answer (VipPurchaseFragment's PurchaseCallback); a products-only handler gets them on an Ok
 * result (VipDiscountPlanAFragment).
 */
public final class ProductQueryCallback implements Function2<IAPResult, Map<String, IAPProductInfo>, Unit> {
    public final IAPManager iapManager;
    public final Object tag;
    public final List<String> productIds;
    public final Object callback;

    public ProductQueryCallback(IAPManager iapManager, Object tag, List<String> productIds,
            Function1<? super Map<String, ?>, Unit> callback) {
        this.iapManager = iapManager;
        this.tag = tag;
        this.productIds = productIds;
        this.callback = callback;
    }

    public ProductQueryCallback(IAPManager iapManager, Object tag, List<String> productIds,
            Function2 callback, int kind) {
        this.iapManager = iapManager;
        this.tag = tag;
        this.productIds = productIds;
        this.callback = callback;
    }

    @Override
    public Unit invoke(IAPResult result, Map<String, IAPProductInfo> products) {
        Map<String, IAPProductInfo> asked = null;
        if (products != null) {
            asked = new LinkedHashMap<>();
            for (String id : productIds) {
                IAPProductInfo product = products.get(id);
                if (product != null) {
                    asked.put(id, product);
                }
            }
        }
        if (callback instanceof Function2) {
            ((Function2) callback).invoke(result, asked);
        } else if (result.getResultCode() == IAPResultCode.Ok && asked != null) {
            ((Function1) callback).invoke(asked);
        }
        return Unit.INSTANCE;
    }
}
