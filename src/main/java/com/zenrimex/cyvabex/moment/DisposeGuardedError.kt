package com.zenrimex.cyvabex.moment

import io.reactivex.ObservableEmitter

/**
 * Kotlin function that passes a Throwable to an emitter's onError, skipping it once the emitter is
 * disposed.
 */
class DisposeGuardedError(private val emitter: ObservableEmitter<*>) : Function1<Throwable, Unit> {
    override fun invoke(throwable: Throwable) {
        if (!emitter.isDisposed) {
            emitter.onError(throwable)
        }
    }
}
