/*
 * Picks the server call for a pending comment. A commentId of -1 means the comment was never
 * published, so it is posted; any other id means it is deleted.
 */
package com.zenrimex.cyvabex.moment

import com.zenrimex.cyvabex.moment.db.MomentComment
import com.zenrimex.cyvabex.utils.LogUtils
import io.reactivex.ObservableSource

internal object MomentCommentPendingSender : (MomentComment) -> ObservableSource<Boolean> {
    override fun invoke(it: MomentComment): ObservableSource<Boolean> {
        return if (it.commentId == -1L) {
            LogUtils.d("JTMoment", "【MomentComment】【${it.commentUuid}】pending publish")
            // A publish error becomes false instead of ending the stream.
            postMomentComment(it)
                .map { true }
                .onErrorReturnItem(false)
        } else {
            LogUtils.d("JTMoment", "【MomentComment】【${it.commentUuid}】pending delete")
            deleteMomentComment(it)
        }
    }
}
