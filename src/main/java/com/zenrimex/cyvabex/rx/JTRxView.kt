/*
 * Turns view input into Observables that emit the view itself. One path drops clicks within 500 ms
 * of an emitted click. The other counts ACTION_DOWN touches and emits once the required number
 * arrive, each within the double-tap timeout of the last.
 */
package com.zenrimex.cyvabex.rx

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

abstract class JTRxView {

    companion object {

        /**
         * 防抖点击
         */
        fun throttleClicks(view: View): Observable<View> {
            return RxView.clicks(view)
                .map { view }
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
        }

        /**
         * 连续点击
         */
        fun continuousClick(view: View, clicks: Int): Observable<View> {

            var elapsedRealtime = 0L
            var count = 0
            // The predicate both selects the ACTION_DOWN events and marks them as handled.
            return RxView.touches(view) {
                it.action == MotionEvent.ACTION_DOWN
            }
                .doOnNext {
                    val now = SystemClock.elapsedRealtime()
                    // A gap longer than the double-tap timeout restarts the count, so with clicks
                    // = 3, only three taps each inside the timeout emit.
                    if (now - elapsedRealtime > ViewConfiguration.getDoubleTapTimeout()) {
                        elapsedRealtime = 0
                        count = 0
                    }
                    count++
                    elapsedRealtime = now
                }
                .filter {
                    count >= clicks
                }
                .doOnNext {
                    // Resetting after an emission means the next one needs a fresh run of taps.
                    elapsedRealtime = 0
                    count = 0
                }
                .map {
                    view
                }
        }
    }
}
