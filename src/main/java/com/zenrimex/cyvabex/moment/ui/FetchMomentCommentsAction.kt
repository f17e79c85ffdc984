/*
 * Turns a Boolean emission into a request for a moment's comments through fetchMomentComment, so
 * it can serve as an RxJava flatMap function.
 */
package com.zenrimex.cyvabex.moment.ui

import com.zenrimex.cyvabex.moment.fetchMomentComment
import com.zenrimex.cyvabex.http.model.moment.MomentGetCommentData
import io.reactivex.ObservableSource

class FetchMomentCommentsAction(
        private val momentId: String,
        private val commentUuid: String?
) : io.reactivex.functions.Function<Boolean, ObservableSource<MomentGetCommentData>> {

    /**
     * The Boolean is ignored, and commentUuid, which may be null, is passed on unchanged with a
     * fixed 100.
     */
    override fun apply(it: Boolean): ObservableSource<MomentGetCommentData> = fetchMomentComment(momentId, commentUuid, 100)
}
