/*
 * Names a comment to delete: its moment and its commentUuid.
 */
package com.zenrimex.cyvabex.http.model.moment

class MomentDeleteCommentBody(val momentId: String, val commentUuid: String)
