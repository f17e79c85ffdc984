/*
 * Maps an SMS-send response to true on result 1. Failures are rethrown as JTException with local
 * codes, and 42900 becomes code 4 with a fixed message.
 */
package com.zenrimex.cyvabex.http

import com.zenrimex.cyvabex.exception.JTException
import com.zenrimex.cyvabex.http.model.BaseResponse
import io.reactivex.exceptions.Exceptions

object ApiClientHelperSendSMSCode : Function1<BaseResponse<*>, Boolean> {
    override fun invoke(result: BaseResponse<*>): Boolean {
        when (result.result) {
            1 -> {
                return true
            }
            42900 -> {
                throw Exceptions.propagate(JTException(4, "request too many times"))
            }
            else -> {
                // Every other failure shares code -141 but keeps the server's reason text.
                throw Exceptions.propagate(JTException(-141, result.reason))
            }
        }
    }
}
