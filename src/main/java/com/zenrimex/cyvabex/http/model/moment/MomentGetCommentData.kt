package com.zenrimex.cyvabex.http.model.moment

/**
 * A page of comments, oldest first; moreComment tells that older ones remain on the server.
 */
class MomentGetCommentData(val moreComment: Boolean, val commentList: List<CommentBean> = listOf())
