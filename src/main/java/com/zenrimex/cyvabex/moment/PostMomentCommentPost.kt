/*
 * Continues a comment post by passing the captured MomentComment together with the incoming
 * CommentBean to onMomentCommentPostOkObservable, whose stream replaces the incoming one.
 */
package com.zenrimex.cyvabex.moment

import com.zenrimex.cyvabex.http.model.moment.CommentBean
import com.zenrimex.cyvabex.moment.db.MomentComment
import io.reactivex.ObservableSource

internal class PostMomentCommentPost(private val comment: MomentComment) : io.reactivex.functions.Function<CommentBean, ObservableSource<CommentBean>> {
    override fun apply(it: CommentBean): ObservableSource<CommentBean> =
            onMomentCommentPostOkObservable(comment, it)
}
