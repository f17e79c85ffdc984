/*
 * Passes a token response through unchanged when result is 1 and throws a JTException with the
 * server's result and reason otherwise, so callers receive only successful responses.
 */
package com.zenrimex.cyvabex.http

import com.zenrimex.cyvabex.exception.JTException
import com.zenrimex.cyvabex.http.model.FetchLoginTokenResponse
import io.reactivex.exceptions.Exceptions

object ApiClientHelperRefreshToken : Function1<FetchLoginTokenResponse, FetchLoginTokenResponse> {
    override fun invoke(result: FetchLoginTokenResponse): FetchLoginTokenResponse {
        if (result.result != 1) {
            throw Exceptions.propagate(JTException(result.result, result.reason))
        }
        return result
    }
}
