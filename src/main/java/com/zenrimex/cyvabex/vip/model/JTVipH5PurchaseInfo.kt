package com.zenrimex.cyvabex.vip.model

/**
 * What the purchase web page is handed to buy: the product.
 */
data class JTVipH5PurchaseInfo(
    val product: JTVipH5PurchaseProduct,
)
