/*
 * Forwards an error to the CommentBean emitter as onError, but only while that emitter is not
 * disposed, so late failures are dropped.
 */
package com.zenrimex.cyvabex.moment

import com.zenrimex.cyvabex.http.model.moment.CommentBean
import io.reactivex.ObservableEmitter

internal class PostMomentCommentOnError(private val emitter2: ObservableEmitter<CommentBean>) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        if (!emitter2.isDisposed) {
            emitter2.onError(e)
        }
    }
}
