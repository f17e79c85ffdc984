package com.zenrimex.cyvabex.vip.model

import org.cyvabex.inapppurchase.IAPPurchaseInfo

/**
 * A membership purchase still to be confirmed with the server: the store's purchase, the trace of
 * the flow it came from, where it was made, and whether it was made against the test environment.
 */
data class JTVipOrder(
    val purchaseInfo: IAPPurchaseInfo,
    val trace: JTVipPurchaseTrace,
    val from: String,
    val testMode: Boolean = false,
)
