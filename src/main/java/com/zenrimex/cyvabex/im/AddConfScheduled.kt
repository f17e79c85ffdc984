/*
 * Saves a scheduled conference log and returns the first value the manager emits, or null if it
 * emits none. If a stored log with the same conference number has status 0, its event and calendar
 * ids are reused.
 */
package com.zenrimex.cyvabex.im

import com.zenrimex.cyvabex.realm.RealmHelper

import com.zenrimex.cyvabex.JTApp
import com.zenrimex.cyvabex.conf.scheduled.ConfScheduledLog
import com.zenrimex.cyvabex.conf.scheduled.manager.ConfScheduledManager
import kotlinx.coroutines.rx2.awaitFirstOrNull

suspend fun addConfScheduled(log: ConfScheduledLog): Boolean? {
    // use closes the Realm once the manager's result has been awaited.
    return com.zenrimex.cyvabex.realm.RealmHelper.getInstance().use { realm ->
        val existLog = realm.where(ConfScheduledLog::class.java).equalTo("confNumber", log.confNumber).findFirst()
        if (existLog != null && existLog.status == 0) {
            log.setEventId(existLog.eventId).setCalendarId(existLog.calendarId)
        }

        val obs = ConfScheduledManager.addConfScheduled(com.zenrimex.cyvabex.JTApp.sContext, log) as io.reactivex.Observable<Boolean>
        obs.awaitFirstOrNull()
    }
}
