/*
 * Maps a user's choice into an observable: false becomes a single false, and true opens the app
 * settings screen. It then emits true once the first JTAppStartEvent arrives on JTRxBus, or false
 * if the screen could not be started.
 */
package com.zenrimex.cyvabex.utils

import android.content.Context
import com.zenrimex.cyvabex.event.JTAppStartEvent
import com.zenrimex.cyvabex.exception.JTException
import com.zenrimex.cyvabex.rx.JTRxBus
import com.zenrimex.cyvabex.startApplicationSettingsActivity
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.exceptions.Exceptions
import io.reactivex.functions.Function

class OpenSettingsMapper(
    private val context: Context
) : Function<Boolean, ObservableSource<*>> {

    override fun apply(goSetting: Boolean): ObservableSource<*> {
        return if (goSetting) {
            val o = JTRxBus.toObservable(JTAppStartEvent::class.java)
                .firstElement().toObservable()
            // The settings activity is launched while apply runs, when Observable.just is built,
            // not when the result is subscribed to.
            return o.zipWith(Observable.just(
                context.startApplicationSettingsActivity()
            ).map {
                if (!it) throw Exceptions.propagate(JTException("can't start settings"))
                true
            }) { _, _ ->
                true
            }.onErrorReturnItem(false)
        } else {
            Observable.just(false)
        }
    }
}
