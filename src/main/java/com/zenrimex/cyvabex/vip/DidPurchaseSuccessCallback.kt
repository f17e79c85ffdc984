/*
 * On each emitted Boolean, whatever its value, logs success for the sku and calls the fragment's
 * trackPurchaseServerOk.
 */
package com.zenrimex.cyvabex.vip

import com.zenrimex.cyvabex.utils.LogUtils

internal class  DidPurchaseSuccessCallback(
    private val sku: String,
    private val fragment: JTVipPurchaseSupportFragment
) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        LogUtils.d("JTVipPurchaseSupportFragment", "purchase success:${sku}")
        fragment.trackPurchaseServerOk()
    }
}
