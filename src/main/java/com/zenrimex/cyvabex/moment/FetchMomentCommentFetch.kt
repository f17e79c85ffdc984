package com.zenrimex.cyvabex.moment

import com.zenrimex.cyvabex.http.model.moment.MomentGetCommentData
import io.reactivex.ObservableSource

private class FetchMomentCommentFetch(private val momentId: String, private val commentUuid: String) : (MomentGetCommentData) -> ObservableSource<*> {
    /**
     * Runs the fetch-ok step for this moment and comment, then passes the original data through.
     */
    override fun invoke(commentData: MomentGetCommentData): ObservableSource<*> =
            commentData.onMomentCommentFetchOkObservable(momentId, commentUuid).map(FetchMomentCommentData(commentData))
}
