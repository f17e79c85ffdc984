/*
 * Logs at debug level that publishing of the captured moment has begun. It takes a Disposable, so
 * it fits a subscribe hook.
 */
package com.zenrimex.cyvabex.moment

import com.zenrimex.cyvabex.moment.db.Moment
import com.zenrimex.cyvabex.utils.LogUtils
import io.reactivex.disposables.Disposable

class PublishStartLogger(private val moment: Moment) : Function1<Disposable, Unit> {
    override fun invoke(it: Disposable) {
        LogUtils.d("JTMoment", "【Moment】【${moment.momentUuid}】publish")
    }
}
