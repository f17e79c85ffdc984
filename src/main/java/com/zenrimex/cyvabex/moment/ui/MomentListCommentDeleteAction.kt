/*
 * Builds the stream that deletes one moment comment, starting from the delete observable for its
 * uuid and passing each item through DeleteMomentCommentFunction.
 */
package com.zenrimex.cyvabex.moment.ui

import com.zenrimex.cyvabex.moment.db.MomentComment
import com.zenrimex.cyvabex.moment.onMomentCommentDeleteObservable
import io.reactivex.ObservableSource

class MomentListCommentDeleteAction(private val momentComment: MomentComment) : Function1<Boolean, ObservableSource<*>> {
  /**
   * The Boolean argument is not read, so each call builds a new stream for the same comment.
   */
  override fun invoke(it: Boolean) = onMomentCommentDeleteObservable(momentComment.commentUuid).flatMap(DeleteMomentCommentFunction(momentComment))
}
