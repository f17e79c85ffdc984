/*
 * Handles one error from RetryPurchaseFunction's error stream. Within the retry limit, a
 * JTException with reason 9 triggers a product-detail re-query; any other error is re-emitted.
 */
package com.zenrimex.cyvabex.vip

import com.zenrimex.cyvabex.exception.JTException

import io.reactivex.Observable
import io.reactivex.ObservableSource

internal class RetryOnError(
    private val outer: RetryPurchaseFunction,
    private val fragment: JTVipPurchaseSupportFragment,
    private val isSubscription: Boolean,
    private val productId: String,
    private val platform: String
) : io.reactivex.functions.Function<Throwable, ObservableSource<*>> {
     override fun apply(throwable: Throwable): ObservableSource<*> {
        // 首次如果支付失败，重新查询一次产品信息
        if (throwable is JTException && throwable.reason == 9) {
            // The post-increment compares the old count, which is shared on outer. With MAX_TRIES
            // set to 1, the first reason-9 error sees 0 and re-queries, and the next one sees 1
            // and fails.
            if (outer.retryCount++ < outer.MAX_TRIES) {
                return fragment.purchaseManager.queryProductDetail(
                    fragment.requireContext(),
                    isSubscription,
                    arrayListOf(productId),
                    platform
                ).doOnNext(ProductQueryOkCallback(fragment, isSubscription))
                    .doOnSubscribe(SetWaitScreenOnSubscribe(fragment))
                    .doFinally { fragment.setWaitScreen(false) }
            }
        }
        return Observable.error(throwable)
    }
}
