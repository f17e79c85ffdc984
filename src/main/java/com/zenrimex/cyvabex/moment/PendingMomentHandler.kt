package com.zenrimex.cyvabex.moment

import com.zenrimex.cyvabex.moment.db.Moment
import com.zenrimex.cyvabex.utils.LogUtils

import io.reactivex.Observable
import io.reactivex.ObservableSource

object PendingMomentHandler : (Moment) -> ObservableSource<Boolean> {
    override fun invoke(moment: Moment): ObservableSource<Boolean> {
        // A moment without a server id was never published, so it is published now; otherwise it is deleted
        return if (moment.momentId.isNullOrBlank()) {
            LogUtils.d("JTMoment", "【Moment】【${moment.momentUuid}】pending publish")
            // The publish starts from a single true item. A failed publish ends as false rather
            // than ending the stream with an error.
            Observable.just(true)
                    .flatMap(PendingMomentPublish(moment))
                    .map(PendingPublishResult)
                    .onErrorReturnItem(false)
        } else {
            LogUtils.d("JTMoment", "【Moment】【${moment.momentUuid}】pending delete")
            deleteMoment(moment)
        }
    }
}
