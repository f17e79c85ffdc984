/*
 * Forwards a queried product map to the fragment with the subscription flag set to true.
 */
package com.zenrimex.cyvabex.vip

internal class ProductQueryOkSubscriptionCallback(
    private val fragment: JTVipPurchaseSupportFragment
) : (Map<String, Any>) -> Unit {
    override fun invoke(productMap: Map<String, Any>) =
        fragment.onProductQueryOk(productMap, true)
}
