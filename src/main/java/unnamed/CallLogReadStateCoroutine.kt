/*
 * Marks a case's call log entries as read and clears its chat summary counters, and hands a
 * counter-positioned load from an index service to a future. readState queries CallLog rows for
 * the case id with a type list chosen by app variant, stops when that query yields null, then runs
 * a main-thread task, updates the same rows and the summary in a guarded block, and may run a
 * second main-thread task.
 */
package unnamed

import com.zenrimex.cyvabex.calllog.CallLog
import java.util.Arrays
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import io.realm.Case

class CallLogReadStateCoroutine {
    suspend fun readStates(completer: FutureCompleter, emComponent: ComponentProvider, onlyInvisible: Int, origin: CounterOwner) {
        // The counter's current value must be a Number; it is truncated to Int and passed as the
        // position to load.
        val pos = (origin.counter.current() as Number).toInt()
        completer.set((emComponent.service.value as IndexService).load(onlyInvisible, pos))
    }

    suspend fun readState(caseId: String) {
        // use closes the realm on every exit, including the early return below.
        CoreUtils.newThreadRealm().use { realm ->
            val types = if (AppVariant.isKids) Arrays.copyOf(CallLogTypes.DEFAULT, 3) + arrayOf(
                "SensitivityControl", "kidsFriendControl", "kidsParentControl", "TalkiePodsControl"
            )
            else CallLogTypes.DEFAULT
            // The kids variant checks the first three default types plus four control types; both
            // queries share this array, so the update covers the rows that were checked.
            val log = realm.m0(CallLog::class.java).run {
                l(
                    "uid",
                    caseId,
                    Case.SENSITIVE
                )
                z(2, "readState")
                G()
                u("type", types)
                E("msgId")
            }?.toInt() ?: -2
            // -2 stands for a null query result; nothing else runs then.
            if (log == -2) {
                return
            }
            // withContext waits for this main-thread task to finish before the write below starts.
            withContext(Dispatchers.Main, CallLogMainTasks(caseId, null, 4))
            // A failed transaction is rolled back and otherwise ignored.
            try {
                realm.a()
                realm.m0(CallLog::class.java).run {
                    l(
                        "uid",
                        caseId,
                        Case.SENSITIVE
                    )
                    z(2, "readState")
                    G()
                    u("type", types)
                    m()
                }.u(2, "readState")
                val summary = ChatRecords.find(realm, caseId, null)
                // Counters are reset only when unread is above zero; with unread at zero, the
                // missed and badge counts stay as they are.
                if (summary != null && summary.getUnreadCount() > 0) {
                    summary.setUnreadCount(0)
                    summary.setMissedCount(0)
                    summary.setBadgeCount(0)
                }
                realm.j()
            } catch (e: Throwable) {
                if (realm.L()) {
                    realm.b()
                }
            }
            // Reached even after a rolled-back write. The task is skipped only when log is zero or
            // more and the case id is active, so a log of -1 always runs it.
            if (!(log > -1 && UidChecks.isActive(caseId))) {
                withContext(Dispatchers.Main, ReadStateMainTask(log, caseId, null))
            }
        }
    }
}
