package com.zenrimex.cyvabex.purchase

import io.IapPurchase

/**
 * A store purchase to be verified by the app server (jh.PurchaseServer): the report the server takes
 * ([HttpPurchaseBody]: the purchase, its track name, type and page) and the page's [payload].
 */
class PurchaseVerifyRequest(purchase: IapPurchase, trackName: String, type: String, from: String?, val payload: String) {
    val body = HttpPurchaseBody(purchase, trackName, type, from)

    fun setPriceAmountMicros(amount: Long) {
        body.amountMicros = amount
    }

    fun setPriceCurrencyCode(currency: String) {
        body.currencyCode = currency
    }
}
