package com.zenrimex.cyvabex.http.model.moment

/**
 * A comment on a moment; toUser is the user it replies to, null for a plain comment.
 */
class CommentBean(
        val commentUuid: String,
        val commentId: Long,
        val commentInfo: String?,
        val createTime: Long,
        val fromUser: MomentPersonBean,
        val toUser: MomentPersonBean?
)
