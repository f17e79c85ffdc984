/*
 * Returns data.phoneNumberList from a SecondPhoneAvailablePhoneResponse with result 1, typed only
 * as List<*>, so callers must cast elements; other results throw a JTException with the code and
 * reason.
 */
package com.zenrimex.cyvabex.http

import com.zenrimex.cyvabex.exception.JTException
import com.zenrimex.cyvabex.http.model.SecondPhoneAvailablePhoneResponse

import io.reactivex.exceptions.Exceptions

object SecondPhoneAvailablePhoneMapper : (SecondPhoneAvailablePhoneResponse) -> List<*> {
    override fun invoke(it: SecondPhoneAvailablePhoneResponse): List<*> {
        return if (it.result == 1) {
            it.data.phoneNumberList
        } else {
            throw Exceptions.propagate(JTException(it.result, it.reason))
        }
    }

}
