/*
 * Unwraps data.secondPhone as a SecondPhoneBean when result is 1, and otherwise throws a
 * JTException carrying the response's result and reason through Exceptions.propagate, which wraps
 * checked exceptions in a RuntimeException.
 */
package com.zenrimex.cyvabex.http

import com.zenrimex.cyvabex.exception.JTException
import com.zenrimex.cyvabex.http.model.SecondPhoneBean
import com.zenrimex.cyvabex.http.model.SecondPhoneCyvaBexNumberResponse

import io.reactivex.exceptions.Exceptions

object SecondPhoneCyvaBexNumberMapper : (SecondPhoneCyvaBexNumberResponse) -> SecondPhoneBean {
    override fun invoke(it: SecondPhoneCyvaBexNumberResponse): SecondPhoneBean {
        return if (it.result == 1) {
            it.data.secondPhone
        } else {
            throw Exceptions.propagate(JTException(it.result, it.reason))
        }
    }

}
