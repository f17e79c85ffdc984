/*
 * Pulls the moment list out of a moment-detail response. On result 1 it returns data.momentList,
 * possibly null, and otherwise it throws a JTException with the server's result and reason.
 */
package com.zenrimex.cyvabex.http

import com.zenrimex.cyvabex.exception.JTException
import com.zenrimex.cyvabex.http.model.moment.MomentBean
import com.zenrimex.cyvabex.http.model.moment.MomentDetailResponse
import io.reactivex.exceptions.Exceptions

object ApiClientHelperMomentDetailList : Function1<MomentDetailResponse, List<MomentBean>?> {
    override fun invoke(response: MomentDetailResponse): List<MomentBean>? {
        if (response.result != 1) {
            throw Exceptions.propagate(JTException(response.result, response.reason))
        }
        return response.data.momentList
    }
}
