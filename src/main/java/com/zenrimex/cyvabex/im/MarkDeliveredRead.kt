package com.zenrimex.cyvabex.im

import com.zenrimex.cyvabex.realm.RealmHelper

import com.zenrimex.cyvabex.bean.ImMarkDeliveredReadInfo
import io.realm.Realm
import unnamed.CallLogRepository

internal suspend fun markDeliveredRead(info: ImMarkDeliveredReadInfo) {
    var xs = com.zenrimex.cyvabex.realm.RealmHelper.getInstance()
    // The realm is closed after the transaction, even if it throws.
    xs.use { xs ->
        // the outer realm is used inside the transaction, not the one passed to it
        xs.executeTransaction { _ ->
            xs.markRead(info)
        }
    }
}

/**
 * The receiver is the realm the read receipt is written to.
 */
private fun Realm.markRead(info: ImMarkDeliveredReadInfo) {
    CallLogRepository.markDeliveredRead(this, info.mtcImLabelKey, info.mtcImMsgIdKey)
}
