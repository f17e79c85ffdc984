package com.zenrimex.cyvabex.im

import com.zenrimex.cyvabex.JTApp
import com.zenrimex.cyvabex.calllog.CallLog
import com.zenrimex.cyvabex.manager.MtcGroupManager
import kotlinx.coroutines.rx2.awaitFirst

/**
 * Accepts the invitation of [callLog], then refreshes the group's properties and member list.
 * Gives up silently when accepting fails.
 */
suspend fun acceptGroupInviteCoroutine(callLog: CallLog) {
    // Any failure in accepting ends here with no refresh; errors from the two refresh calls are
    // not caught.
    val info = try {
        MtcGroupManager.acceptGroupInvitation(JTApp.sContext, callLog).awaitFirst()
    } catch (_: Throwable) {
        return
    }

    // Group properties are refreshed before the member list.
    MtcGroupManager.refreshGroupProperties(info.groupId).awaitFirst()
    MtcGroupManager.refreshMemberList(info.groupId, -1L).awaitFirst()
}
