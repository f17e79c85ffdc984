/*
 * Picks a call conversation's display name according to the kind of id in uid. Group ids use the
 * server group name. Conference log ids use the scheduled title, or a title built from the
 * creator's name. Any other id uses the friend's display name. The top-level flag
 * callConversationInvalidFeedbackEnable is shared by both reporting branches, so at most one
 * feedback report is sent until the flag is set back to true.
 */
package com.zenrimex.cyvabex.calllog

import com.zenrimex.cyvabex.JTApp
import com.zenrimex.cyvabex.conf.db.JTDiscoverConfLog
import com.zenrimex.cyvabex.utils.LogUtils
import com.zenrimex.cyvabex.utils.MtcExtUtils
import com.cyvabex.R

fun CallConversation.getDisplayName(): String {
    val displayName: String? = if (MtcExtUtils.Mtc_GroupIsValidGroupId(uid)) {
        serverGroup?.name ?: name
    } else if (JTDiscoverConfLog.isLogId(uid)) {
        confScheduledLog?.title
            ?: discoverConfLog?.let { JTApp.sContext.getString(R.string.conf_scheduled_title_noramal, it.creatorName) }
            ?: run {
                // The flag is cleared before the report, so later invalid conversations are not
                // reported.
                if (callConversationInvalidFeedbackEnable) {
                    callConversationInvalidFeedbackEnable = false
                    LogUtils.feedback("callConversationInvalidConf", "callConversation_uri:$uri,uid:$uid,name:$name,type:$type,content:$content,timestamp:$timestamp")
                }
                name
            }
    } else {
        if (callConversationInvalidFeedbackEnable && !MtcExtUtils.Mtc_UserIsValidUid(uid)) {
            callConversationInvalidFeedbackEnable = false
            LogUtils.feedback("callConversationInvalidUid", "callConversation_uri:$uri,uid:$uid,name:$name,type:$type,content:$content,timestamp:$timestamp")
        }
        // The id taken from uri is the last fallback; if everything is null, the function returns
        // an empty string.
        serverFriend?.displayName ?: name ?: MtcExtUtils.Mtc_UserGetId(uri)
    }
    return displayName ?: ""
}

// Only the first invalid conversation is reported
@JvmField
var callConversationInvalidFeedbackEnable = true
