package com.zenrimex.cyvabex.im

import com.zenrimex.cyvabex.friend.ServerFriendManager

import kotlinx.coroutines.CoroutineScope

import kotlinx.coroutines.Dispatchers

import com.zenrimex.cyvabex.realm.RealmHelper

import com.zenrimex.cyvabex.bean.JSONHelper

import com.zenrimex.cyvabex.bean.ImGroupInviteInfo
import com.zenrimex.cyvabex.bean.ServerGroupInviteInfo
import com.zenrimex.cyvabex.calllog.CallLog
import com.zenrimex.cyvabex.calllog.JTConversationManager
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.db.ServerGroupHelpers
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.awaitFirst
import com.zenrimex.cyvabex.rx.RxCallLog
import com.zenrimex.cyvabex.notification.JTNotificationManager

/**
 * Creates the "OrgInvite" call log for a group invitation. A family invitation from a parent is
 * accepted in the background when the group is not stored yet; any other invitation is shown
 * through its call log.
 */
suspend fun orgInviteCallLogCoroutine(info: ImGroupInviteInfo, serverInfo: ServerGroupInviteInfo) {
    // The realm is closed when this block ends, whichever branch runs.
    RealmHelper.getInstance().use { realm ->
        val callLog = CallLog.create(
            realm,
            -1,
            info.inviterId,
            null,
            info.inviterName,
            "OrgInvite",
            JSONHelper.toJson(serverInfo),
            null,
            info.serverTime,
            info.inviterId,
            info.inviterName,
            serverInfo.mtcImImdnIdKey,
            false
        )
        // A missing friend yields null, which is not "parent", so only family invites from a
        // stored parent are auto-accepted.
        val shouldAccept =
            if (serverInfo.category == "family") {
                val friend = ServerFriendManager.getFriend(realm, Person.create(null, info.inviterId, info.inviterName), false)
                friend?.relationship == "parent"
            } else false

        if (shouldAccept) {
            // A parent invite that fails these checks is neither accepted nor touches its call
            // log.
            if (info.from == 0) {
                if (ServerGroupHelpers.getGroupById(realm, serverInfo.groupId) == null) {
                    // The launched coroutine is not awaited; this function may return before
                    // accepting finishes.
                    CoroutineScope(Dispatchers.IO).launch {
                        acceptGroupInviteCoroutine(callLog)
                    }
                }
            }
        } else {
            // Unread marking and hiding the notification happen only when the new call log can be
            // found again. The stored log joins its conversation (the chats row the notification reads).
            if (MessageStorage.addMessage(realm, callLog)?.also { JTConversationManager.updateToConversation(realm, it) } != null) {
                if (!callLog.isRead) {
                    JTNotificationManager.notify(callLog)
                }
                if (info.from == 2) {
                    RxCallLog.markImAsNotificationInvisible(callLog.uid, callLog.msgId).awaitFirst()
                }
            }
        }
    }
}
