/*
 * Returns data cast to SecondPhoneResponse.DataBean on result 1, where a value of another type
 * makes the cast throw ClassCastException; other results throw a JTException.
 */
package com.zenrimex.cyvabex.http

import com.zenrimex.cyvabex.exception.JTException
import com.zenrimex.cyvabex.http.model.SecondPhoneResponse

import io.reactivex.exceptions.Exceptions

object SecondPhoneMapper : (SecondPhoneResponse) -> SecondPhoneResponse.DataBean {
    override fun invoke(it: SecondPhoneResponse): SecondPhoneResponse.DataBean {
        return if (it.result == 1) {
            it.data as SecondPhoneResponse.DataBean
        } else {
            throw Exceptions.propagate(JTException(it.result, it.reason))
        }
    }

}
