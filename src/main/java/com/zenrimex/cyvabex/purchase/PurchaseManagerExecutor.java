/*
 * Routes billing calls to one of several store-specific BasePurchaseManager instances, choosing by
 * platform string. Reactive calls find their manager through getRxPurchaseManager, which falls
 * back to the first manager for an unknown platform. The synchronous lookups handle an unknown
 * platform in their own ways: an error Observable with JTException(-116), an
 * IllegalArgumentException, placeholder arrays or the unchanged id. Product-id arrays of different
 * platforms are treated as index-aligned, which transProductIdForPurchase relies on to map an id
 * from one platform to another.
 */
package com.zenrimex.cyvabex.purchase;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.zenrimex.cyvabex.exception.JTException;
import com.zenrimex.cyvabex.helpers.JusHelper;
import com.zenrimex.cyvabex.rx.RxParameter;
import com.zenrimex.cyvabex.rx.RxSource;
import com.zenrimex.cyvabex.utils.LogUtils;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PurchaseManagerExecutor {

    /**
     * Order matters: index 0 is the default platform and the fallback for unknown platform names.
     */
    public BasePurchaseManager[] mBasePurchaseManagers;

    public PurchaseManagerExecutor() {
        // Read once at construction; later changes to the helper's list are not seen here.
        mBasePurchaseManagers = JusHelper.getInstance().getPurchaseManager();
    }

    public Observable<?> setup(Context context) {
        // flatMap runs every manager's setup; toList waits for all of them to complete, then map
        // emits a single TRUE whatever they emitted, and an error from any manager fails the whole
        // chain.
        return Observable.fromArray(mBasePurchaseManagers).flatMap(it -> it.setup(context))
                .toList()
                .map(it -> Boolean.TRUE)
                .toObservable();
    }

    /**
     * Sets up only the first manager whose platform matches; no match yields an error Observable
     * with JTException(-116) instead of throwing.
     */
    public Observable<?> setup(Context context, String platform) {
        for (BasePurchaseManager it : mBasePurchaseManagers) {
            if (it.getPlatform().equals(platform)) {
                return it.setup(context);
            }
        }
        return Observable.error(new JTException(-116));
    }

    public void destroy() {
        // With no scheduler this subscription runs synchronously, so every manager is destroyed in
        // array order before the method returns.
        Observable.fromArray(mBasePurchaseManagers)
                .doOnNext(it -> it.destroy())
                .subscribe();
    }

    public Observable isSupport(Context context, String platform) {
        for (BasePurchaseManager it : mBasePurchaseManagers) {
            if (it.getPlatform().equals(platform)) {
                return it.isSupport(context);
            }
        }
        return Observable.error(new JTException(-116));
    }

    public Observable<java.util.Map<String, PurchaseDetails>> queryProductDetail(Context context, boolean isSubscription, List<String> productIds, String platform) {
        // zipWith pairs the single emitted manager with the arguments nested as (manager,
        // (context, (isSubscription, productIds))); flatMap unpacks them by the same nesting, so
        // changing one side means changing the other.
        return getRxPurchaseManager(platform)
                .zipWith(Observable.just(new RxParameter(context, new RxParameter(isSubscription, productIds))),
                        (manager, rxParameter) -> new RxParameter(manager, rxParameter))
                .flatMap(it -> ((BasePurchaseManager) it.getParamX()).queryProductDetail(
                        (Context) ((RxParameter) it.getParamY()).getParamX(), (Boolean) ((RxParameter) ((RxParameter) it.getParamY()).getParamY()).getParamX(), (List<String>) ((RxParameter) ((RxParameter) it.getParamY()).getParamY()).getParamY())
                );
    }

    public Observable queryPurchased(Context context, String platform) {
        // Unlike the other methods, this pair is (context, manager): the context is paramX and the
        // manager paramY.
        return getRxPurchaseManager(platform)
                .zipWith(Observable.just(context),
                        (manager, rxParameter) -> new RxParameter(rxParameter, manager))
                .flatMap(it -> ((BasePurchaseManager) it.getParamY()).queryPurchased((Context) it.getParamX()));
    }

    public Observable<PurchaseInfo> purchase(Activity activity, PurchaseInfo purchaseInfo, String platform) {
        // Packed as (manager, (activity, purchaseInfo)) and unpacked in flatMap in that order.
        return getRxPurchaseManager(platform)
                .zipWith(Observable.just(new RxParameter(activity, purchaseInfo)),
                        (manager, rxParameter) -> new RxParameter(manager, rxParameter))
                .<PurchaseInfo>flatMap(it -> ((BasePurchaseManager) it.getParamX()).purchase((Activity) ((RxParameter) it.getParamY()).getParamX(), (PurchaseInfo) ((RxParameter) it.getParamY()).getParamY()));
    }

    /**
     * The purchases the platform holds for these skus (subscriptions or one-time products, as
     * isSubscription says), in the order the platform lists them.
     */
    public Observable<List<PurchaseInfo>> getPurchaseInfo(Context context, boolean isSubscription, List<String> productIds, String platform) {
        // The value queryPurchased emits must be a Map, or the cast throws inside map and reaches
        // subscribers as onError; values that are not PurchaseInfo are skipped.
        return ((Observable<?>) queryPurchased(context, platform)).map(purchased -> {
            List<PurchaseInfo> result = new ArrayList<>();
            for (Object it : ((java.util.Map<?, ?>) purchased).values()) {
                // Both conditions must hold: with productIds [a] and isSubscription true, a
                // purchase with sku a flagged as a one-time product is dropped.
                if (it instanceof PurchaseInfo && productIds.contains(((PurchaseInfo) it).getSku())
                        && ((PurchaseInfo) it).isSubscription() == isSubscription) {
                    result.add((PurchaseInfo) it);
                }
            }
            return result;
        });
    }

    /** Sends a store purchase to the app server (HttpPurchaseManager's purchase). */
    public Observable<com.zenrimex.cyvabex.http.model.PurchaseResponse> purchase(String platform, HttpPurchaseBody body) {
        return HttpPurchaseManagerKt.purchase(this, platform, body);
    }

    public Observable consumePurchasedProduct(PurchaseInfo purchaseInfo, String platform) {
        return getRxPurchaseManager(platform)
                .zipWith(Observable.just(purchaseInfo),
                        (manager, rxParameter) -> new RxSource(manager, rxParameter))
                .flatMap(it -> ((BasePurchaseManager) it.getParamX()).consumePurchasedProduct((PurchaseInfo) it.getParamY()));
    }

    public Observable acknowledgePurchase(PurchaseInfo purchaseInfo, String platform) {
        return getRxPurchaseManager(platform)
                .zipWith(Observable.just(purchaseInfo),
                        (manager, rxParameter) -> new RxParameter(manager, rxParameter))
                .flatMap(it -> ((BasePurchaseManager) it.getParamX()).acknowledgePurchase((PurchaseInfo) it.getParamY()));
    }

    public String[] getSubsProductIdsForPurchase(String type, String platform) {
        for (BasePurchaseManager it : mBasePurchaseManagers) {
            if (it.getPlatform().equals(platform)) {
                return it.getSubsProductIdsForPurchase(type);
            }
        }

        // An unknown platform throws here, while the discount variants below return placeholders
        // instead.
        throw new IllegalArgumentException("Invalid platform - " + platform);
    }

    public String[] getDiscountSubsProductIdsForPurchase(String type, String platform) {
        for (BasePurchaseManager it : mBasePurchaseManagers) {
            if (it.getPlatform().equals(platform)) {
                return it.getDiscountSubsProductIdsForPurchase(type);
            }
        }
        // An unknown platform gets the shared three-slot placeholder, not a copy.
        return BasePurchaseManager.EMPTY_3SKU;
    }

    public String[] getInappProductIds(String type, String platform) {
        for (BasePurchaseManager it : mBasePurchaseManagers) {
            if (it.getPlatform().equals(platform)) {
                return it.getInappProductIds(type);
            }
        }

        throw new IllegalArgumentException("Invalid platform - " + platform);
    }

    public String[] getDiscountInappProductIds(String type, String platform) {
        for (BasePurchaseManager it : mBasePurchaseManagers) {
            if (it.getPlatform().equals(platform)) {
                return it.getDiscountInappProductIds(type);
            }
        }
        // The placeholder length depends on type: kidsPremium gets four empty slots, any other
        // type gets three.
        if ("kidsPremium".equals(type)) {
            return BasePurchaseManager.EMPTY_4SKU;
        } else {
            return BasePurchaseManager.EMPTY_3SKU;
        }
    }

    public String getDefaultPlatform() {
        // Throws ArrayIndexOutOfBoundsException if no managers were supplied.
        return mBasePurchaseManagers[0].getPlatform();
    }

    public BasePurchaseManager[] getPlatforms() {
        // Returns the internal array itself, so writes to it change which managers this executor
        // uses.
        return mBasePurchaseManagers;
    }

    public List<String> getPlatformList() {
        // Names come out in array order, so the first entry is the default platform.
        List<String> platforms = new ArrayList<>();
        for (BasePurchaseManager it : mBasePurchaseManagers) {
            platforms.add(it.getPlatform());
        }
        return platforms;
    }

    public String transProductIdForPurchase(String productId, String fromPlatform, String toPlatform, String type) {
        // Same platform or an empty id returns productId unchanged; this check comes before any
        // manager lookup.
        if (fromPlatform.equals(toPlatform) || TextUtils.isEmpty(productId)) {
            return productId;
        }

        BasePurchaseManager fromManager = null;
        BasePurchaseManager toManager = null;
        // The loop has no break, so if two managers share a platform name the last one wins.
        for (BasePurchaseManager it : mBasePurchaseManagers) {
            if (it.getPlatform().equals(fromPlatform)) {
                fromManager = it;
            }
            if (it.getPlatform().equals(toPlatform)) {
                toManager = it;
            }
        }
        if (fromManager == null || toManager == null) {
            return null;
        }

        // In-app ids are searched first, so an id present in both of fromManager's lists maps by
        // its in-app position. Example: from in-app [x, y, z], to in-app [, q, ], to subs [s0, s1,
        // s2]; x has index 0, to in-app slot 0 is empty, so s0 is returned.
        int index = Arrays.asList(fromManager.getInappProductIds(type)).indexOf(productId);
        if (index >= 0) {
            String[] inappProductIds = toManager.getInappProductIds(type);
            // The target array must be at least as long as the source array, or this index throws
            // ArrayIndexOutOfBoundsException.
            if (!TextUtils.isEmpty(inappProductIds[index])) {
                return inappProductIds[index];
            }
            String[] subsProductIds = toManager.getSubsProductIdsForPurchase(type);
            if (!TextUtils.isEmpty(subsProductIds[index])) {
                return subsProductIds[index];
            }
        }
        // Reached also when the in-app index was found but both target slots were empty, so a
        // second match in the subscription list can still succeed.
        index = Arrays.asList(fromManager.getSubsProductIdsForPurchase(type)).indexOf(productId);
        if (index >= 0) {
            String[] subsProductIds = toManager.getSubsProductIdsForPurchase(type);
            if (!TextUtils.isEmpty(subsProductIds[index])) {
                return subsProductIds[index];
            }
            String[] inappProductIds = toManager.getInappProductIds(type);
            if (!TextUtils.isEmpty(inappProductIds[index])) {
                return inappProductIds[index];
            }
        }
        // Null when the id is in neither list or every aligned target slot is empty.
        return null;
    }

    public String transProductId(String platform, String productId, boolean isSubscription) {
        for (BasePurchaseManager purchaseManager : mBasePurchaseManagers) {
            if (purchaseManager.getPlatform().equals(platform)) {
                return purchaseManager.transProductId(productId, isSubscription);
            }
        }
        // An unknown platform returns the id unchanged rather than failing.
        return productId;
    }

    public final Observable<BasePurchaseManager> getRxPurchaseManager(String platform) {
        // Observable.just throws NullPointerException at once for a null platform; the manager
        // lookup itself waits until subscription.
        return Observable.just(platform)
                .map(it -> {
                    for (BasePurchaseManager purchaseManager : mBasePurchaseManagers) {
                        if (purchaseManager.getPlatform().equals(it)) {
                            return purchaseManager;
                        }
                    }
                    LogUtils.e("PurchaseManagerExecutor", "getRxPurchaseManager fail, not support platform:" + it);
                    // Unlike setup and isSupport, an unknown platform is only logged here and the
                    // call goes to the default manager instead of failing.
                    return mBasePurchaseManagers[0];
                });
    }

}
