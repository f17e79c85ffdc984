/*
 * Acts as a success gate: a FetchLoginTokenResponse with result 1 is returned unchanged, so
 * callers keep all of its fields, and any other result throws a JTException.
 */
package com.zenrimex.cyvabex.http

import com.zenrimex.cyvabex.exception.JTException
import com.zenrimex.cyvabex.http.model.FetchLoginTokenResponse

import io.reactivex.exceptions.Exceptions

object FetchLoginTokenMapper : (FetchLoginTokenResponse) -> FetchLoginTokenResponse {

    override fun invoke(response: FetchLoginTokenResponse): FetchLoginTokenResponse {
        return if (response.result == 1) {
            response
        } else {
            throw Exceptions.propagate(JTException(response.result, response.reason))
        }
    }

}
