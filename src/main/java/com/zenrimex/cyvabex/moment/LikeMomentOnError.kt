/*
 * Relays a Throwable to the Boolean emitter as onError, doing nothing once it is disposed.
 */
package com.zenrimex.cyvabex.moment

import io.reactivex.ObservableEmitter

internal class LikeMomentOnError(private val emitter: ObservableEmitter<Boolean>) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        if (!emitter.isDisposed) {
            emitter.onError(e)
        }
    }
}
