/*
 * Passes a QR-code verify response through unchanged unless its code is 1041, which is thrown as a
 * JTException made from that code alone.
 */
package com.zenrimex.cyvabex.http

import com.zenrimex.cyvabex.exception.JTException
import com.zenrimex.cyvabex.http.model.VerifyQRCodeResponse
import io.reactivex.exceptions.Exceptions

object ApiClientHelperVerifyQRCodeLink : Function1<VerifyQRCodeResponse, VerifyQRCodeResponse> {
    override fun invoke(response: VerifyQRCodeResponse): VerifyQRCodeResponse {
        if (response.code == 1041) {
            throw Exceptions.propagate(JTException(response.code))
        }
        return response
    }
}
