/*
 * Unwraps a live-location share response into its data payload. Only result 1 counts as success,
 * and any other code becomes a JTException with the server's result and reason, thrown through
 * Exceptions.propagate.
 */
package com.zenrimex.cyvabex.http

import com.zenrimex.cyvabex.exception.JTException
import com.zenrimex.cyvabex.http.model.livelocation.JTLiveLocationShareResponse
import com.zenrimex.cyvabex.http.model.livelocation.JTLiveLocationShareResponseData
import io.reactivex.exceptions.Exceptions

object ApiClientHelperLiveLocationShare : Function1<JTLiveLocationShareResponse, JTLiveLocationShareResponseData> {
    private fun handleResult(response: JTLiveLocationShareResponse): JTLiveLocationShareResponseData {
        if (response.result != 1) {
            throw Exceptions.propagate(JTException(response.result, response.reason))
        }
        return response.data
    }

    /**
     * Lets the object be passed wherever a one-argument function is expected.
     */
    override fun invoke(p1: JTLiveLocationShareResponse): JTLiveLocationShareResponseData {
        return handleResult(p1)
    }
}
