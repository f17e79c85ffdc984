/*
 * Returns data.url from an EncryptOSSResponse whose result is 1; any other result becomes a thrown
 * JTException with the response's code and reason.
 */
package com.zenrimex.cyvabex.http

import com.zenrimex.cyvabex.exception.JTException
import com.zenrimex.cyvabex.http.model.oss.EncryptOSSResponse

import io.reactivex.exceptions.Exceptions

object EncryptOssUrlMapper : (EncryptOSSResponse) -> String {

    override fun invoke(it: EncryptOSSResponse): String {
        return if (it.result == 1) {
            it.data.url
        } else {
            throw Exceptions.propagate(JTException(it.result, it.reason))
        }
    }

}
