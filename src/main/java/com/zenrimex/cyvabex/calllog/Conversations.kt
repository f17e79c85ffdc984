/*
 * Extension helpers that copy a call log's fields onto a conversation, clear them again, and
 * choose the conversation's display name.
 */
package com.zenrimex.cyvabex.calllog

import com.zenrimex.cyvabex.JTApp
import com.zenrimex.cyvabex.utils.MtcExtUtils
import com.cyvabex.R

fun Conversation.setNewCallLog(callLog: CallLog) {
    this.callLog = callLog
    timestamp = callLog.timestamp
    type = callLog.type
    // Empty uid or name on the log keep the conversation's current values.
    if (!callLog.uid.isNullOrEmpty()) uid = callLog.uid
    if (!callLog.name.isNullOrEmpty()) name = callLog.name
}

/**
 * With delete=true only the message fields are reset and type stays empty; otherwise type becomes
 * "None" and draft, mute and sticky are also reset.
 */
fun Conversation.setNullCallLog(delete: Boolean) {
    callLog = null
    unreadCount = 0
    type = ""
    content = ""
    atSelfCount = 0
    atAllCount = 0
    if (!delete) {
        type = "None"
        draft = ""
        mute = 0
        sticky = 0
    }
}

val Conversation.isIncoming: Boolean
    get() = callLog?.isIncoming ?: false

fun Conversation.getDisplayName(): String {
    val displayName: String? = if (MtcExtUtils.Mtc_GroupIsValidGroupId(uid)) {
        serverGroup?.name
    } else if ("0_1" == uid) {
        JTApp.sContext.getString(R.string.im_system_display_name)
    } else {
        serverFriend?.displayName
    }
    // The stored name backs up both the group and the friend branches.
    return displayName ?: name ?: ""
}
