/*
 * Extracts the comment data from a comment-list response, throwing a JTException with the server's
 * result and reason for any result other than 1.
 */
package com.zenrimex.cyvabex.http

import com.zenrimex.cyvabex.exception.JTException
import com.zenrimex.cyvabex.http.model.moment.MomentGetCommentData
import com.zenrimex.cyvabex.http.model.moment.MomentGetCommentResponse
import io.reactivex.exceptions.Exceptions

object ApiClientHelperMomentCommentList : Function1<MomentGetCommentResponse, MomentGetCommentData?> {
    /**
     * Internal, so other code in the module can run the same check without going through invoke;
     * the data it returns on success may still be null.
     */
    internal fun handleResult(response: MomentGetCommentResponse): MomentGetCommentData? {
        if (response.result != 1) {
            throw Exceptions.propagate(JTException(response.result, response.reason))
        }
        return response.data
    }

    override fun invoke(p1: MomentGetCommentResponse): MomentGetCommentData? {
        return handleResult(p1)
    }
}
