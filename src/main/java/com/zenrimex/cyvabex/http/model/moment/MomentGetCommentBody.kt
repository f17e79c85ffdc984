package com.zenrimex.cyvabex.http.model.moment

/**
 * cursor and limit page through the comments; null asks for the server's first page.
 */
class MomentGetCommentBody(val momentId: String, val cursor: String?, val limit: Int?)
