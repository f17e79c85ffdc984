/*
 * Runs onMomentCommentFetchOkObservable with the comment data, momentId and the nullable
 * commentUuid, then maps its Boolean back to the same data, so the caller still receives the
 * fetched response.
 */
package com.zenrimex.cyvabex.moment

import com.zenrimex.cyvabex.http.model.moment.MomentGetCommentData
import io.reactivex.ObservableSource

internal class FetchMomentCommentFetch(private val momentId: String, private val commentUuid: String?) : io.reactivex.functions.Function<MomentGetCommentData, ObservableSource<MomentGetCommentData>> {
    override fun apply(commentData: MomentGetCommentData): ObservableSource<MomentGetCommentData> =
            onMomentCommentFetchOkObservable(commentData, momentId, commentUuid).map(FetchMomentCommentData(commentData))
}
