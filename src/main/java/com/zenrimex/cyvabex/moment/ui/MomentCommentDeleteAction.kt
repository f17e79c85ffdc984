/*
 * Builds the stream that removes a comment: it waits on onMomentCommentDeleteObservable for the
 * comment's uuid, then flatMaps each emission into deleteMomentComment.
 */
package com.zenrimex.cyvabex.moment.ui

import com.zenrimex.cyvabex.moment.db.MomentComment
import com.zenrimex.cyvabex.moment.deleteMomentComment
import com.zenrimex.cyvabex.moment.onMomentCommentDeleteObservable
import io.reactivex.Observable
import io.reactivex.ObservableSource

class MomentCommentDeleteAction(private val comment: MomentComment) : (Boolean) -> ObservableSource<*> {

    /**
     * The declared return type narrows the interface's ObservableSource<*> to Observable<Boolean>.
     */
    override fun invoke(it: Boolean): Observable<Boolean> = onMomentCommentDeleteObservable(comment.commentUuid).flatMap { deleteMomentComment(comment) }
}
