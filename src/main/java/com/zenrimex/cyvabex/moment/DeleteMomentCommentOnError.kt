/*
 * Forwards a Throwable to the wrapped emitter as onError, but drops it once the emitter is
 * disposed.
 */
package com.zenrimex.cyvabex.moment

import io.reactivex.ObservableEmitter

internal class DeleteMomentCommentOnError(private val emitter: ObservableEmitter<Boolean>) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        if (!emitter.isDisposed) {
            emitter.onError(e)
        }
    }
}
