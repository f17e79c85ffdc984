package org.cyvabex.inapppurchase

/**
 * One purchase as a store reports it; accountId is the app account it was bought for.
 */
data class IAPPurchaseInfo(
    val productType: IAPProductType,
    val productId: String,
    val purchaseToken: String,
    val orderId: String,
    val purchaseTime: Long,
    val purchaseState: IAPPurchaseState,
    val acknowledged: Boolean,
    val autoRenewing: Boolean,
    val accountId: String,
)
