/*
 * Returns the response url when isSuccess is true; otherwise throws a JTException built with no
 * arguments, so no server code or reason is carried.
 */
package com.zenrimex.cyvabex.http

import com.zenrimex.cyvabex.exception.JTException
import com.zenrimex.cyvabex.http.model.GetQRCodeResponse

import io.reactivex.exceptions.Exceptions

object QrCodeLinkMapper : (GetQRCodeResponse) -> String {

    override fun invoke(response: GetQRCodeResponse): String {
        return if (response.isSuccess) {
            response.url
        } else {
            throw Exceptions.propagate(JTException())
        }
    }

}
