package com.zenrimex.cyvabex.http

import com.zenrimex.cyvabex.bean.JSONHelper
import com.zenrimex.cyvabex.exception.JTException
import com.zenrimex.cyvabex.http.model.CheckOrderResponse

import io.reactivex.exceptions.Exceptions

/** The orders as their JSON list (the callers read them with their own list type); none gives "[]". */
object CheckOrderMapper : (CheckOrderResponse) -> String {
    override fun invoke(it: CheckOrderResponse): String {
        return if (it.result == 1) {
            JSONHelper.toJson(it.data ?: emptyList<Any>())
        } else {
            throw Exceptions.propagate(JTException(it.result, it.reason))
        }
    }
}
