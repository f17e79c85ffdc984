package com.zenrimex.cyvabex.moment.ui

import com.zenrimex.cyvabex.moment.db.MomentComment
import com.zenrimex.cyvabex.moment.onMomentCommentDeleteObservable
import io.reactivex.ObservableSource

class MomentListSupportFragmentOnMomentCommentLongClicked_1_2(private val momentComment: MomentComment) : Function1<Boolean, ObservableSource<*>> {
  /**
   * Each item emitted for this comment's uuid starts one deleteMomentComment call.
   */
  override fun invoke(it: Boolean) = onMomentCommentDeleteObservable(momentComment.commentUuid).flatMap(MomentListSupportFragmentOnMomentCommentLongClicked_1_2_1(momentComment))
}
