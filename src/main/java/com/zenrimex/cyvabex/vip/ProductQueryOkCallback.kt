/*
 * Forwards a queried product map to the fragment, tagged with the subscription flag given at
 * construction.
 */
package com.zenrimex.cyvabex.vip

internal class ProductQueryOkCallback(
    private val fragment: JTVipPurchaseSupportFragment,
    private val isSubscription: Boolean
) : (Map<String, Any>) -> Unit {
    override fun invoke(productMap: Map<String, Any>) =
        fragment.onProductQueryOk(productMap, isSubscription)
}
