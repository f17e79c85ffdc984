/*
 * Chains a moment delete result in RxJava: true continues with onMomentDeleteOkObservable for
 * momentId, and false short-circuits to a single false.
 */
package com.zenrimex.cyvabex.moment

import io.reactivex.Observable
import io.reactivex.ObservableSource

internal class DeleteMomentCheck(private val momentId: String) : io.reactivex.functions.Function<Boolean, ObservableSource<Boolean>> {
    override fun apply(deleteOk: Boolean): ObservableSource<Boolean> =
            if (deleteOk) {
                onMomentDeleteOkObservable(momentId)
            } else {
                Observable.just(false)
            }
}
