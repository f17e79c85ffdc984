/*
 * Processes one received instant message using a single Realm that is closed when processing ends.
 * Parental-control messages are dropped unless the sender's stored relationship matches. The call
 * log is then patched, and its result decides whether the later naming, suggested-contact and
 * stranger steps run. Sender name, type and content come in Ref.ObjectRef holders, so the resolved
 * display name is written back for the caller. Group-add messages that list the current user start
 * delayed work on a separate IO scope.
 */
package com.zenrimex.cyvabex.im

import org.greenrobot.eventbus.EventBus

import com.zenrimex.cyvabex.JTApp

import com.zenrimex.cyvabex.db.ServerGroupHelpers

import com.zenrimex.cyvabex.friend.ServerFriendManager

import kotlinx.coroutines.CoroutineScope

import kotlinx.coroutines.Dispatchers

import com.zenrimex.cyvabex.realm.RealmHelper

import com.zenrimex.cyvabex.utils.LogUtils

import com.zenrimex.cyvabex.bean.JSONHelper

import com.zenrimex.cyvabex.bean.ConfContentInfo
import com.zenrimex.cyvabex.bean.GroupMemberInfo
import com.zenrimex.cyvabex.bean.ImInfoReceiveInfo
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.profile.JTProfileManager
import com.zenrimex.cyvabex.event.MsgFromStrangerEvent
import kotlinx.coroutines.launch
import com.zenrimex.cyvabex.events.ImTracker
import com.zenrimex.cyvabex.rx.JTMtcIm
import com.zenrimex.cyvabex.rx.RxCallLog
import com.zenrimex.cyvabex.realm.SuggestedContactManager
import unnamed.MessageManager as ImMessages
import kotlinx.coroutines.rx2.awaitFirst
import kotlin.jvm.internal.Ref
import org.json.JSONObject

internal suspend fun receiveMessageCoroutine(
    formValue: String,
    conversationId: String?,
    sequenceId: Int,
    messageType: Ref.ObjectRef<String>,
    content: Ref.ObjectRef<String>,
    receiveTime: Long,
    info: ImInfoReceiveInfo,
    recallMsgId: String,
    recall: Boolean,
    msgId: String,
    from: String,
    extraContent: Ref.ObjectRef<String>,
    notification: Boolean,
    blockList: JSONObject,
    launchFrom: Int,
) {
    RealmHelper.getInstance().use { realm ->
        if (formValue == "ParentalControl") {
            val f = ServerFriendManager.getFriend(realm, Person.create(null, conversationId, ""), false)
            if (f?.relationship != "kid") {
                LogUtils.d("JTMessageManager", "receive parental control not from kid:$sequenceId")
                return
            }
        }
        if (formValue == "ParentalControlKids") {
            val f = ServerFriendManager.getFriend(realm, Person.create(null, conversationId, ""), false)
            if (f?.relationship != "parent") {
                LogUtils.d("JTMessageManager", "receive parental control not from parent:$sequenceId")
                return
            }
        }
        // The result is used as a duplicate flag. Tracking runs only on first delivery, but the
        // block and read-mark steps below still run for duplicates.
        val isDuplicate = ImMessages.patchCallLog(
            realm, conversationId, sequenceId, messageType.element, formValue,
            content.element, receiveTime, info.from)
        if (!isDuplicate) ImTracker.infoReceived(realm, formValue, conversationId, recall)
        val user = ServerFriendManager.getFriend(realm, Person.create(msgId, from, extraContent.element))
        // Only Conf messages are dropped for blocked senders.
        if (formValue == "Conf" && user!!.isBlocked()) {
            LogUtils.d("JTMessageManager", "block message:$sequenceId"); return
        }
        // A read mark is sent only for a non-notification, non-Recall message in the support
        // conversation, with read receipts enabled and the recall flag set.
        if (!notification && recall &&
            formValue != "Recall" &&
            JTProfileManager.getInstance().isReadReceipts() &&
            conversationId == ChatSupportFragment.supportUri()
        ) {
            JTMtcIm.markRead(conversationId, sequenceId)
        }
        if (isDuplicate) {
            LogUtils.d("JTMessageManager", "receive same message:$sequenceId"); return
        }
        // A non-empty display name replaces the sender text in extraContent for later steps and
        // the caller.
        user?.let { val f = it.getDisplayName(extraContent.element); if (f.isNotEmpty()) extraContent.element = f }
        var title: String? = null
        if (notification) {
            val group = ServerGroupHelpers.getGroupById(realm, conversationId!!)
            // The title falls back from the group name, to the Conf display name (or empty if
            // parsing fails), to GroupName, then OrgName. For example, an empty GroupName and an
            // OrgName of "A" gives "A".
            title = if (!group?.name.isNullOrEmpty()) {
                group?.name
            } else if (formValue == "Conf") {
                JSONHelper.fromJson(content.element, ConfContentInfo::class.java)?.mtcConfDisplayNameKey ?: ""
            } else {
                val f = blockList.optString("GroupName")
                val t = if (f.isNotEmpty()) f else null
                t ?: blockList.optString("OrgName")
            }
        } else {
            title = extraContent.element
        }
        // Notifications pass no origin message id to the suggested-contact and stranger steps.
        val originOpt = if (notification) null else msgId
        SuggestedContactManager.onReceiveInfoExt(
            JTApp.sContext, realm, conversationId!!, originOpt, title,
            from, extraContent.element, formValue, content.element, receiveTime,
            sequenceId, messageType.element, recallMsgId, launchFrom == 2
        )
        val innerCond = notification || formValue == "FriendRequest" || formValue == "ProfileUpdate"
        // Stranger detection skips notifications, friend requests, profile updates and group
        // events. A Conf message counts only when includeMyself() on its parsed content is true.
        if (!innerCond && formValue !in ImMessages.GROUP_EVENT_TYPES) {
            val writeOk = if (formValue == "Conf") {
                JSONHelper.fromJson(content.element, ConfContentInfo::class.java)?.includeMyself() == true
            } else true
            val saved = if (writeOk) MessageManager.isFromStranger(realm, from, originOpt, extraContent.element) else false
            if (saved) EventBus.getDefault().post(MsgFromStrangerEvent())
        }
        if (formValue == "GroupAdd") {
            // An unparsable recallMsgId ends processing here, which also skips the
            // notification-invisible step.
            val info = JSONHelper.fromJson(recallMsgId, GroupMemberInfo::class.java) ?: return
            // Family groups refresh when the current user is listed. Other groups run the check
            // only when the user is listed and the sender's version does not start with
            // "android.".
            if (info.category == "family") {
                if (info.relationList.any { it.userUri == JTProfileManager.getInstance().userUri }) {
                    CoroutineScope(Dispatchers.IO).launch { delayedGroupRefreshCoroutine() }
                }
            } else {
                if (!user?.version.isNullOrEmpty() && user?.version?.startsWith("android.") == true) {}
                else if (info.relationList.any { it.userUri == JTProfileManager.getInstance().userUri }) {
                    CoroutineScope(Dispatchers.IO).launch { delayedGroupCheckCoroutine(conversationId!!) }
                }
            }
        }
        // The call log entry is marked invisible in notifications and awaited before the Realm
        // closes.
        if (launchFrom == 2) {
            val op = RxCallLog.markImAsNotificationInvisible(conversationId, sequenceId)
            op.awaitFirst()
        }
    }
}
