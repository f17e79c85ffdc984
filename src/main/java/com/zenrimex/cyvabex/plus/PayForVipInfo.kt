/*
 * Describes a VIP product. isSubscription is true only for purchase type 2 (PURCHASE_TYPE_SUBS);
 * type 1 or any other value is not a subscription.
 */
package com.zenrimex.cyvabex.plus

class PayForVipInfo(
    val productId: String,
    private val purchaseType: Int,
    val isDiscount: Boolean,
) {
    val isSubscription get() = purchaseType == PURCHASE_TYPE_SUBS

    companion object {
        const val PURCHASE_TYPE_INAPP = 1
        const val PURCHASE_TYPE_SUBS = 2
    }
}
