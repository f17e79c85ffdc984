package com.zenrimex.cyvabex.http.model.moment

/**
 * replyUuid is the comment replied to, null for a plain comment.
 */
class MomentPostCommentBody(val momentId: String, val commentUuid: String, val commentInfo: String, val replyUuid: String?)
