/*
 * Handles the payment-platform sheet. Picking an option converts the sku to that platform's
 * product id and starts the purchase; cancelling logs the cancellation and tracks it.
 */
package com.zenrimex.cyvabex.vip

import com.zenrimex.cyvabex.utils.DialogUtils
import com.zenrimex.cyvabex.utils.LogUtils

internal class RequestPurchaseCallback(
    private val platformList: List<String>,
    private val fragment: JTVipPurchaseSupportFragment,
    private val sku: String,
    private val isSubs: Boolean
) : DialogUtils.BottomSheetDialogCallback {
    override fun onSelected(which: Int) {
        // The index `which` points into platformList, so the sheet's options must be listed in the
        // same order.
        val platform = platformList[which]
        // Converts the sku from the default platform's id to the chosen platform's id, using the
        // purchase type.
        val productId = fragment.purchaseManager.transProductIdForPurchase(
            sku,
            fragment.purchaseManager.defaultPlatform,
            platform,
            fragment.vipPurchase.purchaseType
        )
        fragment.didPurchase(productId!!, isSubs, platform)
    }

    override fun onCanceled() {
        LogUtils.e("JTVipPurchaseSupportFragment", "purchase fail:${sku}, error:user canceled")
        fragment.trackPurchase(sku)
        fragment.trackPurchaseCancel(sku)
    }
}
