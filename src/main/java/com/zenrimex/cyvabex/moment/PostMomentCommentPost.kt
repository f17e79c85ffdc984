package com.zenrimex.cyvabex.moment

import com.zenrimex.cyvabex.http.model.moment.CommentBean
import com.zenrimex.cyvabex.moment.db.MomentComment
import io.reactivex.ObservableSource

private class PostMomentCommentPost(private val comment: MomentComment) : (CommentBean) -> ObservableSource<*> {
    /**
     * Runs the post-ok step for the local comment, using the bean from the previous step.
     */
    override fun invoke(it: CommentBean): ObservableSource<*> =
            comment.onMomentCommentPostOkObservable(it)
}
