/*
 * Starts buying the product chosen on screen and ignores the incoming Boolean.
 */
package com.zenrimex.cyvabex.vip

class ProductSelectionHandler(
    private val fragment: JTVipPurchaseSupportFragment
) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        // A selected yearly container picks products[0] and anything else picks products[1], so
        // products must hold at least two entries.
        val selectedIndex = if (fragment.binding.clYearlyContainer.isSelected) {
            0
        } else 1
        val product = fragment.products[selectedIndex]
        fragment.requestPurchase(product)
    }
}
