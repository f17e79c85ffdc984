package com.zenrimex.cyvabex.moment.ui

import com.zenrimex.cyvabex.moment.fetchMomentComment
import io.reactivex.ObservableSource

class FetchMomentCommentsAction(
        private val momentId: String,
        private val commentUuid: String
) : (Boolean) -> ObservableSource<*> {

    /**
     * The boolean input is ignored; each call starts a new fetch for this comment.
     */
    override fun invoke(it: Boolean): ObservableSource<*> = fetchMomentComment(momentId, commentUuid, 100)
}
