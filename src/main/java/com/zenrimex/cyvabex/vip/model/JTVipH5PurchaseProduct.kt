package com.zenrimex.cyvabex.vip.model

/**
 * A product as the purchase web page receives it: plan type, period in months, and whether it is
 * a subscription and a discounted product, all as text.
 */
data class JTVipH5PurchaseProduct(
    val type: String,
    val months: String,
    val isSubscription: String,
    val isDiscount: String,
)
