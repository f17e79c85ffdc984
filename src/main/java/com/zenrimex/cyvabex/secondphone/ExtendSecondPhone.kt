/*
 * Both extensions treat a bean as active only when isVip is set and expireTime is still later than
 * ApiTimestamp's current milliseconds.
 */
package com.zenrimex.cyvabex.secondphone

import com.zenrimex.cyvabex.http.ApiTimestamp
import com.zenrimex.cyvabex.http.model.OutCallBean
import com.zenrimex.cyvabex.http.model.SecondPhoneBean

val SecondPhoneBean.isActive: Boolean
    get() {
        return isVip && expireTime > ApiTimestamp.getCurrentTimeMillis()
    }

val OutCallBean.isActive: Boolean
    get() {
        return isVip && expireTime > ApiTimestamp.getCurrentTimeMillis()
    }
