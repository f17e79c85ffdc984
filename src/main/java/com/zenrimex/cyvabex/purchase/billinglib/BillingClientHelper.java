/*
 * Wraps one Play Billing client so that each billing call (product details query, purchase query,
 * purchase flow, consume) becomes an Observable that does its work at subscription, emits one
 * result object and completes. Connection callbacks post a ClientStateEvent on JTRxBus.
 * startConnectTransformer waits for that event, up to 30 seconds, before letting an upstream item
 * through, so callers compose it ahead of a billing call. Purchase flow outcomes arrive only
 * through the client-wide onPurchasesUpdated callback. For that reason launchBillingFlow parks its
 * emitter in mActionItemList under "purchase", and the callback removes and completes the first
 * such entry. endConnection clears that list and closes the client.
 */
package com.zenrimex.cyvabex.purchase.billinglib;

import android.app.Activity;
import android.text.TextUtils;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.zenrimex.cyvabex.JTApp;
import com.zenrimex.cyvabex.exception.JTException;
import com.zenrimex.cyvabex.rx.JTRxBus;
import com.zenrimex.cyvabex.rx.RxObservableOnSubscribe;
import com.zenrimex.cyvabex.rx.RxSchedulers;
import com.zenrimex.cyvabex.rx.RxSource;
import com.zenrimex.cyvabex.utils.LogUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableTransformer;
import io.reactivex.exceptions.Exceptions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.collections.CollectionsKt;

/**
 * One instance serves as both the client's purchase listener and its connection listener, so all
 * client callbacks land here and can be matched to waiting emitters or to bus subscribers.
 */
public class BillingClientHelper implements PurchasesUpdatedListener, BillingClientStateListener {

    /**
     * Built once in the constructor from the application context; every method below issues its
     * requests through this same client and reads its connection state.
     */
    public final BillingClient mBillingClient;
    /**
     * Emitters waiting on a client-wide callback, tagged by action type: launchBillingFlow adds
     * them, getActionItem removes them one at a time, and endConnection empties the list.
     */
    public final List mActionItemList = new ArrayList();

    public BillingClientHelper() {
        // setListener(this) is what routes purchase outcomes to onPurchasesUpdated in this class.
        mBillingClient = BillingClient.newBuilder(JTApp.sContext).setListener(this).enablePendingPurchases().build();
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List purchases) {
        // The purchase list may be null here, in which case an empty string is logged in its
        // place.
        LogUtils.d("JTPurchase.Google", "onPurchasesUpdated, code:" + transResponseCode(billingResult) + ", purchases:" + (purchases == null ? "" : Arrays.toString(purchases.toArray())));
        // getActionItem also removes the entry, so a flow's emitter is completed at most once. An
        // update with no waiting flow is only logged. With several flows waiting, the earliest
        // added entry receives it.
        final ActionItem at = getActionItem("purchase");
        if (at != null) {
            at.getEmitter().onNext(new PurchaseResult(billingResult, purchases));
            at.getEmitter().onComplete();
        }
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        LogUtils.d("JTPurchase.Google", "onBillingSetupFinished, code:" + transResponseCode(billingResult));
        // Setup and disconnect post the same event type, which carries no state. Listeners must
        // read the client's connection state themselves to tell success from loss.
        JTRxBus.INSTANCE.post(new ClientStateEvent(this));
    }

    @Override
    public void onBillingServiceDisconnected() {
        LogUtils.d("JTPurchase.Google", "onBillingServiceDisconnected");
        JTRxBus.INSTANCE.post(new ClientStateEvent(this));
    }

    /**
     * Emits true at once without touching the client; the actual connecting happens in
     * startConnectTransformer.
     */
    public Observable setup() {
        return Observable.just(true);
    }

    public void endConnection() {
        LogUtils.d("JTPurchase.Google", "endConnection, connectionState:" + mBillingClient.getConnectionState());
        // Pending purchase emitters are dropped without being completed, so their subscribers
        // receive no further item from this helper.
        mActionItemList.clear();
        mBillingClient.endConnection();
    }

    public Observable<QueryProductsResult> queryProductDetailsAsync(final String productType, final List productIds) {
        // getParamX holds the product type and getParamY the id list. Because the body runs on
        // each subscription, subscribing again sends a fresh query.
        return Observable.create(new RxObservableOnSubscribe(productType, productIds) {
            @Override
            public void subscribe(ObservableEmitter emitter) {
                List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
                List<String> currentPids = (List<String>) getParamY();
                // Every id becomes a Product of the same type, e.g. type "inapp" with ids
                // ["a","b"] builds two entries sent in one query.
                for (String productId : currentPids) {
                    QueryProductDetailsParams.Product product = QueryProductDetailsParams.Product.newBuilder()
                        .setProductType((String) getParamX())
                        .setProductId(productId)
                        .build();
                    productList.add(product);
                }
                QueryProductDetailsParams queryProductDetailsParams =
                    QueryProductDetailsParams.newBuilder()
                        .setProductList(productList)
                        .build();
                LogUtils.d("JTPurchase.Google", "queryProductsAsync, productType:" + getParamX() + ", productIds:" + Arrays.toString(((List) getParamY()).toArray()));
                mBillingClient.queryProductDetailsAsync(
                    queryProductDetailsParams,
                    new ProductDetailsResponseListener() {
                        public void onProductDetailsResponse(BillingResult billingResult,
                                                             List<ProductDetails> productDetailsList) {
                            // Emits one result and completes whatever the response code is, so
                            // callers must check the BillingResult inside it rather than expect an
                            // error.
                            LogUtils.d("JTPurchase.Google", "queryProductsAsync ok, code:" + transResponseCode(billingResult) + ", products:" + Arrays.toString(productDetailsList.toArray()));
                            emitter.onNext(new QueryProductsResult(billingResult, productDetailsList));
                            emitter.onComplete();
                        }
                    }
                );

            }
        });
    }

    public Observable<QueryPurchasesResult> queryPurchasesAsync(final String productType) {
        return Observable.create(new RxObservableOnSubscribe(productType) {
            @Override
            public void subscribe(ObservableEmitter emitter) {
                String pt = (String) getParamX();
                LogUtils.d("JTPurchase.Google", "queryPurchasesAsync, productType:" + pt);
                // && binds tighter than ||, so INAPP always queries and SUBS queries only when the
                // subscription feature reports OK. Any other type goes to the else branch.
                if (BillingClient.ProductType.INAPP.equals(pt) || BillingClient.ProductType.SUBS.equals(pt) && BillingClientHelper.this.isSubscriptionSupported()) {
                    QueryPurchasesParams queryPurchasesParams =
                        QueryPurchasesParams.newBuilder().setProductType(pt).build();
                    mBillingClient.queryPurchasesAsync(
                        queryPurchasesParams,
                        new PurchasesResponseListener() {
                            public void onQueryPurchasesResponse(
                                BillingResult billingResult, List purchases) {
                                LogUtils.d("JTPurchase.Google", "queryPurchasesAsync ok, productType:" + getParamX() + ", code:" + transResponseCode(billingResult) + ", purchases:" + Arrays.toString(purchases.toArray()));
                                emitter.onNext(new QueryPurchasesResult(billingResult, purchases));
                                emitter.onComplete();
                            }
                        });
                } else {
                    LogUtils.d("JTPurchase.Google", "queryPurchasesAsync fail, not supported");
                    // A FEATURE_NOT_SUPPORTED result is built locally and passed to the
                    // one-argument constructor, so the stream still yields one item instead of an
                    // error.
                    emitter.onNext(new QueryPurchasesResult(
                        BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED)
                            .setDebugMessage("productType not support:" + pt)
                            .build()));
                    emitter.onComplete();
                }
            }
        });
    }

    public Observable<PurchaseResult> launchBillingFlow(Activity activity, ProductDetails productDetails, String accountId) {
        return Observable.create(new RxObservableOnSubscribe(new RxSource(activity, productDetails, accountId)) {
            @Override
            public void subscribe(ObservableEmitter emitter) {
                // The three values are unpacked from the nested RxSource in the same X, Y, Z order
                // they were packed at creation.
                Activity activity = (Activity) ((RxSource) getParamX()).getParamX();
                ProductDetails pd = (ProductDetails) ((RxSource) getParamX()).getParamY();
                String accountId = (String) ((RxSource) getParamX()).getParamZ();
                BillingFlowParams.ProductDetailsParams.Builder builder =
                        BillingFlowParams.ProductDetailsParams.newBuilder()
                                .setProductDetails(pd);
                // Attach the first subscription offer's token, if there is one.
                if (pd.getSubscriptionOfferDetails() != null && !pd.getSubscriptionOfferDetails().isEmpty()) {
                    // Only index 0 is used, so a product with several offers is bought with the
                    // first listed one. A product without subscription offers gets no token.
                    ProductDetails.SubscriptionOfferDetails offer = pd.getSubscriptionOfferDetails().get(0);
                    String offerToken = offer.getOfferToken();
                    if (!TextUtils.isEmpty(offerToken)) {
                        builder.setOfferToken(offerToken);
                    }
                }
                // The flow is built for exactly one product.
                List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList =
                    CollectionsKt.arrayListOf(
                        builder.build()
                    );
                BillingFlowParams.Builder flowParamsBuilder = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(productDetailsParamsList)
                    .setIsOfferPersonalized(true);
                if (!TextUtils.isEmpty(accountId)) {
                    flowParamsBuilder.setObfuscatedAccountId(accountId);
                }
                BillingFlowParams flowParams = flowParamsBuilder.build();
                // The emitter is registered before the flow starts, so onPurchasesUpdated can find
                // it however soon the callback fires. The code returned by launchBillingFlow is
                // only logged; this stream's item comes from that callback.
                mActionItemList.add(new ActionItem("purchase", emitter));
                BillingResult billingResult =
                    mBillingClient.launchBillingFlow(activity, flowParams);
                LogUtils.d("JTPurchase.Google", "launchBillingFlow, code:" + transResponseCode(billingResult) + ", productDetails:" + pd);

            }
        });
    }

    public Observable<ConsumeResult> consumeAsync(final String purchaseToken) {
        return Observable.create(new RxObservableOnSubscribe(purchaseToken) {
            @Override
            public void subscribe(ObservableEmitter emitter) {
                final String purchaseToken = (String) getParamX();
                LogUtils.d("JTPurchase.Google", "consumeAsync, purchaseToken:" + purchaseToken);
                ConsumeParams consumeParams =
                    ConsumeParams.newBuilder()
                        .setPurchaseToken(purchaseToken)
                        .build();
                // The consume outcome is emitted and the stream completes regardless of response
                // code; the token the callback passes back goes into the result.
                mBillingClient.consumeAsync(
                    consumeParams,
                    new ConsumeResponseListener() {
                        public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                            LogUtils.d("JTPurchase.Google", "consumeAsync ok, code:" + transResponseCode(billingResult) + ", purchaseToken:" + purchaseToken);
                            emitter.onNext(new ConsumeResult(billingResult, purchaseToken));
                            emitter.onComplete();
                        }
                    }
                );

            }
        });
    }

    /**
     * For each upstream item, passes it straight through when the client is CONNECTED. Otherwise
     * it starts a connection and waits for the first ClientStateEvent from this helper. It then
     * re-checks the state and emits the original item, or errors with JTException if the state is
     * still not CONNECTED. Items are delivered on the main thread via observeOn.
     */
    public <T> ObservableTransformer<T, T> startConnectTransformer() {
        return observable -> observable
            .flatMap(o -> {
                if (mBillingClient.getConnectionState() == BillingClient.ConnectionState.CONNECTED) {
                    return Observable.just(o);
                } else {
                    startConnection();
                    // The bus is global, so events are filtered by instance identity to ignore
                    // other helpers' connection changes.
                    return JTRxBus.INSTANCE.toObservable(ClientStateEvent.class)
                        .filter(clientStateEvent -> clientStateEvent.billingClientHelper == BillingClientHelper.this)
                        .map(clientStateEvent -> Boolean.TRUE)
                        .take(1)
                        .timeout(30, TimeUnit.SECONDS)
                        .onErrorReturnItem(Boolean.FALSE)
                        .map(b -> {
                            // The boolean from the previous step is ignored: after a timeout
                            // (FALSE) or a disconnect event, the client state decides. Both
                            // outcomes then end in the JTException error.
                            if (mBillingClient.getConnectionState() == BillingClient.ConnectionState.CONNECTED) {
                                return true;
                            } else {
                                throw Exceptions.propagate(new JTException("BillingClient connection failure"));
                            }
                        })
                        .zipWith(Observable.just(o), (r, co) -> co);
                }
            }).observeOn(RxSchedulers.Companion.mainThread());
    }

    public final void startConnection() {
        // Skips the call while CONNECTED or CONNECTING, so several transformers waiting at once
        // trigger at most one start.
        if (!(mBillingClient.getConnectionState() == BillingClient.ConnectionState.CONNECTED) && !(mBillingClient.getConnectionState() == BillingClient.ConnectionState.CONNECTING)) {
            LogUtils.d("JTPurchase.Google", "startConnection");
            mBillingClient.startConnection(this);
        }
    }

    public final boolean isSubscriptionSupported() {
        BillingResult billingResult = mBillingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS);
        boolean supported;
        // Any code other than OK counts as unsupported and is logged as an error.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            supported = true;
        } else {
            supported = false;
        }
        if (!supported) {
            LogUtils.e("JTPurchase.Google", "subscription not supported, code:" + transResponseCode(billingResult));
        }
        return supported;
    }

    /**
     * Linear search for the first entry with a matching type. A match is removed before being
     * returned, so each lookup consumes it; returns null when none matches.
     */
    public final ActionItem getActionItem(String actionType) {
        ActionItem foundAt = null;

        for (Iterator it = mActionItemList.iterator(); it.hasNext(); ) {
            ActionItem at = (ActionItem) it.next();
            if (actionType.equals(at.getActionType())) {
                foundAt = at;
                break;
            }
        }
        if (foundAt != null) {
            mActionItemList.remove(foundAt);
        }
        return foundAt;
    }

    /**
     * Builds "<code>-<name>" for logging, e.g. an OK result yields its numeric code, a hyphen and
     * "OK". Codes not listed fall to "UNKNOWN".
     */
    public final String transResponseCode(BillingResult billingResult) {
        String prefix = billingResult.getResponseCode() + "-";
        switch (billingResult.getResponseCode()) {
            case BillingClient.BillingResponseCode.SERVICE_TIMEOUT:
                prefix += "SERVICE_TIMEOUT";
                break;
            case BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED:
                prefix += "FEATURE_NOT_SUPPORTED";
                break;
            case BillingClient.BillingResponseCode.SERVICE_DISCONNECTED:
                prefix += "SERVICE_DISCONNECTED";
                break;
            case BillingClient.BillingResponseCode.OK:
                prefix += "OK";
                break;
            case BillingClient.BillingResponseCode.USER_CANCELED:
                prefix += "USER_CANCELED";
                break;
            case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE:
                prefix += "SERVICE_UNAVAILABLE";
                break;
            case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
                prefix += "BILLING_UNAVAILABLE";
                break;
            case BillingClient.BillingResponseCode.ITEM_UNAVAILABLE:
                prefix += "ITEM_UNAVAILABLE";
                break;
            case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
                prefix += "DEVELOPER_ERROR";
                break;
            case BillingClient.BillingResponseCode.ERROR:
                prefix += "ERROR";
                break;
            case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
                prefix += "ITEM_ALREADY_OWNED";
                break;
            case BillingClient.BillingResponseCode.ITEM_NOT_OWNED:
                prefix += "ITEM_NOT_OWNED";
                break;
            case BillingClient.BillingResponseCode.NETWORK_ERROR:
                prefix += "NETWORK_ERROR";
                break;
            default:
                prefix += "UNKNOWN";
        }
        return prefix;
    }

    /**
     * Posted on JTRxBus for both setup finished and disconnection; it carries only the sending
     * helper so listeners can match it by identity.
     */
    public static class ClientStateEvent {
        public final BillingClientHelper billingClientHelper;

        public ClientStateEvent(BillingClientHelper billingClientHelper) {
            this.billingClientHelper = billingClientHelper;
        }
    }
}
