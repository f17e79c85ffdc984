/*
 * Turns one received instant-message text payload into a stored CallLog. process() opens a Realm
 * and works out the sender's display name and the conversation name. It then asks
 * ImMessages.patchCallLog whether the message was already seen, before building anything. It
 * builds the CallLog, flags mentions and decodes the type-specific extras (GroupShare, Sticker,
 * Doodle) from extraJson. It updates the chat list and the open chat, then stores the message
 * through MessageStorage, and only a successful store leads on to the conversation update,
 * notification, stranger event, notification hiding and sensitivity check. Every step shares the
 * one Realm, which `use` closes when process() returns.
 */
package com.zenrimex.cyvabex.im

import org.greenrobot.eventbus.EventBus

import com.zenrimex.cyvabex.db.ServerGroupHelpers

import com.zenrimex.cyvabex.friend.ServerFriendManager

import com.zenrimex.cyvabex.utils.LogUtils

import com.zenrimex.cyvabex.bean.JSONHelper

import chat.ChatListUpdater
import com.zenrimex.cyvabex.JTApp
import com.zenrimex.cyvabex.bean.ImTextReceiveInfo
import com.zenrimex.cyvabex.bean.ServerGroupInviteInfo
import com.zenrimex.cyvabex.calllog.CallLog
import com.zenrimex.cyvabex.db.ROFileUrl
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.manager.JTParentalControlManager
import com.zenrimex.cyvabex.profile.JTProfileManager
import com.zenrimex.cyvabex.realm.RealmHelper
import com.zenrimex.cyvabex.sticker.ROImSticker
import com.zenrimex.cyvabex.utils.ChannelHelper
import com.zenrimex.cyvabex.event.MsgFromStrangerEvent
import unnamed.MessageManager as ImMessages
import message.MentionChecker
import com.zenrimex.cyvabex.rx.RxCallLog
import com.zenrimex.cyvabex.rx.JTMtcIm
import com.zenrimex.cyvabex.calllog.JTConversationManager
import com.zenrimex.cyvabex.notification.JTNotificationManager
import org.json.JSONObject
import com.cyvabex.R
import kotlinx.coroutines.rx2.awaitFirst

internal class ReceiveTextMessage(
    private val accountId: String,
    private val peerId: String,
    private var sender: CharSequence?,
    private val isGroup: Boolean,
    private val groupId: String?,
    private var extraJson: JSONObject,
    private val msgId: Int,
    private val uid: String,
    private var type: String?,
    private val messageKey: String,
    private val timestamp: Long,
    private val info: ImTextReceiveInfo,
    private val needNotify: Boolean,
    private val visibility: Int,
) {

    suspend fun process(): CallLog? {
        RealmHelper.getInstance().use { realm ->
            val friend = ServerFriendManager.getFriend(realm, Person.create(accountId, peerId, sender as String?), false)
            if (friend != null) {
                val name = friend.getDisplayName(sender as String?)
                if (name.isNotEmpty()) {
                    sender = name
                }
            }
            var groupName: String? = null
            if (isGroup) {
                val group = ServerGroupHelpers.getGroupById(realm, groupId!!)
                groupName = group?.getName()
                // Falls back to the GroupName carried in the payload when the stored group has no
                // name. The key is then removed, so it never reaches the saved extra info.
                if (groupName == null || (groupName?.isEmpty() == true)) groupName = extraJson.optString("GroupName")
                extraJson.remove("GroupName")
            } else {
                // For one-to-one chats the sender name doubles as the conversation name handed to
                // createImMessage.
                groupName = sender as String?
            }
            val messageType = type as String?
            val isDuplicate = ImMessages.patchCallLog(
                realm,
                groupId, msgId, uid, messageType, messageKey,
                timestamp, info.from
            )
            if (!isGroup) {
                // A read receipt goes out only for a one-to-one message that should notify, whose
                // chat (groupId here) is the one currently open, and only when read receipts are
                // enabled. This happens even for duplicates.
                if (needNotify && groupId == ChatSupportFragment.currentChatUid()
                    && JTProfileManager.getInstance().isReadReceipts()
                ) {
                    JTMtcIm.markRead(groupId, msgId)
                }
            }
            if (isDuplicate) {
                LogUtils.d("JTMessageManager", "receive same message:$msgId")
                return null
            }
            // accountId is passed only for one-to-one messages, and visibility 2 sets the final
            // flag.
            val callLog = CallLog.createImMessage(
                realm,
                msgId, groupId, if (isGroup) null else accountId, groupName, type as String?,
                messageKey, null, timestamp, peerId, sender as String?, uid,
                visibility == 2
            )
            // The mention check runs only if createImMessage did not already mark the message as
            // mentioned.
            if (!callLog.isMentioned()) {
                if (MentionChecker.checkMention(
                        realm, groupId, peerId,
                        sender as String?, info.mtcImUserDataKey
                    )
                ) {
                    callLog.setMentioned(true)
                }
            }

            // Extras are stored and decoded only when keys remain after GroupName was removed.
            if (extraJson.length() > 0) {
                val extraGet = extraJson.toString()
                callLog.setExtraInfo(extraGet)
                if (type == "GroupShare") {
                    val serverGroupInviteInfo = JSONHelper.fromJson(
                        extraGet,
                        ServerGroupInviteInfo::class.java
                    )
                    // A GroupShare message's content becomes a bracketed summary built from the
                    // invite's group name.
                    callLog.setContent("[" + JTApp.sContext.getString(R.string.group_share_summary, serverGroupInviteInfo.groupName) + "]")
                } else if (type == "Sticker") {
                    // Store stickers are read as a file URL keyed by its md5. Other stickers keep
                    // the sticker object unless it has no file name, in which case they also fall
                    // back to a file URL.
                    if (extraJson.optString("stickerType") == "store") {
                        val roFileUrl =
                            JSONHelper.fromJson(callLog.getExtraInfo(), ROFileUrl::class.java)
                        if (roFileUrl != null) {
                            roFileUrl.setFileKey(roFileUrl.md5)
                            callLog.setFileUrl(roFileUrl)
                        }
                    } else {
                        val roImSticker =
                            JSONHelper.fromJson(callLog.getExtraInfo(), ROImSticker::class.java)
                        if (roImSticker?.fileName.isNullOrEmpty()) {
                            val roFileUrl =
                                JSONHelper.fromJson(callLog.getExtraInfo(), ROFileUrl::class.java)
                            if (roFileUrl != null) {
                                roFileUrl.setFileKey(roFileUrl.md5)
                                callLog.setFileUrl(roFileUrl)

                                // On the kids channel the sticker's sensitive text sets the
                                // parental state: "true" gives 3 and "false" gives 2. Any other
                                // text yields null from toBooleanStrictOrNull and leaves the state
                                // as it is.
                                if (ChannelHelper.isKids() && roFileUrl.sensitive != null) {
                                    val sensitive = roFileUrl.sensitive.toBooleanStrictOrNull()
                                    if (sensitive != null) {
                                        callLog.setParentalControl(if (sensitive) 3 else 2)
                                    }
                                }
                            }
                        } else {
                            callLog.setSticker(roImSticker)
                        }

                    }
                } else if (type == "Doodle") {
                    // Doodle attaches the decoded file URL directly, without the md5 key step used
                    // for stickers.
                    callLog.setFileUrl(JSONHelper.fromJson(callLog.getExtraInfo(), ROFileUrl::class.java))
                }
            }
            ChatListUpdater.update(realm, callLog, needNotify)
            ChatSupportFragment.onReceiveMessage(callLog)

            // Runs after the chat list and the open chat have seen the CallLog but before it is
            // stored. A kids-channel sticker whose file URL has no sensitive value and whose
            // parental state is below 1 is marked 1, which later triggers checkSensitivity.
            if (ChannelHelper.isKids() && "Sticker" == type && callLog.fileUrl?.let { it.sensitive == null } == true && callLog.getParentalControl() < 1) {
                callLog.setParentalControl(1)
            }
            // A null result means the store failed. The method then skips every follow-up step,
            // logs the failure and returns null.
            val saved = MessageStorage.addMessage(realm, callLog)
            if (saved != null) {
                // The stored message joins its conversation (the chat list, its unread count).
                JTConversationManager.updateToConversation(realm, saved)
                // Only unread messages raise a notification.
                if (!callLog.isRead()) {
                    JTNotificationManager.notify(callLog, false)
                }
                if (!isGroup) {
                    if (MessageManager.isFromStranger(
                            realm,
                            peerId, accountId, sender as String?
                        )
                    ) {
                        EventBus.getDefault().post(MsgFromStrangerEvent())
                    }
                }
                // Visibility 2: the message must not appear among notifications
                if (visibility == 2) {
                    val hiddenChatUid = RxCallLog.markImAsNotificationInvisible(
                        callLog.uid, callLog.msgId
                    )
                    // Suspends until the first emission, so the hiding has taken effect before
                    // process() returns the CallLog.
                    hiddenChatUid.awaitFirst()
                }
                if (callLog.getParentalControl() == 1) {
                    // The sensitivity check runs without being awaited. Errors turn into false,
                    // and the subscription is not kept.
                    JTParentalControlManager.checkSensitivity(callLog).onErrorReturnItem(false).subscribe()
                }
                return callLog
            }
            LogUtils.e("JTMessageManager", "add message fail:$msgId")
            return null
        }
    }
}
