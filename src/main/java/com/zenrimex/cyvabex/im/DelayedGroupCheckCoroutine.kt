package com.zenrimex.cyvabex.im

import com.zenrimex.cyvabex.realm.RealmHelper

import com.zenrimex.cyvabex.utils.LogUtils
import com.zenrimex.cyvabex.db.ServerGroupHelpers
import kotlinx.coroutines.delay
import com.zenrimex.cyvabex.rx.JTRxBus

/**
 * Post a [GroupRefreshEvent] after a delay if specific group presents in storage
 */
suspend fun delayedGroupCheckCoroutine(groupId: String) {
    // Waits two seconds before reading the store.
    delay(2000L)

    // post refresh event if specific group presents
    val groups = ServerGroupHelpers.getAllVisibleGroups(RealmHelper.getInstance(), false)
    // With no stored groups, nothing is posted or logged.
    if (groups.isEmpty()) {
        return
    }
    val group = groups.find { g -> g.id == groupId }
    // The event and log are skipped unless a stored group matches groupId.
    if (group != null) {
        JTRxBus.post(GroupRefreshEvent())
        LogUtils.d("JTMessageManager", groups.size.toString())
    }
}
