package com.zenrimex.cyvabex.http.model

/**
 * A purchase sent to the server for verification; the purchase flow builds it: the store, the
 * product and order, the store's token, the purchase type, where it was bought from, and the price
 * paid (micros of currencyCode).
 */
class PurchaseBody(
    val platform: String,
    val productId: String?,
    val orderId: String?,
    val purchaseToken: String?,
    val type: String,
    val trackName: String?,
    val from: String?,
    val amountMicros: Long,
    val currencyCode: String
) : BaseBody()
