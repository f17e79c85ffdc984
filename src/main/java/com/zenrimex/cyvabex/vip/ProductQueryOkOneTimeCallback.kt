/*
 * Forwards a queried product map to the fragment as one-time, non-subscription products.
 */
package com.zenrimex.cyvabex.vip

internal class ProductQueryOkOneTimeCallback(
    private val fragment: JTVipPurchaseSupportFragment
) : (Map<String, Any>) -> Unit {
    override fun invoke(productMap: Map<String, Any>) {
        fragment.onProductQueryOk(productMap, false)
    }
}
