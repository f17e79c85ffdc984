/*
 * Opens the fragment's comment keyboard for a reply to one comment on one moment, ignoring the
 * Disposable it is given.
 */
package com.zenrimex.cyvabex.moment.ui

import com.zenrimex.cyvabex.moment.db.Moment
import com.zenrimex.cyvabex.moment.db.MomentComment
import io.reactivex.disposables.Disposable

class MomentListReplyKeyboardAction(private val fragment: MomentListSupportFragment, private val moment: Moment, private val momentComment: MomentComment) : Function1<Disposable, Unit> {
  /**
   * Unlike MomentListShowCommentKeyboardAction, this passes the comment as well as the moment.
   */
  override fun invoke(disposable: Disposable) = fragment.showCommentKeyboard(moment, momentComment)
}
