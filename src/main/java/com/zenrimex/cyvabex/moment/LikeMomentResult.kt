/*
 * Pushes one Boolean into the emitter and completes it, closing the like stream.
 */
package com.zenrimex.cyvabex.moment

import io.reactivex.ObservableEmitter

internal class LikeMomentResult(private val emitter: ObservableEmitter<Boolean>) : (Boolean) -> Unit {
    override fun invoke(b: Boolean) {
        emitter.onNext(b)
        emitter.onComplete()
    }
}
