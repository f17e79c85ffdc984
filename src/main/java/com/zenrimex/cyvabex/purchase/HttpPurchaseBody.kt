package com.zenrimex.cyvabex.purchase

/**
 * A store purchase as it is reported to the app server for verification: the store's purchase,
 * the tracking name of the purchase page, the kind of report ("purchase") and where the purchase
 * page was opened from; the price is added when the store gave one.
 */
data class HttpPurchaseBody(
    val purchaseInfo: PurchaseInfo,
    val trackName: String?,
    val type: String,
    val from: String?,
) {
    /** The price in millionths of the currency unit, as the store reports it; 0 when unknown. */
    var amountMicros: Long = 0L

    /** ISO 4217 currency code of [amountMicros]; empty when unknown. */
    var currencyCode: String = ""
}
