/*
 * Passes a Throwable on as onError to the emitter, but skips it after the emitter is disposed.
 */
package com.zenrimex.cyvabex.moment

import io.reactivex.ObservableEmitter

internal class DeleteMomentOnError(private val emitter: ObservableEmitter<Boolean>) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        if (!emitter.isDisposed) {
            emitter.onError(e)
        }
    }
}
