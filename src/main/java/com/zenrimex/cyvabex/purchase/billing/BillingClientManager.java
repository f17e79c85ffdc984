/*
 * Wraps a billing helper behind the BasePurchaseManager contract, turning Play Billing results
 * into Observables of PurchaseDetails and PurchaseInfo maps, and turning failures into JTException
 * errors. Query, purchase and consume calls all use mBillingClientHelper, which setup creates when
 * absent, so setup has to be called first; each pipeline then passes through
 * startConnectTransformer before calling the helper. queryProductDetail fills the mProductDetails
 * cache that purchase reads by sku, so a product must be queried before it can be bought. Empty or
 * unmatched results become code 9 for product details and code 8 for purchases.
 */
package com.zenrimex.cyvabex.purchase.billing;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.android.billingclient.api.AccountIdentifiers;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.zenrimex.cyvabex.exception.JTException;
import com.zenrimex.cyvabex.purchase.BasePurchaseManager;
import com.zenrimex.cyvabex.purchase.PurchaseDetails;
import com.zenrimex.cyvabex.purchase.PurchaseInfo;
import com.zenrimex.cyvabex.purchase.ResultInfo;
import com.zenrimex.cyvabex.purchase.billinglib.BillingClientHelper;
import com.zenrimex.cyvabex.rx.RxSchedulers;
import com.zenrimex.cyvabex.rx.RxSource;

import io.reactivex.Observable;
import io.reactivex.exceptions.Exceptions;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BillingClientManager extends BasePurchaseManager
        implements GoogleKidsVipConstants, GooglePlusConstants, GooglePremiumConstants, GoogleFamilyConstants,
        GooglePlayParentOutCallConstants {

    /**
     * Null until setup runs. After that it is shared by every pipeline in this class and ended by
     * destroy.
     */
    public BillingClientHelper mBillingClientHelper;

    /**
     * Keyed by product id. queryProductDetail writes every product it gets back, and purchase
     * reads from it. Entries are overwritten by later queries and never removed here.
     */
    public final Map<String, ProductDetails> mProductDetails = new HashMap<>();

    @Override
    public Observable<?> setup(final Context context) {
        // Reusing an existing helper means repeated setup calls don't create a second one. Each
        // call still returns the helper's own setup Observable.
        if (mBillingClientHelper == null) {
            mBillingClientHelper = new BillingClientHelper();
        }
        return mBillingClientHelper.setup();
    }

    @Override
    public void destroy() {
        // The null check lets destroy run before setup without throwing. The helper object is
        // kept, so a later setup reuses it.
        if (mBillingClientHelper != null) {
            mBillingClientHelper.endConnection();
        }
    }

    @Override
    public Observable<Boolean> isSupport(final Context context) {
        try {
            // Checks that the Play Store package is installed. The lookup throws when the package
            // is missing, and that is reported as JTException -116 instead of false.
            context.getPackageManager().getApplicationInfo("com.android.vending", 0);
            return Observable.just(true);
        } catch (Exception e) {
            return Observable.error(new JTException(-116));
        }
    }

    @Override
    public Observable<Map<String, PurchaseDetails>> queryProductDetail(Context context, final boolean isSubs,
                                                                       List<String> productIds) {
        // isSubs and the ids travel together in an RxSource through the connection transformer.
        // They are then mapped to the SUBS or INAPP product type string for the helper query.
        return Observable.just(new RxSource<>(isSubs, productIds))
                .compose(mBillingClientHelper.startConnectTransformer())
                .map(rxSource -> new RxSource<>(rxSource.getParamX() ? BillingClient.ProductType.SUBS : BillingClient.ProductType.INAPP, rxSource.getParamY()))
                .flatMap(rxSource -> mBillingClientHelper.queryProductDetailsAsync(rxSource.getParamX(), rxSource.getParamY()))
                .map(queryProductsResult -> {
                    // A failing billing result ends the stream with a JTException carrying that
                    // result's code and message.
                    ResultInfo resultInfo = new ResultInfo(queryProductsResult.getBillingResult());
                    if (resultInfo.isFailure()) {
                        throw Exceptions.propagate(new JTException(resultInfo.getResultCode(), resultInfo.getErrorMsg()));
                    }
                    // An empty response fails with code 9 before any per-id check runs.
                    List<ProductDetails> productDetails = (List<ProductDetails>) queryProductsResult.getProductDetailList();
                    if (productDetails.isEmpty()) {
                        throw Exceptions.propagate(new JTException(9, "RESULT_NO_VALID_PRODUCT_DETAIL"));
                    }
                    // 检查返回的内容是否一一对应请求项。
                    for (String productId : productIds) {
                        // Each requested id must come back with an offer of the requested kind.
                        // For example, asking for subs ["a","b"] where "b" has no subscription
                        // offers fails with "RESULT_NO_VALID_PRODUCT_DETAIL:b". A missing id fails
                        // the same way. Only the first matching detail is checked.
                        boolean valid = false;
                        for (ProductDetails productDetail : productDetails) {
                            if (TextUtils.equals(productId, productDetail.getProductId())) {
                                valid = isSubs ? productDetail.getSubscriptionOfferDetails() != null && !productDetail.getSubscriptionOfferDetails().isEmpty() : productDetail.getOneTimePurchaseOfferDetails() != null;
                                break;
                            }
                        }
                        if (!valid) {
                            throw Exceptions.propagate(new JTException(9, "RESULT_NO_VALID_PRODUCT_DETAIL:" + productId));
                        }
                    }
                    Map<String, PurchaseDetails> productPriceMap = new HashMap<>(productDetails.size());
                    for (ProductDetails productDetail : productDetails) {
                        // Every returned product is cached, including any that were not requested,
                        // so purchase can later launch a flow for it.
                        mProductDetails.put(productDetail.getProductId(), productDetail);
                        PurchaseDetails purchaseDetails = null;
                        if (isSubs) {
                            // Only the first subscription offer is priced. Its pricing phases are
                            // scanned in order.
                            List<ProductDetails.PricingPhase> pricingPhases = productDetail.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList();
                            boolean isFreeTrial = false;
                            for (int i = 0; i < pricingPhases.size(); i++) {
                                ProductDetails.PricingPhase pricingPhase = pricingPhases.get(i);
                                long priceAmountMicros = pricingPhase.getPriceAmountMicros();
                                // A zero-price phase marks a free trial, and the first non-zero
                                // phase supplies the price. For example, phases [0, 4990000
                                // micros] give freeTrial true with the price taken from the second
                                // phase.
                                if (priceAmountMicros == 0) {
                                    isFreeTrial = true;
                                } else if (purchaseDetails == null) {
                                    purchaseDetails = new PurchaseDetails()
                                            .setSku(productDetail.getProductId())
                                            .setPrice(pricingPhase.getFormattedPrice())
                                            .setPriceAmountMicros(pricingPhase.getPriceAmountMicros())
                                            .setPriceCurrencyCode(pricingPhase.getPriceCurrencyCode());
                                }
                            }
                            purchaseDetails.setFreeTrial(isFreeTrial);
                        } else {
                            // Validation above ensured this offer exists for requested ids, so the
                            // one-time price is read directly.
                            ProductDetails.OneTimePurchaseOfferDetails offerDetails = productDetail.getOneTimePurchaseOfferDetails();
                            purchaseDetails = new PurchaseDetails()
                                    .setSku(productDetail.getProductId())
                                    .setPrice(offerDetails.getFormattedPrice())
                                    .setPriceAmountMicros(offerDetails.getPriceAmountMicros())
                                    .setPriceCurrencyCode(offerDetails.getPriceCurrencyCode());
                        }
                        // The result is keyed by product id, so it matches the ids the caller
                        // requested.
                        productPriceMap.put(productDetail.getProductId(), purchaseDetails);
                    }
                    // The map is delivered on the main thread because of the observeOn that
                    // follows.
                    return productPriceMap;
                })
                .observeOn(RxSchedulers.Companion.mainThread());
    }

    @Override
    public Observable<Map<String, PurchaseInfo>> queryPurchased(Context context) {
        // The context is not used; both product types are queried and merged.
        return queryPurchasedInfo();
    }

    @Override
    public Observable<PurchaseInfo> purchase(Activity activity, PurchaseInfo purchaseInfo) {
        // purchaseInfo is taken from the product cache, so it needs a prior successful
        // queryProductDetail for its sku.
        return Observable.just(purchaseInfo)
                .compose(mBillingClientHelper.startConnectTransformer())
                .flatMap(info -> {
                    //noinspection ConstantConditions
                    ProductDetails productDetail = mProductDetails.get(info.getSku());
                    // With no cached details for the sku, the flow is not launched and the stream
                    // fails with code 9.
                    if (productDetail == null) {
                        throw Exceptions.propagate(new JTException(9, "RESULT_NO_VALID_PRODUCT_DETAIL"));
                    }
                    // The account id from the request is passed to the billing flow. It comes back
                    // later through the purchase's AccountIdentifiers.
                    return mBillingClientHelper.launchBillingFlow(activity,
                            productDetail,
                            info.getAccountId());
                })
                .zipWith(Observable.just(purchaseInfo), (purchaseResult, info) -> {
                    // zipWith pairs the billing result with the original request. Because the
                    // paired Observable emits once, only the first billing result is handled.
                    ResultInfo resultInfo = new ResultInfo(purchaseResult.getBillingResult());
                    if (resultInfo.isFailure()) {
                        throw Exceptions.propagate(new JTException(resultInfo.getResultCode(), resultInfo.getErrorMsg()));
                    }
                    // A null or empty purchase list after a successful result still counts as
                    // failure, with code 8.
                    List<Purchase> purchaseList = purchaseResult.getPurchaseList();
                    if (purchaseList == null || purchaseList.isEmpty()) {
                        throw Exceptions.propagate(new JTException(8, "RESULT_NO_VALID_PURCHASE"));
                    }
                    PurchaseInfo purchasedPurchaseInfo = null;
                    // The first purchase whose product list contains the requested sku is used.
                    // Other purchases in the list are ignored.
                    for (Purchase purchase : purchaseList) {
                        if (purchase.getProducts().contains(info.getSku())) {
                            AccountIdentifiers accountIdentifiers = purchase.getAccountIdentifiers();
                            // When the purchase has no AccountIdentifiers, accountId stays null.
                            String accountId = accountIdentifiers != null ? accountIdentifiers.getObfuscatedAccountId() : null;
                            purchasedPurchaseInfo = new PurchaseInfo()
                                    .setSku(info.getSku())
                                    .setPurchaseToken(purchase.getPurchaseToken())
                                    .setOrderId(purchase.getOrderId())
                                    .setPurchaseTime(purchase.getPurchaseTime())
                                    .setAutoRenewing(purchase.isAutoRenewing())
                                    .setAcknowledged(purchase.isAcknowledged())
                                    .setAccountId(accountId);
                            break;
                        }
                    }
                    // Purchases exist but none contains the requested sku, which is reported as
                    // code 8.
                    if (purchasedPurchaseInfo == null) {
                        throw Exceptions.propagate(new JTException(8, "RESULT_NO_VALID_PURCHASE"));
                    }
                    return purchasedPurchaseInfo;
                });
    }

    @Override
    public Observable<Boolean> consumePurchasedProduct(PurchaseInfo purchaseInfo) {
        // The purchase token identifies what to consume. A successful result emits true, and a
        // failing one becomes a JTException with its code.
        return Observable.just(purchaseInfo)
                .compose(mBillingClientHelper.startConnectTransformer())
                .flatMap(info -> mBillingClientHelper.consumeAsync(info.getPurchaseToken()))
                .map(consumeResult -> {
                    ResultInfo resultInfo = new ResultInfo(consumeResult.getBillingResult());
                    if (resultInfo.isFailure()) {
                        throw Exceptions.propagate(new JTException(resultInfo.getResultCode(), resultInfo.getErrorMsg()));
                    }
                    return true;
                })
                .observeOn(RxSchedulers.Companion.mainThread());
    }

    @Override
    public Observable<Boolean> acknowledgePurchase(PurchaseInfo purchaseInfo) {
        // Emits true right away without calling the billing helper.
        return Observable.just(true);
    }

    @Override
    public String[] getSubsProductIdsForPurchase(String productIds) {
        // Maps a group key to its subscription SKU array. Unknown keys get EMPTY_3SKU, while a
        // null key throws NullPointerException from the string switch.
        switch (productIds) {
            case "cyvabexNumber_au":
                return GoogleCyvaBexNumberAUConstantsKt.CYVABEX_NUMBER_AU_SUBS_SKUS;
            case "cyvabexNumber_be":
                return GoogleCyvaBexNumberBEConstantsKt.CYVABEX_NUMBER_BE_SUBS_SKUS;
            case "cyvabexNumber_ca":
                return GoogleCyvaBexNumberCAConstantsKt.CYVABEX_NUMBER_CA_SUBS_SKUS;
            case "cyvabexNumber_de":
                return GoogleCyvaBexNumberDEConstantsKt.CYVABEX_NUMBER_DE_SUBS_SKUS;
            case "cyvabexNumber_fi":
                return GoogleCyvaBexNumberFIConstantsKt.CYVABEX_NUMBER_FI_SUBS_SKUS;
            case "cyvabexNumber_fr":
                return GoogleCyvaBexNumberFRConstantsKt.CYVABEX_NUMBER_FR_SUBS_SKUS;
            case "cyvabexNumber_gb":
                return GoogleCyvaBexNumberGBConstantsKt.CYVABEX_NUMBER_GB_SUBS_SKUS;
            case "cyvabexNumber_mx":
                return GoogleCyvaBexNumberMXConstantsKt.CYVABEX_NUMBER_MX_SUBS_SKUS;
            case "cyvabexNumber_nl":
                return GoogleCyvaBexNumberNLConstantsKt.CYVABEX_NUMBER_NL_SUBS_SKUS;
            case "cyvabexNumber_pr":
                return GoogleCyvaBexNumberPRConstantsKt.CYVABEX_NUMBER_PR_SUBS_SKUS;
            case "cyvabexNumber_us":
                return GoogleCyvaBexNumberUSConstantsKt.CYVABEX_NUMBER_US_SUBS_SKUS;
            case "cyvabexNumber_za":
                return GoogleCyvaBexNumberZAConstantsKt.CYVABEX_NUMBER_ZA_SUBS_SKUS;
            case "family":
                return FAMILY_SKUS;
            case "parentOutCall":
                return PARENT_OUT_CALL_SUBS_SKUS;
            case "premium":
                return PREMIUM_SKUS;
            case "outCall100_sa":
                return GooglePlayOutCallSAConstantsKt.OUT_CALL_SA_SUBS_SKUS;
            case "outCall200_gb":
                return GooglePlayOutCallGBConstantsKt.OUT_CALL_GB_SUBS_SKUS;
            case "plus":
                return PLUS_SKUS;
            case "outCall400_in":
                return GooglePlayOutCallIndiaConstantsKt.OUT_CALL_INDIA_SUBS_SKUS;
            case "outCall500_us":
                return GooglePlayOutCallUSConstantsKt.OUT_CALL_US_SUBS_SKUS;
            case "outCall500":
                return GooglePlayOutCall500ConstantsKt.OUT_CALL_500_SUBS_SKUS;
            case "outCall30_eg":
                return GooglePlayOutCallEGConstantsKt.OUT_CALL_EG_SUBS_SKUS;
            case "outCall30_es":
                return GooglePlayOutCallESConstantsKt.OUT_CALL_ES_SUBS_SKUS;
            case "outCall30_ss":
                return GooglePlayOutCallSSConstantsKt.OUT_CALL_SS_SUBS_SKUS;
            case "outCall30_ye":
                return GooglePlayOutCallYEConstantsKt.OUT_CALL_YE_SUBS_SKUS;
            case "outCall60_ae":
                return GooglePlayOutCallAEConstantsKt.OUT_CALL_AE_SUBS_SKUS;
            case "outCall60_ma":
                return GooglePlayOutCallMAConstantsKt.OUT_CALL_MA_SUBS_SKUS;
            case "outCall60_np":
                return GooglePlayOutCallNPConstantsKt.OUT_CALL_NP_SUBS_SKUS;
            case "outCall60_ph":
                return GooglePlayOutCallPHConstantsKt.OUT_CALL_PH_SUBS_SKUS;
            case "outCall60_ru":
                return GooglePlayOutCallRUConstantsKt.OUT_CALL_RU_SUBS_SKUS;
            case "outCall60_sy":
                return GooglePlayOutCallSYConstantsKt.OUT_CALL_SY_SUBS_SKUS;
            case "kidsPremium":
                return KIDS_VIP_SUBS_SKUS;
            case "outCall1000":
                return GooglePlayOutCall1000ConstantsKt.OUT_CALL_1000_SUBS_SKUS;
            default:
                return EMPTY_3SKU;
        }
    }

    @Override
    public String[] getDiscountSubsProductIdsForPurchase(String productIds) {
        // Only these five keys have discounted subscription arrays. Every other key, including
        // ones with regular SKUs above, gets EMPTY_3SKU.
        switch (productIds) {
            case "family":
                return FAMILY_SKUS_DISCOUNT;
            case "premium":
                return PREMIUM_SKUS_DISCOUNT;
            case "outCall500":
                return GooglePlayOutCall500ConstantsKt.OUT_CALL_500_SUBS_SKUS_DISCOUNT;
            case "kidsPremium":
                return KIDS_VIP_SUBS_SKUS_DISCOUNT;
            case "outCall1000":
                return GooglePlayOutCall1000ConstantsKt.OUT_CALL_1000_SUBS_SKUS_DISCOUNT;
            default:
                return EMPTY_3SKU;
        }
    }

    @Override
    public String[] getInappProductIds(String productIds) {
        // Calling equals on the literal lets a null key fall through to EMPTY_3SKU. Only
        // kidsPremium has in-app SKUs.
        if ("kidsPremium".equals(productIds)) {
            return KIDS_VIP_INAPP_SKUS;
        }
        return EMPTY_3SKU;
    }

    @Override
    public String[] getDiscountInappProductIds(String productIds) {
        // Same rule as getInappProductIds, but it returns the discounted kidsPremium array.
        if ("kidsPremium".equals(productIds)) {
            return KIDS_VIP_INAPP_SKUS_DISCOUNT;
        }
        return EMPTY_3SKU;
    }

    @Override
    public String transProductId(String productId, boolean isPriceCents) {
        // Ids pass through unchanged, and isPriceCents has no effect here.
        return productId;
    }

    @Override
    public String getPlatform() {
        // Fixed platform identifier for this manager.
        return "googleplay";
    }

    public final Observable<Map<String, PurchaseInfo>> queryPurchasedInfo(String productType) {
        // Queries owned purchases of one product type, SUBS or INAPP, after the connection
        // transformer.
        return Observable.just(productType)
                .compose(mBillingClientHelper.startConnectTransformer())
                .flatMap(info -> mBillingClientHelper.queryPurchasesAsync(info))
                .map(queryPurchasesResult -> {
                    // An empty list fails with code 8. The no-argument queryPurchasedInfo turns
                    // that into an empty map.
                    List<Purchase> purchases = (List<Purchase>) queryPurchasesResult.getPurchaseList();
                    if (purchases.isEmpty()) {
                        throw Exceptions.propagate(new JTException(8, "RESULT_NO_VALID_PURCHASE"));
                    }
                    Map<String, PurchaseInfo> purchaseInfoMap = new HashMap<>(purchases.size());
                    for (Purchase purchase : purchases) {
                        List<String> productIdList = purchase.getProducts();
                        // Purchases with no product ids are skipped rather than failing the whole
                        // query.
                        if (productIdList.isEmpty()) {
                            continue;
                        }
                        // 主动查询不需要查询 skuDetail
                        AccountIdentifiers accountIdentifiers = purchase.getAccountIdentifiers();
                        String accountId = accountIdentifiers != null ? accountIdentifiers.getObfuscatedAccountId() : null;
                        // Only the first product id is used, both as the sku and as the map key. A
                        // later purchase with the same first id overwrites an earlier one. The
                        // subscription flag comes from the queried type, not from the purchase.
                        PurchaseInfo purchaseInfo = new PurchaseInfo()
                                .setSku(productIdList.get(0))
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .setOrderId(purchase.getOrderId())
                                .setPurchaseTime(purchase.getPurchaseTime())
                                .setAutoRenewing(purchase.isAutoRenewing())
                                .setAcknowledged(purchase.isAcknowledged())
                                .setSubscription(BillingClient.ProductType.SUBS.equals(productType))
                                .setAccountId(accountId);
                        purchaseInfoMap.put(productIdList.get(0), purchaseInfo);
                    }
                    return purchaseInfoMap;
                })
                .observeOn(RxSchedulers.Companion.mainThread());
    }

    public final Observable<Map<String, PurchaseInfo>> queryPurchasedInfo() {
        // Each type's error is replaced by an empty map, so one failing or empty type doesn't hide
        // the other. merge and toList then collect both maps into one list.
        return Observable.merge(queryPurchasedInfo(BillingClient.ProductType.SUBS).onErrorReturnItem(new HashMap<>()),
                        queryPurchasedInfo(BillingClient.ProductType.INAPP).onErrorReturnItem(new HashMap<>()))
                .toList()
                .toObservable()
                .map(list -> {
                    Map<String, PurchaseInfo> purchaseInfoMap = new HashMap<>();
                    for (Map<String, PurchaseInfo> map : list) {
                        // If both maps hold the same product id, the map later in the list wins.
                        // That order follows which query emitted first.
                        purchaseInfoMap.putAll(map);
                    }
                    // Fails with code 8 only when both queries produced nothing.
                    if (purchaseInfoMap.isEmpty()) {
                        throw Exceptions.propagate(new JTException(8, "RESULT_NO_VALID_PURCHASE"));
                    }
                    return purchaseInfoMap;
                });
    }
}
