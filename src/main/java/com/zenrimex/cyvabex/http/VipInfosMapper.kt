/*
 * Returns data.vipInfos from a GetVipInfosResponse with result 1, typed as List<*>; any other
 * result is thrown as a JTException with the result and reason.
 */
package com.zenrimex.cyvabex.http

import com.zenrimex.cyvabex.exception.JTException
import com.zenrimex.cyvabex.http.model.GetVipInfosResponse

import io.reactivex.exceptions.Exceptions

object VipInfosMapper : (GetVipInfosResponse) -> List<*> {

    override fun invoke(it: GetVipInfosResponse): List<*> {
        return if (it.result == 1) {
            it.data.vipInfos
        } else {
            throw Exceptions.propagate(JTException(it.result, it.reason))
        }
    }

}
