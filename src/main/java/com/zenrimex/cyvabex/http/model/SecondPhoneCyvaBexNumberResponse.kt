/*
 * Wraps the server reply to a request for a second phone number: BaseResponse carries a DataBean
 * holding one SecondPhoneBean, and two result codes mark specific failures.
 */
package com.zenrimex.cyvabex.http.model

class SecondPhoneCyvaBexNumberResponse :
    BaseResponse<SecondPhoneCyvaBexNumberResponse.DataBean>() {
    companion object {
        const val RESULT_FAIL_NOT_ELIGIBLE_TO_PURCHASE_PHONE_NUMBER = 5015
        const val RESULT_FAIL_TWILIO_PURCHASE_ERROR = 5016
    }

    class DataBean(
        val secondPhone: SecondPhoneBean,
    ) {
        override fun toString(): String = "DataBean(secondPhone=$secondPhone)"
    }

    override fun toString(): String = "SecondPhoneCyvaBexNumberResponse(${super.toString()})"
}
