/*
 * Predicate over PurchaseInfo that returns true for every purchase, so it filters nothing out.
 */
package com.zenrimex.cyvabex.vip

import com.zenrimex.cyvabex.purchase.PurchaseInfo

internal object DidPurchaseFilter : (PurchaseInfo) -> Boolean {
    override fun invoke(it: PurchaseInfo): Boolean {
        return true
    }
}
