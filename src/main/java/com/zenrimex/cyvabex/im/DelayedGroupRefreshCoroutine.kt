package com.zenrimex.cyvabex.im

import com.zenrimex.cyvabex.realm.RealmHelper

import aa.DebugLog
import ec.ServerGroupStore
import kotlinx.coroutines.delay
import nc.GroupRefreshEvent
import we.RxManager

/**
 * Post a [GroupRefreshEvent] after a delay
 */
suspend fun delayedGroupRefreshCoroutine() {
    // The event is posted after a fixed two-second wait, and the count logged is read after
    // posting.
    delay(2000L)
    RxManager.post(GroupRefreshEvent())
    DebugLog.print(ServerGroupStore.list(RealmHelper.getInstance()).size.toString())
}
