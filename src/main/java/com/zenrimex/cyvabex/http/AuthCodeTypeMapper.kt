/*
 * Extracts the provider string from an AuthCodeTypeResponse whose result is 1; otherwise throws a
 * JTException built from the response's result and reason, passed through RxJava's
 * Exceptions.propagate.
 */
package com.zenrimex.cyvabex.http

import com.zenrimex.cyvabex.exception.JTException
import com.zenrimex.cyvabex.http.model.AuthCodeTypeResponse

import io.reactivex.exceptions.Exceptions

object AuthCodeTypeMapper: (AuthCodeTypeResponse) -> String {

    override fun invoke(response: AuthCodeTypeResponse): String {
        if (response.result == 1) {
            return response.data.provider
        } else {
            throw Exceptions.propagate(JTException(response.result, response.reason))
        }
    }
}
