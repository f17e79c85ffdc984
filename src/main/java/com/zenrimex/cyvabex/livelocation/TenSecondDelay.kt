/*
 * Turns a Unit stream into one where each emission starts its own ten-second timer, which emits 0L
 * when it fires. Because flatMap is used, timers from overlapping emissions all run and none is
 * cancelled.
 */
package com.zenrimex.cyvabex.livelocation

import io.reactivex.Observable
import io.reactivex.ObservableSource
import java.util.concurrent.TimeUnit

internal object TenSecondDelay : (Observable<Unit>) -> ObservableSource<*> {
    override fun invoke(observable: Observable<Unit>): ObservableSource<*> =
            observable.flatMap { tenSecondTimer(it) }

    private fun tenSecondTimer(it: Unit): ObservableSource<Long> =
            Observable.timer(10, TimeUnit.SECONDS)
}
