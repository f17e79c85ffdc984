/*
 * Abstract contract for one store platform's billing: setup, support check, product and purchase
 * queries, the purchase flow, consume and acknowledge all return RxJava Observables, while
 * product-id lookups are synchronous and return arrays. PurchaseManagerExecutor holds several
 * implementations and picks one by comparing getPlatform() strings, so each implementation needs a
 * distinct platform name.
 */
package com.zenrimex.cyvabex.purchase;

import android.app.Activity;
import android.content.Context;

import io.reactivex.Observable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public abstract class BasePurchaseManager {

    /**
     * Shared empty-id placeholders that PurchaseManagerExecutor returns for unknown platforms;
     * every caller gets this same array instance, so it must not be written to.
     */
    public static final String[] EMPTY_3SKU = new String[]{"", "", ""};
    public static final String[] EMPTY_4SKU = new String[]{"", "", "", ""};

    @Retention(RetentionPolicy.SOURCE)
    public @interface PurchaseType {
    }

    public abstract Observable<?> setup(Context context);

    public abstract void destroy();

    public abstract String getPlatform();

    public abstract Observable<Boolean> isSupport(Context context);

    public abstract Observable<java.util.Map<String, PurchaseDetails>> queryProductDetail(Context context, boolean isSubscription, List<String> productIds);

    public abstract Observable queryPurchased(Context context);

    public abstract Observable purchase(Activity activity, PurchaseInfo purchaseInfo);

    public abstract Observable consumePurchasedProduct(PurchaseInfo purchaseInfo);

    public abstract Observable acknowledgePurchase(PurchaseInfo purchaseInfo);

    public abstract String[] getSubsProductIdsForPurchase(String product);

    public abstract String[] getDiscountSubsProductIdsForPurchase(String product);

    public abstract String[] getInappProductIds(String product);

    public abstract String[] getDiscountInappProductIds(String product);

    public abstract String transProductId(String productId, boolean isSubscription);
}
