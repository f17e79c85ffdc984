package com.zenrimex.cyvabex.vip.model

/**
 * One order of the server's order history (read with Gson): the product, the plan it grants, and
 * the store's receipt (Amazon) or checkout session (Stripe) id.
 */
data class JTVipOrderHistoryInfo(
    val productId: String,
    val vipType: String,
    val receiptId: String? = null,
    val sessionId: String? = null,
)
