package com.zenrimex.cyvabex.moment

import com.zenrimex.cyvabex.moment.db.MomentComment
import com.zenrimex.cyvabex.utils.LogUtils

internal object MomentCommentPostOkDelete : (MomentComment) -> Unit {
    override fun invoke(it: MomentComment) {
        // userStatus 1: deletion was requested while the comment was being posted
        if (it.userStatus == 1) {
            LogUtils.d("JTMoment", "【MomentComment】【${it.commentUuid}】pending delete")
            // Subscribed without observers, so its result and any error are not seen here.
            deleteMomentComment(it).subscribe()
        }
    }
}
