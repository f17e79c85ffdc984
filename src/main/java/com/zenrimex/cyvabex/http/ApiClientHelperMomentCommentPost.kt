/*
 * Extracts the posted comment from a comment-post response. Result 1 returns data, which may be
 * null, and any other result is thrown as a JTException with the server's result and reason.
 */
package com.zenrimex.cyvabex.http

import com.zenrimex.cyvabex.exception.JTException
import com.zenrimex.cyvabex.http.model.moment.CommentBean
import com.zenrimex.cyvabex.http.model.moment.MomentPostCommentResponse
import io.reactivex.exceptions.Exceptions

object ApiClientHelperMomentCommentPost : Function1<MomentPostCommentResponse, CommentBean?> {
    override fun invoke(result: MomentPostCommentResponse): CommentBean? {
        if (result.result != 1) {
            throw Exceptions.propagate(JTException(result.result, result.reason))
        }
        return result.data
    }
}
