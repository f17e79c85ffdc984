package com.zenrimex.cyvabex.moment.ui

import com.zenrimex.cyvabex.moment.db.MomentComment
import com.zenrimex.cyvabex.moment.postMomentComment
import io.reactivex.ObservableSource

object MomentListSupportFragmentShowCommentKeyboard_2_2 : Function1<MomentComment, ObservableSource<*>> {
  /**
   * Returns postMomentComment's observable for the caller's flatMap to subscribe.
   */
  override fun invoke(it: MomentComment): ObservableSource<*> = postMomentComment(it)
}
