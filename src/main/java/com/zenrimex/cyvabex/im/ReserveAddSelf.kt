/*
 * Fetches a reserved conference by uuid, stores it locally and then adds the current user to it. A
 * failed fetch returns silently, while a failed save or self-add is caught, so no exception
 * escapes.
 */
package com.zenrimex.cyvabex.im

import kotlinx.coroutines.Dispatchers

import com.zenrimex.cyvabex.bean.ImConfScheduleInfo
import com.zenrimex.cyvabex.conf.scheduled.ConfScheduledLog
import kotlinx.coroutines.withContext
import com.zenrimex.cyvabex.conf.scheduled.manager.ConfScheduledManager
import com.zenrimex.cyvabex.rx.RxConf
import kotlinx.coroutines.rx2.awaitFirst
import kotlinx.coroutines.rx2.awaitFirstOrNull

internal suspend fun reserveAddSelf(info: ImConfScheduleInfo) {
    val schedule = try {
        val obs = RxConf.querySingleReserveConf(info.getUuid())
        obs.awaitFirst()
    } catch (ex: Throwable) {
        return
    }
    // The log's state is updated from the fetched reserve info before saving, so the stored copy
    // reflects that info.
    val scheduledLog = ConfScheduledLog.fromScheduleInfo(schedule)
    ConfScheduledManager.updateConfScheduleStateByJCConferenceReserveInfo(scheduledLog, schedule)
    try {
        withContext(Dispatchers.IO) { addConfScheduled(scheduledLog) }
    } catch (ex: Throwable) {
        // a failed local save is ignored; the self-add is still attempted
    }
    try {
        val obs = RxConf.reserveAddSelf(schedule.uuid)
        obs.awaitFirstOrNull()
    } catch (ex: Throwable) {
        // a failed self-add is ignored
    }
}
