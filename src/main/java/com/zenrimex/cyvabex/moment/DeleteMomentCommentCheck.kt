package com.zenrimex.cyvabex.moment

import com.zenrimex.cyvabex.moment.db.MomentComment
import io.reactivex.Observable
import io.reactivex.ObservableSource

private class DeleteMomentCommentCheck(private val comment: MomentComment) : (Boolean) -> ObservableSource<*> {
    override fun invoke(deleteOk: Boolean): ObservableSource<*> =
            if (deleteOk) {
                comment.commentUuid.onMomentCommentDeleteOkObservable()
            } else {
                Observable.just(false)
            }
}
