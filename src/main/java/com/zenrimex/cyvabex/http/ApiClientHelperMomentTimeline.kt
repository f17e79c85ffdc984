/*
 * Pulls the moment list from a timeline response. On result 1 it returns data.momentList, which
 * may be null, and otherwise it throws a JTException with the server's result and reason.
 */
package com.zenrimex.cyvabex.http

import com.zenrimex.cyvabex.exception.JTException
import com.zenrimex.cyvabex.http.model.moment.MomentBean
import com.zenrimex.cyvabex.http.model.moment.MomentTimelineResponse
import io.reactivex.exceptions.Exceptions

object ApiClientHelperMomentTimeline : Function1<MomentTimelineResponse, List<MomentBean>?> {
    override fun invoke(result: MomentTimelineResponse): List<MomentBean>? {
        if (result.result != 1) {
            throw Exceptions.propagate(JTException(result.result, result.reason))
        }
        return result.data.momentList
    }
}
