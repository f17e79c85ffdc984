package com.zenrimex.cyvabex.purchase

/**
 * A store purchase that could not be reported to the server yet (no user was logged in): kept in
 * VipUtils' pending list and resent later through [toHttpPurchaseBody] on [platform]. Equality
 * covers every field, so the same purchase is queued only once.
 */
data class PendingPurchaseInfo(
    val purchaseInfo: PurchaseInfo,
    val trackName: String?,
    val type: String,
    val from: String?,
    val platform: String,
    val priceAmountMicros: Long,
    val priceCurrencyCode: String,
) {
    /** The body the server report is sent with, the same one a direct report builds. */
    fun toHttpPurchaseBody(): HttpPurchaseBody =
        HttpPurchaseBody(purchaseInfo, trackName, type, from).also {
            it.amountMicros = priceAmountMicros
            it.currencyCode = priceCurrencyCode
        }
}
