/*
 * Ignores the incoming Boolean and returns the captured MomentGetCommentData, so a side step keeps
 * the original data.
 */
package com.zenrimex.cyvabex.moment

import com.zenrimex.cyvabex.http.model.moment.MomentGetCommentData

internal class FetchMomentCommentData(private val commentData: MomentGetCommentData) : (Boolean) -> MomentGetCommentData {
    override fun invoke(it: Boolean): MomentGetCommentData = commentData
}
