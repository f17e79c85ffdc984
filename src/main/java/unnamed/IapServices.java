/*
 * Holds two process-wide singletons, the Google Play purchase manager and the product info
 * manager, behind Kotlin lazy holders. The getters force creation on their first call, and later
 * calls return the same instance. The purchase manager reads the application's static context at
 * that first call, not when the class loads. Kotlin's default lazy is synchronized, so concurrent
 * first calls still build one instance.
 */
package unnamed;

import org.cyvabex.inapppurchase.IAPManager;
import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * The app's store (the Google Play IAP manager) and its product list, each made on first use.
 */
public abstract class IapServices {

    public static final Lazy iapManagerHolder;
    public static final Lazy billingServiceHolder;

    static {
        CacheSizeConfig iapManagerInit = new CacheSizeConfig(3);
        iapManagerHolder = LazyKt.lazy(() -> new org.cyvabex.inapppurchase.googleplay.IAPManagerGooglePlay(com.zenrimex.cyvabex.JTApp.sContext));
        CacheSizeConfig billingServiceInit = new CacheSizeConfig(4);
        billingServiceHolder = LazyKt.lazy(com.zenrimex.cyvabex.vip.manager.JTIAPProductInfoManager::new);
    }

    public static IAPManager getIapManager() {
        return (IAPManager) iapManagerHolder.getValue();
    }

    public static com.zenrimex.cyvabex.vip.manager.JTIAPProductInfoManager getBillingService() {
        return (com.zenrimex.cyvabex.vip.manager.JTIAPProductInfoManager) billingServiceHolder.getValue();
    }
}
