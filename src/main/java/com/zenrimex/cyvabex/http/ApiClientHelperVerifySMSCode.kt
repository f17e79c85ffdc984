/*
 * Maps an SMS-code check to true on result 1 and turns each failure into a JTException with a
 * local code: 40033 becomes 2, and 40031 and 40032 both become 3.
 */
package com.zenrimex.cyvabex.http

import com.zenrimex.cyvabex.exception.JTException
import com.zenrimex.cyvabex.http.model.BaseResponse
import io.reactivex.exceptions.Exceptions

object ApiClientHelperVerifySMSCode : Function1<BaseResponse<*>, Boolean> {
    override fun invoke(result: BaseResponse<*>): Boolean {
        when (result.result) {
            1 -> {
                return true
            }
            40033 -> {
                throw Exceptions.propagate(JTException(2, "sms code error"))
            }
            40031, 40032 -> {
                throw Exceptions.propagate(JTException(3, "sms code expired"))
            }
            else -> {
                // Unlisted codes fall back to -141 with the server's reason.
                throw Exceptions.propagate(JTException(-141, result.reason))
            }
        }
    }
}
