/*
 * Checks a like response: result 1 yields true, and any other result is thrown as a JTException
 * carrying the server's result and reason.
 */
package com.zenrimex.cyvabex.http

import com.zenrimex.cyvabex.exception.JTException
import com.zenrimex.cyvabex.http.model.BaseResponse
import io.reactivex.exceptions.Exceptions

object ApiClientHelperMomentLike : Function1<BaseResponse<*>, Boolean> {
    override fun invoke(response: BaseResponse<*>): Boolean {
        if (response.result != 1) {
            throw Exceptions.propagate(JTException(response.result, response.reason))
        }
        return true
    }
}
