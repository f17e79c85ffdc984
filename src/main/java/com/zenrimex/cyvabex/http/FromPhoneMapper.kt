/*
 * Pulls data.fromPhone out of a GetFromPhoneResponse with result 1; any other result is thrown as
 * a JTException built from the response's result and reason.
 */
package com.zenrimex.cyvabex.http

import com.zenrimex.cyvabex.exception.JTException
import com.zenrimex.cyvabex.http.model.GetFromPhoneResponse

import io.reactivex.exceptions.Exceptions

object FromPhoneMapper : (GetFromPhoneResponse) -> String {
    override fun invoke(it: GetFromPhoneResponse): String {
        return if (it.result == 1) {
            it.data.fromPhone
        } else {
            throw Exceptions.propagate(JTException(it.result, it.reason))
        }
    }
}
