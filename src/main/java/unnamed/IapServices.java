package unnamed;

import org.cyvabex.inapppurchase.IAPManager;

/**
 * Each getter casts its holder's value, so each CacheSizeConfig must yield the matching type or
 * the call throws ClassCastException.
 */
public abstract class IapServices {

    public static final LazyValue2 iapManagerHolder;
    public static final LazyValue2 billingServiceHolder;

    static {
        CacheSizeConfig iapManagerInit = new CacheSizeConfig(3);
        iapManagerHolder = new LazyValue2(iapManagerInit);
        CacheSizeConfig billingServiceInit = new CacheSizeConfig(4);
        billingServiceHolder = new LazyValue2(billingServiceInit);
    }

    public static IAPManager getIapManager() {
        return (IAPManager) iapManagerHolder.getValue();
    }

    public static BillingService getBillingService() {
        return (BillingService) billingServiceHolder.getValue();
    }
}
