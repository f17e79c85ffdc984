/*
 * Reports whether a live-location update succeeded: true only for result 1, and no failure is ever
 * thrown.
 */
package com.zenrimex.cyvabex.http

import com.zenrimex.cyvabex.http.model.BaseResponse

object ApiClientHelperLiveLocationUpdate : Function1<BaseResponse<*>, Boolean> {
    override fun invoke(response: BaseResponse<*>): Boolean {
        return response.result == 1
    }
}
