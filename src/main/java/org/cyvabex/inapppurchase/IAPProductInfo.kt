package org.cyvabex.inapppurchase

/**
 * A store product's price as the store gives it: the formatted price, the amount in millionths of
 * the currency unit and the currency's ISO code.
 */
data class IAPProductInfo(
    val productType: IAPProductType,
    val productId: String,
    val price: String,
    val amountMicros: Long,
    val currencyCode: String,
)
