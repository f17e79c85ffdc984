/*
 * Unwraps a live-location query response into its sharing list. Result 1 means success, and any
 * other result is thrown as a JTException carrying the server's result and reason through
 * Exceptions.propagate.
 */
package com.zenrimex.cyvabex.http

import com.zenrimex.cyvabex.exception.JTException
import com.zenrimex.cyvabex.http.model.livelocation.JTLiveLocationQueryResponse
import com.zenrimex.cyvabex.http.model.livelocation.JTLiveLocationQueryResponseData
import io.reactivex.exceptions.Exceptions

object ApiClientHelperLiveLocationQuery : Function1<JTLiveLocationQueryResponse, List<*>> {
    private fun handleResult(response: JTLiveLocationQueryResponse): List<*> {
        if (response.result != 1) {
            throw Exceptions.propagate(JTException(response.result, response.reason))
        }
        val data: JTLiveLocationQueryResponseData = response.data
        return data.sharingList
    }

    /**
     * Function1 entry point; all the logic sits in handleResult.
     */
    override fun invoke(p1: JTLiveLocationQueryResponse): List<*> {
        return handleResult(p1)
    }
}
