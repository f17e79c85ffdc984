/*
 * Discards the incoming Boolean and returns the PurchaseInfo captured at construction.
 */
package com.zenrimex.cyvabex.vip

import com.zenrimex.cyvabex.purchase.PurchaseInfo

internal class ToPurchaseInfoMapper(
    private val purchaseInfo: PurchaseInfo
) : (Boolean) -> PurchaseInfo {
    override fun invoke(it: Boolean) = purchaseInfo
}
