/*
 * Lists the comments that still need a server call, copying each match out of Realm so it stays
 * usable after the instance closes.
 */
package com.zenrimex.cyvabex.moment

import com.zenrimex.cyvabex.moment.db.MomentComment
import com.zenrimex.cyvabex.realm.RealmHelper

internal object MomentCommentPendingLoader : (Boolean) -> ArrayList<MomentComment> {
    override fun invoke(it: Boolean): ArrayList<MomentComment> {
        return RealmHelper.getInstance().use {
            val pendingComments = ArrayList<MomentComment>()
            // comments waiting for deletion (userStatus 1) or still unpublished (commentId -1, userStatus 0)
            for (i in it.where(MomentComment::class.java)
                .equalTo("userStatus", 1)
                .or()
                .beginGroup()
                .equalTo("commentId", -1L)
                .equalTo("userStatus", 0)
                .endGroup()
                .findAll()) {
                when {
                    // This branch is checked first, so a comment with commentId -1 and userStatus
                    // 1 matches the query but is skipped here. Only an unpublished comment with
                    // userStatus 0 and no entry in momentPublishTaskMap under its commentUuid is
                    // added.
                    i.commentId == -1L ->
                        if (i.userStatus == 0
                            && momentPublishTaskMap[i.commentUuid] == null
                        ) {
                            pendingComments.add(it.copyFromRealm(i))
                        }
                    else ->
                        pendingComments.add(it.copyFromRealm(i))
                }
            }
            pendingComments
        }
    }
}
