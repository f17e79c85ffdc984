/*
 * Sends a comment as soon as it is invoked. onMomentCommentPostObservable supplies MomentComment
 * values, each is flat-mapped through PostMomentCommentFunction, and the chain is subscribed with
 * no observer.
 */
package com.zenrimex.cyvabex.moment.ui

import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.moment.db.Moment
import com.zenrimex.cyvabex.moment.db.MomentComment
import com.zenrimex.cyvabex.moment.onMomentCommentPostObservable
import io.reactivex.Observable

/**
 * Posts the entered comment, as a reply when a comment is given.
 */
class MomentListSendCommentAction(private val moment: Moment, private val comment: MomentComment?) : Function1<String, Unit> {
  override fun invoke(commentInfo: String) {
    // A null comment passes a null Person; otherwise the target is Person.create(fromUser).
    // onErrorResumeNext(empty) turns any error into silent completion, and the discarded
    // Disposable means the post cannot be cancelled here.
    onMomentCommentPostObservable(moment.momentId, commentInfo, comment?.let { Person.create(it.fromUser) })
        .flatMap(PostMomentCommentFunction)
        .onErrorResumeNext(Observable.empty())
        .subscribe()
  }
}
