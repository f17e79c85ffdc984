/*
 * Receives taps from a moment's comment list: view all, a comment's click or long click, and its
 * avatar, each with the tapped view.
 */
package com.zenrimex.cyvabex.moment.view

import android.view.View
import com.zenrimex.cyvabex.moment.db.MomentComment

interface MomentCommentFlexboxLayoutCallBack {
    fun onViewAllComments(view: View)
    fun onCommentClick(view: View, comment: MomentComment)
    fun onCommentLongClick(view: View, comment: MomentComment)
    fun onAvatarClick(view: View, comment: MomentComment)
}
