/*
 * Chains a comment delete result: true continues with onMomentCommentDeleteOkObservable, keyed by
 * the comment's commentUuid, and false emits one false, so the follow-up step is skipped.
 */
package com.zenrimex.cyvabex.moment

import com.zenrimex.cyvabex.moment.db.MomentComment
import io.reactivex.Observable
import io.reactivex.ObservableSource

internal class DeleteMomentCommentCheck(private val comment: MomentComment) : io.reactivex.functions.Function<Boolean, ObservableSource<Boolean>> {
    override fun apply(deleteOk: Boolean): ObservableSource<Boolean> =
            if (deleteOk) {
                onMomentCommentDeleteOkObservable(comment.commentUuid)
            } else {
                Observable.just(false)
            }
}
