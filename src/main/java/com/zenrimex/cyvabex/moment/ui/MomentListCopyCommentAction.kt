/*
 * Function1 holding one comment and the fragment whose context receives the clipboard copy; the
 * Boolean argument is ignored.
 */
package com.zenrimex.cyvabex.moment.ui

import com.zenrimex.cyvabex.extensions.toClipboard
import com.zenrimex.cyvabex.moment.db.MomentComment

/**
 * Copies the comment text to the clipboard.
 */
class MomentListCopyCommentAction(private val momentComment: MomentComment, private val fragment: MomentListSupportFragment) : Function1<Boolean, Unit> {
  /**
   * requireContext throws IllegalStateException if the fragment is not attached, so invoke only
   * while it is attached.
   */
  override fun invoke(b: Boolean) = momentComment.commentInfo.toClipboard(fragment.requireContext())
}
