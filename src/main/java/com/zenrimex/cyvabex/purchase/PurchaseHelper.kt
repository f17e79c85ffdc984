package com.zenrimex.cyvabex.purchase

import com.zenrimex.cyvabex.dialog.ProgressDialogFragment
import com.zenrimex.cyvabex.exception.JTException
import com.zenrimex.cyvabex.vip.model.JTIAPProductInfo
import io.IapClient
import io.IapProductDetails
import io.IapPurchase
import io.reactivex.Observable

/** Buys a configured product with the store's client, and keeps the store's price on the product. */
object PurchaseHelper {

    /** The store's purchase of [info]'s product; an error when there is no store (-116) or the store does not sell it. */
    fun purchase(client: IapClient?, host: PurchaseHost, info: JTIAPProductInfo, from: String): Observable<IapPurchase> {
        if (client == null) {
            return Observable.error(JTException(-116, "No platform support"))
        }
        val request = PurchaseInfo().setSku(info.productId).setSubscription(info.isSubscription)
        // The page shows its loading while the store's flow runs; a purchase that fails takes it down.
        return client.purchase(host.getPurchaseActivity(), request)
            .doOnSubscribe { host.onPurchaseStart() }
            .doOnError { ProgressDialogFragment.hide(host.getPurchaseFragment()) }
    }

    fun getPriceAmountMicros(info: JTIAPProductInfo): Long = info.amountMicros

    fun getPriceCurrencyCode(info: JTIAPProductInfo): String = info.currencyCode ?: ""

    /** The store's price replaces the configured one. */
    fun applyProductDetails(info: JTIAPProductInfo, details: IapProductDetails) {
        info.price = details.price
        info.amountMicros = details.priceAmountMicros
        info.currencyCode = details.priceCurrencyCode
    }
}
