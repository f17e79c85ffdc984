/*
 * Logs at error level that publishing the captured moment failed, with its uuid and the
 * throwable's message.
 */
package com.zenrimex.cyvabex.moment

import com.zenrimex.cyvabex.moment.db.Moment
import com.zenrimex.cyvabex.utils.LogUtils

class PublishFailLogger(private val moment: Moment) : Function1<Throwable, Unit> {
    override fun invoke(it: Throwable) {
        LogUtils.e("JTMoment", "【Moment】【${moment.momentUuid}】publish fail:${it.message}")
    }
}
