/*
 * Holds one plan length's pricing for a subscription and a one-time purchase side by side. Each
 * has a SKU, a display price, an amount in micros and a currency. Discounts and free-trial values
 * default to zero or false.
 */
package com.zenrimex.cyvabex.vip

class JTPurchaseProduct(
    val months: Int,
    var subsSku: String,
    var subsDiscount: Int = 0,
    var subsPrice: String,
    var subsPriceAmountMicros: Long,
    var subsPriceCurrencyCode: String,
    var subsFreeTrialDays: Int = 0,
    var subsFreeTrial: Boolean = false,
    var inappSku: String,
    var inappDiscount: Int = 0,
    var inappPrice: String,
    var inappPriceAmountMicros: Long,
    var inappPriceCurrencyCode: String,
) {
    override fun toString(): String {
        // The label reads JTPremium, and subsFreeTrial prints the trial day count.
        return "JTPremium(months=$months, subsSku='$subsSku', subsDiscount=$subsDiscount, subsPrice='$subsPrice', subsFreeTrial=$subsFreeTrialDays, inappSku='$inappSku', inappDiscount=$inappDiscount, inappPrice='$inappPrice')"
    }
}
