/*
 * Takes the Disposable given at subscription and logs a debug line with the commentUuid, marking
 * the start of a comment publish.
 */
package com.zenrimex.cyvabex.moment

import com.zenrimex.cyvabex.moment.db.MomentComment
import com.zenrimex.cyvabex.utils.LogUtils
import io.reactivex.disposables.Disposable

internal class PostMomentCommentStartLog(private val comment: MomentComment) : (Disposable) -> Unit {
    override fun invoke(disposable1: Disposable) {
        LogUtils.d("JTMoment", "【MomentComment】【$${comment.commentUuid}】publish")
    }
}
