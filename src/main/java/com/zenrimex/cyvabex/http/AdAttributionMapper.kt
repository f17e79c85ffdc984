/*
 * Turns a BaseResponse into true when its result code is 1; any other code is thrown as a
 * JTException carrying that code and reason, so false is never returned.
 */
package com.zenrimex.cyvabex.http

import com.zenrimex.cyvabex.exception.JTException
import com.zenrimex.cyvabex.http.model.BaseResponse

import io.reactivex.exceptions.Exceptions

object AdAttributionMapper : (BaseResponse<*>) -> Boolean {

    override fun invoke(it: BaseResponse<*>): Boolean {
        return if (it.result == 1) {
            true
        } else {
            throw Exceptions.propagate(JTException(it.result, it.reason))
        }
    }

}
