/*
 * Carries the API token a login returns; toString puts the class name around the envelope's
 * fields.
 */
package com.zenrimex.cyvabex.http.model

class FetchLoginTokenResponse : BaseResponse<FetchLoginTokenResponse.DataBean>() {
    class DataBean(val token: String)

    override fun toString(): String = "FetchLoginTokenResponse(${super.toString()})"
}
