/*
 * Models the reply that lists a user's second numbers, where DataBean holds outbound call entries
 * and second phone entries, both defaulting to empty lists.
 */
package com.zenrimex.cyvabex.http.model

/**
 * 获取用户第二个号码
 */
class SecondPhoneResponse :
    BaseResponse<SecondPhoneResponse.DataBean>() {
    class DataBean(
        val outCallList: List<OutCallBean> = arrayListOf(),
        val secondPhoneList: List<SecondPhoneBean> = arrayListOf(),
    ) {
        override fun toString(): String =
            "SecondPhoneBean(outCallList=$outCallList,secondPhoneList=$secondPhoneList)"
    }

    override fun toString(): String = "SecondPhoneResponse(${super.toString()})"
}
