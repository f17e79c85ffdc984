/*
 * Recovers from a JTException with reason 5 by looking up the product among the platform's
 * existing purchases. Every other error passes through unchanged.
 */
package com.zenrimex.cyvabex.vip

import com.zenrimex.cyvabex.exception.JTException
import com.zenrimex.cyvabex.purchase.PurchaseInfo

import io.reactivex.Observable
import io.reactivex.ObservableSource

import java.util.HashMap

internal class FallbackPurchaseErrorHandler(
    private val fragment: JTVipPurchaseSupportFragment,
    private val platform: String,
    private val productId: String
) : (Throwable) -> Observable<PurchaseInfo?> {
    /**
     * A failing purchased-items query is turned into an empty map, so MapToPurchaseInfo finds
     * nothing and rethrows the original purchase error rather than the query error.
     */
    override fun invoke(throwable: Throwable): Observable<PurchaseInfo?> {
        // 取回已购买但尚未确认的该商品，否则继续抛出原错误
        return if (throwable is JTException &&
            throwable.reason == 5
        ) {
            (fragment.purchaseManager.queryPurchased(fragment.requireContext(), platform) as Observable<Map<String, Any>>)
                .onErrorReturnItem(HashMap())
                .map(MapToPurchaseInfo(fragment, platform, productId, throwable))
        } else {
           Observable.error(throwable)
        }
    }
}
