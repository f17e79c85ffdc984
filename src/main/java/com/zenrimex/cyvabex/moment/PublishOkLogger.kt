/*
 * Logs at debug level that the captured moment, identified by its uuid, was published; the
 * returned bean is ignored.
 */
package com.zenrimex.cyvabex.moment

import com.zenrimex.cyvabex.http.model.moment.MomentBean
import com.zenrimex.cyvabex.moment.db.Moment
import com.zenrimex.cyvabex.utils.LogUtils

class PublishOkLogger(private val moment: Moment) : Function1<MomentBean, Unit> {
    override fun invoke(it: MomentBean) {
        LogUtils.d("JTMoment", "【Moment】【${moment.momentUuid}】publish ok")
    }
}
