package unnamed;

import org.cyvabex.inapppurchase.IAPManager;
import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Each getter casts its holder's value, so each CacheSizeConfig must yield the matching type or
 * the call throws ClassCastException.
 */
public abstract class IapServices {

    public static final Lazy iapManagerHolder;
    public static final Lazy billingServiceHolder;

    static {
        CacheSizeConfig iapManagerInit = new CacheSizeConfig(3);
        iapManagerHolder = LazyKt.lazy(iapManagerInit);
        CacheSizeConfig billingServiceInit = new CacheSizeConfig(4);
        billingServiceHolder = LazyKt.lazy(billingServiceInit);
    }

    public static IAPManager getIapManager() {
        return (IAPManager) iapManagerHolder.getValue();
    }

    public static com.zenrimex.cyvabex.vip.manager.JTIAPProductInfoManager getBillingService() {
        return (com.zenrimex.cyvabex.vip.manager.JTIAPProductInfoManager) billingServiceHolder.getValue();
    }
}
