/*
 * Sends an error to an emitter of any element type, unless the emitter is already disposed.
 */
package com.zenrimex.cyvabex.moment

import io.reactivex.ObservableEmitter

internal class PostMomentCommentErrorForward(private val emitter: ObservableEmitter<*>) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        if (!emitter.isDisposed) {
            emitter.onError(e)
        }
    }
}
