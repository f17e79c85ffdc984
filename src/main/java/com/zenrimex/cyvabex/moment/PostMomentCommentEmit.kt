/*
 * Emits the CommentBean to the wrapped emitter and immediately completes it, giving a single-item
 * stream.
 */
package com.zenrimex.cyvabex.moment

import com.zenrimex.cyvabex.http.model.moment.CommentBean
import io.reactivex.ObservableEmitter

internal class PostMomentCommentEmit(private val emitter: ObservableEmitter<CommentBean>) : (CommentBean) -> Unit {
    override fun invoke(bean: CommentBean) {
        emitter.onNext(bean)
        emitter.onComplete()
    }
}
