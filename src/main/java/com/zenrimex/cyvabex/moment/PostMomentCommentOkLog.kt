/*
 * Logs a successful comment publish at debug level under the JTMoment tag, using only the
 * commentUuid; the CommentBean contents are ignored.
 */
package com.zenrimex.cyvabex.moment

import com.zenrimex.cyvabex.http.model.moment.CommentBean
import com.zenrimex.cyvabex.moment.db.MomentComment
import com.zenrimex.cyvabex.utils.LogUtils

internal class PostMomentCommentOkLog(private val comment: MomentComment) : (CommentBean) -> Unit {
    override fun invoke(bean: CommentBean) {
        LogUtils.d("JTMoment", "【MomentComment】【${comment.commentUuid}】publish ok")
    }
}
