package com.zenrimex.cyvabex.moment

import io.reactivex.ObservableEmitter
import kotlin.jvm.functions.Function1

/**
 * RxJava Consumer that forwards an error to the emitter only while it is not disposed, so no error
 * reaches a dead subscriber.
 */
class ErrorForwarder(private val emitter: ObservableEmitter<*>) : io.reactivex.functions.Consumer<Throwable> {
    override fun accept(it: Throwable) {
        if (!emitter.isDisposed) {
            emitter.onError(it)
        }
    }
}
