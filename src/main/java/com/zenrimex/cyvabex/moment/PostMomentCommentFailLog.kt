/*
 * Logs a failed comment publish at error level under the JTMoment tag, including the commentUuid
 * and the exception message.
 */
package com.zenrimex.cyvabex.moment

import com.zenrimex.cyvabex.moment.db.MomentComment
import com.zenrimex.cyvabex.utils.LogUtils

internal class PostMomentCommentFailLog(private val comment: MomentComment) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        LogUtils.e("JTMoment", "【MomentComment】【${comment.commentUuid}】publish fail:${e.message}")
    }
}
