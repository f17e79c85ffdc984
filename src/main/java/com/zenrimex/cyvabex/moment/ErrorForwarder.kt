package com.zenrimex.cyvabex.moment

import io.reactivex.ObservableEmitter
import kotlin.jvm.functions.Function1

class ErrorForwarder(private val emitter: ObservableEmitter<*>) : Function1<Throwable, Unit> {
    override fun invoke(it: Throwable) {
        // Skipped when disposed, since onError then goes to RxJavaPlugins.
        if (!emitter.isDisposed) {
            emitter.onError(it)
        }
    }
}
