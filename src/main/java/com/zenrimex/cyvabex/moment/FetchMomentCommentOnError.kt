/*
 * Forwards a failure to a MomentGetCommentData emitter as onError, unless that emitter is already
 * disposed, in which case the error is silently dropped.
 */
package com.zenrimex.cyvabex.moment

import com.zenrimex.cyvabex.http.model.moment.MomentGetCommentData
import io.reactivex.ObservableEmitter

internal class FetchMomentCommentOnError(private val emitter: ObservableEmitter<MomentGetCommentData>) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        if (!emitter.isDisposed) {
            emitter.onError(e)
        }
    }
}
