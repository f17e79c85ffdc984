package com.zenrimex.cyvabex.im

import com.zenrimex.cyvabex.realm.RealmHelper

import aa.DebugLog
import ec.ServerGroupStore
import kotlinx.coroutines.delay
import nc.GroupRefreshEvent
import we.RxManager

/**
 * Post a [GroupRefreshEvent] after a delay if specific group presents in storage
 */
suspend fun delayedGroupCheckCoroutine(groupId: String) {
    // Waits two seconds before reading the store.
    delay(2000L)

    // post refresh event if specific group presents
    val groups = ServerGroupStore.list(RealmHelper.getInstance())
    // With no stored groups, nothing is posted or logged.
    if (groups.isEmpty()) {
        return
    }
    val group = groups.find { g -> g.groupId == groupId }
    // The event and log are skipped unless a stored group matches groupId.
    if (group != null) {
        RxManager.post(GroupRefreshEvent())
        DebugLog.print(groups.size.toString())
    }
}
