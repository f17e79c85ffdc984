/*
 * Routes each error of a purchase's error stream through RetryOnError, which reads and increments
 * this instance's retryCount.
 */
package com.zenrimex.cyvabex.vip

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

internal class  RetryPurchaseFunction(
    private val fragment: JTVipPurchaseSupportFragment,
    private val isSubscription: Boolean,
    private val productId: String,
    private val platform: String
) : Function<Observable<Throwable>, ObservableSource<*>> {
    val MAX_TRIES = 1 // 最多重试次数
    /**
     * The count is never reset here, so each instance allows at most MAX_TRIES re-queries over its
     * lifetime.
     */
    var retryCount = 0

    override fun apply(throwableObservable: Observable<Throwable>): ObservableSource<*> {
        return throwableObservable.flatMap(
            RetryOnError(this, fragment, isSubscription, productId, platform)
        )
    }
}
