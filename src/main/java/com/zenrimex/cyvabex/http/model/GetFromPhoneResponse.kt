/*
 * Response wrapper whose typed data holds a fromPhone string and a remainingTime value; both
 * toString overrides exist for readable log output.
 */
package com.zenrimex.cyvabex.http.model

class GetFromPhoneResponse : BaseResponse<GetFromPhoneResponse.DataBean>() {
    class DataBean(val fromPhone: String, val remainingTime: Long) {
        override fun toString(): String {
            return "FromPhoneBean(fromPhone='$fromPhone', remainingTime=$remainingTime)"
        }
    }

    override fun toString(): String {
        return "GetFromPhoneResponse(${super.toString()})"
    }
}
