/*
 * Response wrapper whose data is a list of phone number strings, and its companion defines a
 * result code for when no number is available.
 */
package com.zenrimex.cyvabex.http.model

class SecondPhoneAvailablePhoneResponse : BaseResponse<SecondPhoneAvailablePhoneResponse.DataBean>() {

    companion object {
        const val RESULT_NO_PHONE_AVAILABLE = 5014
    }

    /**
     * The default empty mutable list keeps phoneNumberList non-null when it is built in Kotlin
     * without an argument.
     */
    class DataBean(val phoneNumberList: MutableList<String> = mutableListOf()) {
        override fun toString(): String {
            return "SecondPhoneAvailablePhoneResponse(phoneNumberList=$phoneNumberList)"
        }
    }

    override fun toString(): String {
        return "SecondPhoneAvailablePhoneResponse(${super.toString()})"
    }
}
