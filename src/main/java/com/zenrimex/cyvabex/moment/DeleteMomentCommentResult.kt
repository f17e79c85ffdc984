/*
 * Emits one Boolean to the wrapped emitter and then completes it, ending the stream.
 */
package com.zenrimex.cyvabex.moment

import io.reactivex.ObservableEmitter

internal class DeleteMomentCommentResult(private val emitter: ObservableEmitter<Boolean>) : (Boolean) -> Unit {
    override fun invoke(b: Boolean) {
        emitter.onNext(b)
        emitter.onComplete()
    }
}
