/*
 * Logs a failed purchase for one sku, with the throwable, at error level and does nothing else.
 */
package com.zenrimex.cyvabex.vip

import com.zenrimex.cyvabex.utils.LogUtils

internal class DidPurchaseFailureCallback(private val sku: String) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        LogUtils.e("JTVipPurchaseSupportFragment", "purchase fail:${sku}, error:${it}")
    }
}
