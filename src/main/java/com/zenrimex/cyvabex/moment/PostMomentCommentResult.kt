/*
 * Emits the posted CommentBean to the second emitter and completes it, so its subscriber gets one
 * result.
 */
package com.zenrimex.cyvabex.moment

import com.zenrimex.cyvabex.http.model.moment.CommentBean
import io.reactivex.ObservableEmitter

internal class PostMomentCommentResult(private val emitter2: ObservableEmitter<CommentBean>) : (CommentBean) -> Unit {
    override fun invoke(bean: CommentBean) {
        emitter2.onNext(bean)
        emitter2.onComplete()
    }
}
