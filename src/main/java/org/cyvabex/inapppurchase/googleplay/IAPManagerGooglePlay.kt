/*
 * Adapts Google Play Billing to the IAPManager callbacks. Each query first goes through connect,
 * which either reuses a connected client or starts a connection, and hands on its setup result; a
 * failed setup reaches the caller with a null map. Once setup succeeds, the query runs on the
 * billing client and toResult maps its BillingResult. On Ok, the store's lists are turned into
 * LinkedHashMaps keyed by product id, through toInfo for purchases and toProductInfo for products.
 * One client is built per instance, and it is shared by every query.
 */
package org.cyvabex.inapppurchase.googleplay

import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import org.cyvabex.inapppurchase.IAPManager
import org.cyvabex.inapppurchase.IAPPlatform
import org.cyvabex.inapppurchase.IAPProductInfo
import org.cyvabex.inapppurchase.IAPProductType
import org.cyvabex.inapppurchase.IAPPurchaseInfo
import org.cyvabex.inapppurchase.IAPPurchaseState
import org.cyvabex.inapppurchase.IAPResult
import org.cyvabex.inapppurchase.IAPResultCode

/**
 * The purchase layer over Google Play Billing: the client connects on the first request and
 * answers on the main thread.
 */
class IAPManagerGooglePlay(context: Context) : IAPManager() {

    /**
     * Built from the application context so the client does not hold on to a page; the
     * purchases-updated listener ignores every update, since this class only queries.
     */
    private val client = BillingClient.newBuilder(context.applicationContext)
        .setListener { _, _ -> }
        .enablePendingPurchases()
        .build()

    override fun queryPurchase(
        productType: IAPProductType,
        callback: (IAPResult, Map<String, IAPPurchaseInfo>?) -> Unit,
    ) {
        // A failed setup is handed on with its own code and message, so the caller gets that Error
        // or UserCanceled and a null map.
        connect { setup ->
            if (setup.resultCode != IAPResultCode.Ok) {
                callback(setup, null)
                return@connect
            }
            // productType.value is "subs" or "inapp", the type strings the Billing library
            // expects.
            val params = QueryPurchasesParams.newBuilder().setProductType(productType.value).build()
            client.queryPurchasesAsync(params) { billingResult, purchases ->
                val result = toResult(billingResult)
                if (result.resultCode != IAPResultCode.Ok) {
                    callback(result, null)
                    return@queryPurchasesAsync
                }
                // One purchase can list several products, and each gets its own entry carrying the
                // same token. A later purchase naming the same product id replaces the earlier
                // entry, so the map keeps the last one the store listed.
                val map = LinkedHashMap<String, IAPPurchaseInfo>()
                for (purchase in purchases) {
                    for (productId in purchase.products) {
                        map[productId] = toInfo(productType, productId, purchase)
                    }
                }
                // When nothing is owned the map is empty, not null; null only ever comes with a
                // non-Ok result.
                callback(result, map)
            }
        }
    }

    override fun platform(): IAPPlatform = IAPPlatform.GooglePlay

    override fun queryProduct(
        productType: IAPProductType,
        productIds: List<String>,
        callback: (IAPResult, Map<String, IAPProductInfo>?) -> Unit,
    ) {
        connect { setup ->
            if (setup.resultCode != IAPResultCode.Ok) {
                callback(setup, null)
                return@connect
            }
            // Every id is asked for with the same type, so the ids of a mixed list must be split
            // across separate calls.
            val products = productIds.map {
                QueryProductDetailsParams.Product.newBuilder().setProductId(it).setProductType(productType.value).build()
            }
            val params = QueryProductDetailsParams.newBuilder().setProductList(products).build()
            client.queryProductDetailsAsync(params) { billingResult, detailsList ->
                val result = toResult(billingResult)
                if (result.resultCode != IAPResultCode.Ok) {
                    callback(result, null)
                    return@queryProductDetailsAsync
                }
                val map = LinkedHashMap<String, IAPProductInfo>()
                for (details in detailsList) {
                    // Ids the store does not know are absent from detailsList. Details with no
                    // usable price are skipped, so the map can hold fewer entries than productIds.
                    toProductInfo(productType, details)?.let { map[details.productId] = it }
                }
                callback(result, map)
            }
        }
    }

    /**
     * An in-app product's one-time price; a subscription's price is the last phase of its first
     * offer (the phases before it are trial or introductory prices).
     */
    private fun toProductInfo(productType: IAPProductType, details: ProductDetails): IAPProductInfo? {
        details.oneTimePurchaseOfferDetails?.let {
            return IAPProductInfo(productType, details.productId, it.formattedPrice, it.priceAmountMicros, it.priceCurrencyCode)
        }
        // For a subscription whose first offer has a free trial phase followed by a monthly phase,
        // lastOrNull picks the monthly phase. A subscription with no offer, or an offer with no
        // phases, yields null and is left out.
        val phase = details.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList?.lastOrNull()
            ?: return null
        return IAPProductInfo(productType, details.productId, phase.formattedPrice, phase.priceAmountMicros, phase.priceCurrencyCode)
    }

    private fun connect(onReady: (IAPResult) -> Unit) {
        // When the client is already connected, onReady runs at once on the calling thread.
        if (client.connectionState == BillingClient.ConnectionState.CONNECTED) {
            onReady(IAPResult(IAPResultCode.Ok))
            return
        }
        // Otherwise onReady runs when setup finishes, with the setup's result mapped by toResult.
        client.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                onReady(toResult(billingResult))
            }

            // A dropped connection is not handled here; the next request sees the client is no
            // longer connected and starts a new connection.
            override fun onBillingServiceDisconnected() {
            }
        })
    }

    private fun toResult(billingResult: BillingResult): IAPResult {
        // Only OK and USER_CANCELED are told apart; every other response code becomes Error.
        val code = when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> IAPResultCode.Ok
            BillingClient.BillingResponseCode.USER_CANCELED -> IAPResultCode.UserCanceled
            else -> IAPResultCode.Error
        }
        // The store's debug message, or an empty string when it gives none.
        return IAPResult(code, billingResult.debugMessage ?: "")
    }

    private fun toInfo(productType: IAPProductType, productId: String, purchase: Purchase): IAPPurchaseInfo {
        // Any state other than PURCHASED is reported as Pending.
        val state = if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
            IAPPurchaseState.Purchased
        } else {
            IAPPurchaseState.Pending
        }
        // A missing order id or account id is stored as an empty string.
        return IAPPurchaseInfo(
            productType, productId, purchase.purchaseToken, purchase.orderId ?: "",
            purchase.purchaseTime, state, purchase.isAcknowledged, purchase.isAutoRenewing,
            purchase.accountIdentifiers?.obfuscatedAccountId ?: "",
        )
    }
}
