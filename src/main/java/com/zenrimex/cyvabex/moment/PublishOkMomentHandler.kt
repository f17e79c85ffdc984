package com.zenrimex.cyvabex.moment

import com.zenrimex.cyvabex.moment.db.Moment
import com.zenrimex.cyvabex.utils.LogUtils

object PublishOkMomentHandler : (Moment) -> Unit {
    override fun invoke(moment: Moment) {
        // User status 10 marks a moment waiting to be deleted
        if (moment.userStatus == 10) {
            LogUtils.d("JTMoment", "【Moment】【${moment.momentId}】pending delete")
            // The delete is started without waiting, and its result is not observed here.
            deleteMoment(moment).subscribe()
        }
    }
}
