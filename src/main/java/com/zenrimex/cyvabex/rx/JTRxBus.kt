package com.zenrimex.cyvabex.rx

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.ConcurrentHashMap

/**
 * The app's event bus: post hands an event to every subscriber of its class. A sticky event is
 * also kept, per class, and replayed to each later toStickyObservable subscriber until removed.
 */
object JTRxBus {
    private val bus = PublishSubject.create<Any>().toSerialized()
    private val stickies = ConcurrentHashMap<Class<*>, Any>()

    fun post(event: Any) = bus.onNext(event)

    fun <T> toObservable(type: Class<T>): Observable<T> = bus.ofType(type)

    fun postSticky(event: Any) {
        stickies[event.javaClass] = event
        post(event)
    }

    fun removeSticky(type: Class<*>) {
        stickies.remove(type)
    }

    fun <T> toStickyObservable(type: Class<T>): Observable<T> = Observable.defer {
        val sticky = stickies[type]
        if (sticky == null) toObservable(type) else toObservable(type).startWith(type.cast(sticky))
    }
}
