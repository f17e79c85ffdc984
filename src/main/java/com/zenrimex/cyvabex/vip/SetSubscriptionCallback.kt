/*
 * Side effect that stamps each PurchaseInfo with the subscription flag fixed at construction.
 */
package com.zenrimex.cyvabex.vip

import com.zenrimex.cyvabex.purchase.PurchaseInfo

internal class  SetSubscriptionCallback(
    private val isSubscription: Boolean
) : (PurchaseInfo) -> Unit {
    override fun invoke(it: PurchaseInfo) {
        it.isSubscription = isSubscription
    }
}
