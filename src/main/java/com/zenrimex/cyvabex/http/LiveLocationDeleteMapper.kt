/*
 * Returns true only for result 1, and false rather than an exception otherwise.
 */
package com.zenrimex.cyvabex.http

import com.zenrimex.cyvabex.http.model.BaseResponse

object LiveLocationDeleteMapper : (BaseResponse<*>) -> Boolean {

    override fun invoke(it: BaseResponse<*>): Boolean {
        return it.result == 1
    }

}
