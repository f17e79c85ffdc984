/*
 * Waits two seconds, posts a GroupRefreshEvent, then logs how many visible groups are stored.
 */
package com.zenrimex.cyvabex.im

import com.zenrimex.cyvabex.realm.RealmHelper

import com.zenrimex.cyvabex.utils.LogUtils
import com.zenrimex.cyvabex.db.ServerGroupHelpers
import kotlinx.coroutines.delay
import com.zenrimex.cyvabex.rx.JTRxBus

/**
 * Post a [GroupRefreshEvent] after a delay
 */
suspend fun delayedGroupRefreshCoroutine() {
    // Suspends for 2000 milliseconds without blocking the calling thread.
    delay(2000L)
    JTRxBus.post(GroupRefreshEvent())
    LogUtils.d("JTMessageManager", ServerGroupHelpers.getAllVisibleGroups(RealmHelper.getInstance(), false).size.toString())
}
