/*
 * Picks one product's purchase out of a platform's purchased-products map, so that
 * FallbackPurchaseErrorHandler can recover a failed purchase.
 */
package com.zenrimex.cyvabex.vip

import com.zenrimex.cyvabex.purchase.PurchaseInfo

import io.reactivex.exceptions.Exceptions

internal class MapToPurchaseInfo(
    private val fragment: JTVipPurchaseSupportFragment,
    private val platform: String,
    private val productId: String,
    private val throwable: Throwable
) : (Map<String, Any>) -> PurchaseInfo? {
    override fun invoke(productMap: Map<String, Any>): PurchaseInfo? {
        // The map is keyed by platform ids, so the lookup uses the id translated for this
        // platform.
        val transProductId = fragment.purchaseManager
            .transProductId(platform, productId, true)
        val purchaseInfo: PurchaseInfo? = productMap[transProductId] as PurchaseInfo?
        if (purchaseInfo == null || purchaseInfo.isAcknowledged) {
            // A missing or already acknowledged purchase leaves nothing to recover, so the
            // original error is rethrown.
            throw Exceptions.propagate(throwable)
        }
        return purchaseInfo
    }
}
