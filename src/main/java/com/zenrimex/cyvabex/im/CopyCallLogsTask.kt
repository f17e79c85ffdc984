/*
 * Looks up each call item's stored CallLog in Realm and takes detached copies inside a
 * transaction. After the transaction ends, each copy is synced to the server. execute simply hands
 * the task's data to copyCallLogs.
 */
package com.zenrimex.cyvabex.im

import cf.RealmTransactionTask
import com.zenrimex.cyvabex.calllog.CallLog
import de.CallLogDao
import de.ServerFriendManager
import io.realm.Realm
import uc.CallItem

class CopyCallLogsTask(callLogs: MutableList<CallItem>?) : RealmTransactionTask<MutableList<CallItem>>(callLogs) {

    override fun execute(realm: Realm, data: MutableList<CallItem>) {
        copyCallLogs(realm, data)
    }

    fun copyCallLogs(realm: Realm, data: MutableList<CallItem>) {
        val callLogs = mutableListOf<CallLog>()
        // commit becomes true only when at least one log was found; otherwise the transaction,
        // which changed nothing, is cancelled.
        var commit = false
        realm.beginTransaction()
        try {
            data.forEach {
                val callLog = CallLogDao.findCallLog(realm, it.callId(), 5)
                if (callLog != null) {
                    val copy = realm.copyFromRealm(callLog)
                    callLogs.add(copy)
                    commit = true
                }
            }
            if (commit) {
                realm.commitTransaction()
            } else {
                realm.cancelTransaction()
            }
        } catch (throwable: Throwable) {
            // On any error the transaction is cancelled, and logs copied before the failure are
            // still synced below.
            if (realm.isInTransaction) {
                realm.cancelTransaction()
            }
        }

        callLogs.forEach {
            ServerFriendManager.syncCallLog(it)
        }
    }
}
