/*
 * Adapts deleteMomentComment to an RxJava Function bound to one comment, so each Boolean it
 * receives is flat-mapped into that comment's delete source.
 */
package com.zenrimex.cyvabex.moment.ui

import com.zenrimex.cyvabex.moment.db.MomentComment
import com.zenrimex.cyvabex.moment.deleteMomentComment
import io.reactivex.ObservableSource

class DeleteMomentCommentFunction(private val momentComment: MomentComment) : io.reactivex.functions.Function<Boolean, ObservableSource<*>> {
  /**
   * The Boolean is ignored.
   */
  override fun apply(it: Boolean) = deleteMomentComment(momentComment)
}
