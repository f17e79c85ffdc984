package com.zenrimex.cyvabex.moment.ui

import com.zenrimex.cyvabex.moment.db.MomentComment
import com.zenrimex.cyvabex.moment.postMomentComment
import io.reactivex.ObservableSource

/**
 * A stateless RxJava Function used by MomentListSendCommentAction's flatMap. It maps each
 * MomentComment to its postMomentComment source.
 */
object PostMomentCommentFunction : io.reactivex.functions.Function<MomentComment, ObservableSource<*>> {
  override fun apply(it: MomentComment): ObservableSource<*> = postMomentComment(it)
}
