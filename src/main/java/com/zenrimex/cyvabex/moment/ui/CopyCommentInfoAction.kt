/*
 * Copies the comment's commentInfo to the clipboard through the fragment's context, as a (Boolean)
 * -> Unit callback that ignores its argument.
 */
package com.zenrimex.cyvabex.moment.ui

import com.zenrimex.cyvabex.extensions.toClipboard
import com.zenrimex.cyvabex.moment.db.MomentComment

class CopyCommentInfoAction(private val comment: MomentComment, private val fragment: MomentDetailSupportFragment) : (Boolean) -> Unit {

    override fun invoke(it: Boolean) {
        val requireContext = fragment.requireContext()
        comment.commentInfo.toClipboard(requireContext)
    }
}
