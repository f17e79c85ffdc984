/*
 * Emits the MomentGetCommentData to the emitter and completes it right after, so the wrapping
 * Observable yields one item and ends.
 */
package com.zenrimex.cyvabex.moment

import com.zenrimex.cyvabex.http.model.moment.MomentGetCommentData
import io.reactivex.ObservableEmitter

internal class FetchMomentCommentResult(private val emitter: ObservableEmitter<MomentGetCommentData>) : (MomentGetCommentData) -> Unit {
    override fun invoke(data: MomentGetCommentData) {
        emitter.onNext(data)
        emitter.onComplete()
    }
}
