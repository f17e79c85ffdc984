/*
 * Turns a live-location status response into a boolean: result 1 gives true, and codes other than
 * 1 and 4100 are thrown as a JTException with the server's result and reason.
 */
package com.zenrimex.cyvabex.http

import com.zenrimex.cyvabex.exception.JTException
import com.zenrimex.cyvabex.http.model.BaseResponse
import io.reactivex.exceptions.Exceptions

object ApiClientHelperLiveLocationStatus : Function1<BaseResponse<*>, Boolean> {
    override fun invoke(response: BaseResponse<*>): Boolean {
        // 4100 is not an error here, it is reported as false
        if (response.result != 1 &&
            response.result != 4100) {
            throw Exceptions.propagate(JTException(response.result, response.reason))
        }
        return response.result == 1
    }
}
