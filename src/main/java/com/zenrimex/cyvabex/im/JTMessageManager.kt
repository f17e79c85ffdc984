/*
 * Receives instant-message SDK callbacks and server pushes as JSON strings or parsed beans, checks
 * and filters them, and stores the results in Realm or routes them to notifications, friend and
 * group refreshes, live location or log reports. Most handlers follow the same order: map the
 * payload, acknowledge it when from is 0, drop it on group support, self-sender, type or channel
 * checks, then write to the database on Dispatchers.IO or inside a Realm async transaction, and
 * notify only after that write. The info, text and system handlers each read the user data,
 * parameters and imdn id fields in their own way. The only shared mutable state is
 * push404Reported, which stops repeated push restarts.
 */
package com.zenrimex.cyvabex.im

import com.zenrimex.cyvabex.manager.MtcUserManager
import com.zenrimex.cyvabex.manager.MtcGroupManager

import com.zenrimex.cyvabex.utils.StringUtils

import com.zenrimex.cyvabex.db.ServerGroupHelpers

import com.zenrimex.cyvabex.friend.ServerFriendManager

import kotlinx.coroutines.CoroutineScope

import com.zenrimex.cyvabex.getDeviceId

import com.zenrimex.cyvabex.utils.ToastUtils

import com.zenrimex.cyvabex.utils.MtcExtUtils
import com.cyvabex.cloud.lemon.MtcIm

import com.zenrimex.cyvabex.utils.supportReceiveNewFriendRequest

import com.zenrimex.cyvabex.utils.isSupportGroup

import android.text.TextUtils

import com.zenrimex.cyvabex.http.ApiTimestamp

import com.zenrimex.cyvabex.utils.ChannelHelper

import com.zenrimex.cyvabex.notification.JTNotificationManager

import com.zenrimex.cyvabex.moment.saveMomentLogInTransaction

import com.zenrimex.cyvabex.moment.findMomentByMomentId

import com.zenrimex.cyvabex.moment.findMomentLogById

import com.zenrimex.cyvabex.moment.sMomentInfoKeyInfoSet

import com.zenrimex.cyvabex.moment.isPostMoment

import com.zenrimex.cyvabex.moment.isMomentTypeSupported

import com.zenrimex.cyvabex.realm.RealmHelper

import com.zenrimex.cyvabex.utils.LogUtils

import com.zenrimex.cyvabex.bean.JSONHelper

import com.zenrimex.cyvabex.events.ImTracker
import com.zenrimex.cyvabex.events.Tracker
import android.content.Context
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.zenrimex.cyvabex.JTApp
import com.zenrimex.cyvabex.analytics.aliyun.JTAliyunSLSAgent
import com.zenrimex.cyvabex.bean.AtInfo
import com.zenrimex.cyvabex.bean.BuddyRelationOkInfo
import com.zenrimex.cyvabex.bean.GroupRefreshInfo
import com.zenrimex.cyvabex.bean.ImBuddyApplyCompletedInfo
import com.zenrimex.cyvabex.bean.ImBuddyApplyInfo
import com.zenrimex.cyvabex.bean.ImConfScheduleInfo
import com.zenrimex.cyvabex.bean.ImGroupInviteInfo
import com.zenrimex.cyvabex.bean.ImInfoReceiveInfo
import com.zenrimex.cyvabex.bean.ImMarkDeliveredReadInfo
import com.zenrimex.cyvabex.bean.ImSystemInfo
import com.zenrimex.cyvabex.bean.ImTextReceiveInfo
import com.zenrimex.cyvabex.bean.ServerBuddyInviteInfo
import com.zenrimex.cyvabex.bean.ServerGroupInviteInfo
import com.zenrimex.cyvabex.calllog.CallLog
import com.zenrimex.cyvabex.db.ROFriendRequest
import com.zenrimex.cyvabex.db.ROFriendRequestInfo
import com.zenrimex.cyvabex.livelocation.JTLiveLocationService
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.moment.bean.MomentInfoKeyInfo
import com.zenrimex.cyvabex.moment.db.MomentLog
import com.zenrimex.cyvabex.profile.JTProfileManager
import unnamed.FriendDialogs
import com.cyvabex.cloud.lemon.MtcConstants
import com.zenrimex.cyvabex.isMainThread
import com.zenrimex.cyvabex.db.FriendRequestHelpers
import io.realm.Realm
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.zenrimex.cyvabex.exception.JTException
import com.zenrimex.cyvabex.helpers.JusHelper
import org.json.JSONException
import org.json.JSONObject
import android.Manifest
import android.location.LocationManager
import androidx.core.location.LocationManagerCompat
import com.cyvabex.R
import io.reactivex.Observable
import com.zenrimex.cyvabex.rx.JTMtcIm
import com.zenrimex.cyvabex.rx.RxMtcBuddy
import com.zenrimex.cyvabex.realm.SuggestedContactManager
import unnamed.MessageManager as ImMessages
import zd.NotificationHelper
import unnamed.RuntimePermissions

object JTMessageManager {

    /**
     * Set to true in onServerMessageReceived when a push upload report shows a 404 for the current
     * push contact. Once it is set, later push log requests return before reporting, and nothing
     * in this object clears it again. JvmField makes it a plain static field for Java callers.
     */
    @JvmField
    var push404Reported = false

    /**
     * Wraps a value in a mutable Ref.ObjectRef so receiveMessageCoroutine can reassign confImdnId,
     * content or userName and the holder keeps the new value.
     */
    private fun <T> ref(value: T) = Ref.ObjectRef<T>().also { it.element = value }

    /** Tells the SDK a received message of uid up to msgId arrived (no answer is waited for). */
    private fun ackMessage(uid: String?, msgId: Int) = MtcIm.Mtc_ImMarkRecv(0L, MtcExtUtils.uidLocal2Server(uid), msgId.toLong())

    suspend fun handleImInfoReceive(info: String, from: Int) {
        var messageInfo = if (from != 0) {
            try {
                val jsonObject = JSONObject(info)
                if (jsonObject.has("MtcImParametersKey")) {
                    val keyString = jsonObject.getString("MtcImParametersKey")
                    jsonObject.remove("MtcImParametersKey")
                    val infoData = JSONHelper.fromJson(jsonObject.toString(), ImInfoReceiveInfo::class.java)
                    infoData?.mtcImParametersKey = JsonParser.parseString(keyString).asJsonObject
                    infoData
                } else {
                    null
                }
            } catch (e: Throwable) {
                null
            }
        } else {
            null
        }
        if (messageInfo == null) {
            messageInfo = JSONHelper.fromJson(info, ImInfoReceiveInfo::class.java) ?: return
        }
        messageInfo.from = from
        LogUtils.d("JTMessageManager", "onImInfoDidReceive:$messageInfo")
        // Empty string when there is no attachment or no file key, so the Photo/Movie branch below
        // leaves content as it is.
        val thumbnailLocalPath = messageInfo.mtcImAttachmentKey?.firstOrNull()?.mtcImAttachmentFileKey ?: ""
        val constFrom = messageInfo.mtcImUserUriKey
        val senderUid = messageInfo.mtcImSenderUidKey
        val type = messageInfo.mtcImInfoTypeKey
        var content = messageInfo.mtcImInfoContentKey
        val msgId = messageInfo.mtcImMsgIdKey
        val uid = JTMtcIm.getPcTarget(messageInfo.mtcImLabelKey)
        val time = messageInfo.mtcImTimeKey
        // A null or malformed user-data string becomes an empty object, so the optString lookups
        // below return "" rather than throwing.
        var userData = try {
            JSONObject(messageInfo.mtcImUserDataKey)
        } catch (e: Throwable) {
            JSONObject()
        }
        // Fall back to the parameters when no user data was sent
        if (userData.length() <= 0 && messageInfo.mtcImParametersKey != null) {
            userData = try {
                JSONObject(messageInfo.mtcImParametersKey.toString())
            } catch (e: Throwable) {
                JSONObject()
            }
        }
        val userDataString = userData.toString()
        // A non-empty bean field wins. Otherwise the value comes from user data, and optString
        // gives "" (not null) when the key is absent.
        val imdnId = messageInfo.mtcImImdnIdKey?.takeIf { it.isNotEmpty() } ?: userData.optString("imdnId")
        val userName = messageInfo.mtcImDisplayNameKey?.takeIf { it.isNotEmpty() } ?: userData.optString("InvokerName")
        // The ack is sent before every filter below, so messages that are later dropped (self,
        // ConfInvite, unsupported types) are still marked as received.
        if (from == 0) {
            ackMessage(uid, msgId)
        }
        // The attachment's local file path is merged into the JSON content, so the stored message
        // carries its thumbnail location.
        if (type == "Photo" || type == "Movie") {
            if (thumbnailLocalPath.isNotEmpty()) {
                content = JSONObject(content).put("thumbnailLocalPath", thumbnailLocalPath).toString()
            }
        } else if (type == "NameCard") {
            val cardJSONObject = try {
                JSONObject(content)
            } catch (e: Throwable) {
                JSONObject()
            }
            val cardUserId = cardJSONObject.optString("Uid")
            val displayName = cardJSONObject.optString("DisplayName")
            if (cardUserId.isEmpty()) {
                LogUtils.e("JTMessageManager", "name card empty uid")
                return
            }
            withContext(Dispatchers.Main) {
                findPersonCoroutine(cardUserId, displayName)
            }
        } else if ("React" == type) {
            content = userData.optString("text")
        }
        val isGroup = MtcExtUtils.Mtc_GroupIsValidGroupId(uid)
        if (isGroup && !isSupportGroup()) {
            LogUtils.d("JTMessageManager", "not support group message")
            return
        }
        if (type == "ConfInvite") {
            LogUtils.d("JTMessageManager", "notification push only")
            return
        }
        // Messages from the local user are dropped, except Conf, Poll, PollVote and PollEnd, which
        // go on to be stored.
        if (senderUid == JTProfileManager.getInstance().ueUid && type !in listOf(
                "Conf",
                "Poll",
                "PollVote",
                "PollEnd",
            )
        ) {
            LogUtils.d("JTMessageManager", "receive self message:$msgId")
            return
        }
        // A type that is in none of the three known lists is dropped only when user data sets
        // "ignore" to true. Otherwise unknown types still reach storage.
        if (!(type in MessageManager.INFO_TYPES ||
                    type in ImMessages.CHAT_MESSAGE_TYPES ||
                    type in ImMessages.GROUP_EVENT_TYPES)
        ) {
            if (userData.optBoolean("ignore")) {
                LogUtils.d("JTMessageManager", "not support the message type:$type")
                return
            }
        }
        // Kids builds and regular builds each reject their own list of info types.
        if (ChannelHelper.isKids()) {
            if (type in MessageManager.KIDS_NOT_SUPPORTED_INFO_TYPES) {
                LogUtils.d("JTMessageManager", "unSupport Kids info message:$msgId")
                return
            }
        } else {
            if (type in MessageManager.CYVABEX_NOT_SUPPORTED_INFO_TYPES) {
                LogUtils.d("JTMessageManager", "unSupport CyvaBex info message:$msgId")
                return
            }
        }
        // Only group messages with an empty imdnId look in the content for "confImdnId". Example:
        // group, imdnId "", content {"confImdnId":"a1"} gives "a1". Non-JSON content keeps the
        // empty imdnId.
        val confImdnId = if (isGroup && imdnId.isNullOrEmpty()) try {
            JSONObject(content).optString("confImdnId")
        } catch (e: Throwable) {
            imdnId
        } else imdnId
        // Storage runs on the IO dispatcher. The from == 0 flag and the three Ref holders are
        // passed through so the callee can change them.
        withContext(Dispatchers.IO) {
            receiveMessageCoroutine(
                type,
                uid,
                msgId,
                ref(confImdnId),
                ref(content),
                time,
                messageInfo,
                userDataString,
                from == 0,
                constFrom,
                senderUid,
                ref(userName),
                isGroup,
                userData,
                from
            )
        }
    }

    /**
     * The mapped bean may be null. It is passed as it is to markDeliveredRead on the IO
     * dispatcher.
     */
    suspend fun handleMarkDeliveredRead(info: String) {
        val messageInfo = JSONHelper.fromJson(info, ImMarkDeliveredReadInfo::class.java)
        withContext(Dispatchers.IO) {
            markDeliveredRead(messageInfo)
        }
    }

    /**
     * Text messages get their type from the user-data "infoType", with "Text" as the default. The
     * type is refined for mentions and group shares, then filtered like info messages. A
     * ConfSchedule result also starts an extra background step.
     */
    suspend fun handleImTextReceive(info: String, from: Int) {
        val messageInfo = JSONHelper.fromJson(info, ImTextReceiveInfo::class.java) ?: return
        messageInfo.from = from
        LogUtils.d("JTMessageManager", "onImTextDidReceive:$messageInfo")
        val constFrom = messageInfo.mtcImUserUriKey
        val senderUid = messageInfo.mtcImSenderUidKey
        val userName = messageInfo.mtcImDisplayNameKey
        val content = messageInfo.mtcImTextKey
        val msgId = messageInfo.mtcImMsgIdKey
        val imdnId = messageInfo.mtcImImdnIdKey
        val uid = JTMtcIm.getPcTarget(messageInfo.mtcImLabelKey)
        val time = messageInfo.mtcImTimeKey
        // As in the info path, the ack comes before every filter, so dropped text messages are
        // still acknowledged.
        if (messageInfo.from == 0) {
            ackMessage(uid, msgId)
        }
        var userData = try {
            JSONObject(messageInfo.mtcImUserDataKey)
        } catch (e: Throwable) {
            JSONObject()
        }
        var type = userData.optString("infoType", "Text")
        // Any mention entry that is a group id makes the type AtAll and ends the scan. A self
        // entry gives AtSelf only if no group entry follows. Example: [self, group] gives AtAll,
        // and [self, other] gives AtSelf.
        if (type == "At") {
            val atInfo = JSONHelper.fromJson(messageInfo.mtcImUserDataKey, AtInfo::class.java)
            if (atInfo != null) {
                for (atUser in atInfo.data) {
                    if (atUser.uid == JTProfileManager.getInstance().ueUid) {
                        type = "AtSelf"
                    } else if (MtcExtUtils.Mtc_GroupIsValidGroupId(atUser.uid)) {
                        type = "AtAll"
                        break
                    }
                }
            }
        } else if (type == "GroupShare") {
            try {
                userData = JSONObject(ImMessages.fixServerGroupInviteJson(messageInfo.mtcImUserDataKey))
            } catch (e: Throwable) {
            }
            if (userData.has("infoGroupShareUserData")) {
                if (!userData.has("MtcImImdnIdKey")) {
                    val shadowJSONObject = JSONObject(userData.optString("infoGroupShareUserData"))
                    shadowJSONObject.keys().forEach { key ->
                        userData.put(key, shadowJSONObject.opt(key))
                    }
                }
                userData.remove("infoGroupShareUserData")
            }
            // Sender fields are filled from this message only when the share did not already carry
            // a sender uid.
            if (userData.optString("senderUid").isEmpty()) {
                userData.put("senderUid", senderUid)
                userData.put("senderDisplayName", userName)
            }
        } else if (type == "Text") {
            if (content.isNullOrEmpty()) {
                return
            }
        }

        val isGroup = MtcExtUtils.Mtc_GroupIsValidGroupId(uid)
        if (isGroup && !isSupportGroup()) {
            LogUtils.d("JTMessageManager", "not support group message")
            return
        }

        // Unlike the info path, every self-sent text message is dropped, with no type exceptions.
        if (senderUid == JTProfileManager.getInstance().ueUid) {
            LogUtils.e("JTMessageManager", "receive self message:$msgId")
            return
        }

        if (!ImMessages.BASIC_MESSAGE_TYPES.contains(type)) {
            if (userData.optBoolean("ignore")) {
                LogUtils.d("JTMessageManager", "not support the message type:$type")
                return
            }
        }

        // ReceiveTextMessage does the storing while the Realm instance is open, and use closes the
        // instance afterwards. A null result means nothing was produced, so the follow-up steps
        // are skipped.
        val conversation = withContext(Dispatchers.IO) {
            RealmHelper.getInstance().use { realm ->
                ReceiveTextMessage(
                    constFrom,
                    senderUid,
                    userName,
                    isGroup,
                    uid,
                    userData,
                    msgId,
                    imdnId,
                    type,
                    content,
                    time,
                    messageInfo,
                    from == 0,
                    from
                ).process()
            }
        }
        if (conversation == null) {
            return
        }

        // For a stored ConfSchedule, reserveAddSelf runs in a new IO scope that this function does
        // not wait for, so it can finish after this handler returns.
        if (conversation.type == "ConfSchedule" && isSupportGroup()) {
            val scheduleInfo = JSONHelper.fromJson(conversation.extraInfo, ImConfScheduleInfo::class.java)
            if (scheduleInfo != null) {
                CoroutineScope(Dispatchers.IO).launch {
                    reserveAddSelf(scheduleInfo)
                }
            }
        }
    }

    /**
     * Malformed JSON returns silently without an ack. The ack here uses the sender uid rather than
     * the label target, and optInt gives 0 when the msg id is missing.
     */
    suspend fun handleImSystemReceive(info: String, from: Int) {
        LogUtils.d("JTMessageManager", "onImSystemDidReceive:$info")
        val jsonObject = try {
            JSONObject(info)
        } catch (e: Throwable) {
            return
        }
        if (from == 0) {
            ackMessage(
                jsonObject.optString("MtcImSenderUidKey"),
                jsonObject.optInt("MtcImMsgIdKey"),
            )
        }
        val type = jsonObject.optString("MtcImInfoTypeKey")
        // System info types are checked first. Moment types, and any type containing
        // "Moment.Comment", are handled only while moments are enabled. Anything else is logged
        // and dropped.
        if (type in MessageManager.SYSTEM_INFO_TYPES) {
            handleSystemInfo(info, jsonObject, from)
            return
        }
        if (JTProfileManager.getInstance().isMomentEnabled) {
            if (type in MessageManager.SYSTEM_MOMENT_TYPES || type.contains("Moment.Comment")) {
                handleMomentMessage(jsonObject)
                return
            }
        }
        LogUtils.e("JTMessageManager", "Temporarily not supported system type:$type")
    }

    @JvmStatic
    private suspend fun handleSystemInfo(info: String, jsonObject: JSONObject, from: Int) {
        // If the mapping fails, the same split as the info path is used: the parameters string is
        // removed, the rest is mapped, and then the parameters are mapped into their own bean.
        var messageInfo = JSONHelper.fromJson(info, ImSystemInfo::class.java)
        if (messageInfo == null) {
            val keyString = jsonObject.optString("MtcImParametersKey")
            jsonObject.remove("MtcImParametersKey")
            messageInfo = JSONHelper.fromJson(jsonObject.toString(), ImSystemInfo::class.java)!!
            messageInfo.mtcImParametersKey = JSONHelper.fromJson(keyString, ImSystemInfo.MtcImParametersKeyBean::class.java)
        }

        val rawFrom = messageInfo.mtcImSenderUidKey
        val msgId = messageInfo.mtcImMsgIdKey
        val type = messageInfo.mtcImInfoTypeKey
        val userData = messageInfo.mtcImParametersKey

        // Required-field checks run before any storage. Text needs a summary, Link needs a cover
        // and a title, and Link.Photo needs an infoKey. Other types are not checked.
        when (type) {
            "Text" -> {
                if (userData.summary.isNullOrEmpty()) {
                    LogUtils.e("JTMessageManager", "Text type message must has summary data")
                    return
                }
            }
            "Link" -> {
                if (userData.cover.isNullOrEmpty()) {
                    LogUtils.e("JTMessageManager", "Link type message must has cover data")
                    return
                }
                if (userData.title.isNullOrEmpty()) {
                    LogUtils.e("JTMessageManager", "Link type message must has title data")
                    return
                }
            }
            "Link.Photo" -> {
                if (userData.infoKey.isNullOrEmpty()) {
                    LogUtils.e("JTMessageManager", "Link.Photo type message must has infoKey data")
                    return
                }
            }
        }

        // The imdn id comes from the parameters bean, not from the top-level message.
        val imdnId = userData.mtcImImdnIdKey
        val time = messageInfo.mtcImTimeKey
        var content = messageInfo.mtcImInfoContentKey
        var uid = rawFrom
        var originalSenderDisplayName: String? = null
        var originalData: String? = null
        // Text stores the summary, and Link stores the whole parameters bean as JSON. Photo merges
        // the thumbnail path into the content. Link.Photo switches the conversation uid to the
        // original sender when one is given, and keeps the parsed link as the original data.
        when (type) {
            "Text" -> {
                content = userData.summary
            }
            "Link" -> {
                content = JSONHelper.toJson(userData)
            }
            "Photo" -> {
                val messageAttachment = messageInfo.mtcImAttachmentKey?.firstOrNull()
                val thumbnailLocalPath = messageAttachment?.mtcImAttachmentFileKey ?: ""
                if (thumbnailLocalPath.isNotEmpty()) {
                    val oldUserDataObject = JSONObject(content)
                    oldUserDataObject.put("thumbnailLocalPath", thumbnailLocalPath)
                    content = oldUserDataObject.toString()
                }
            }
            "Link.Photo" -> {
                if (!userData.mtcImSenderUidKey.isNullOrEmpty()) {
                    uid = userData.mtcImSenderUidKey
                }
                originalSenderDisplayName = userData.mtcImDisplayNameKey
                originalData =
                    JTSystemInfoHelper.parseLink(messageInfo)?.let { JSONHelper.toJson(it) }
            }
        }

        withContext(Dispatchers.IO) {
            RealmHelper.getInstance().use { realm ->
                if (ImMessages.patchCallLog(realm, uid, msgId, imdnId, type, content, time, from)) {
                    LogUtils.d("JTMessageManager", "receive same message:$msgId")
                } else {
                    ImTracker.systemMsgReceived(type)
                    // The same uid is passed as both the conversation and the sender, and the
                    // original display name is used for both names. A null result skips the
                    // notification.
                    val conversationMessage = MessageManager.insertMessage(
                        realm,
                        uid,
                        null,
                        originalSenderDisplayName,
                        uid,
                        originalSenderDisplayName,
                        content,
                        time,
                        msgId,
                        imdnId,
                        false,
                        type,
                        originalData
                    )
                    if (conversationMessage != null) {
                        JTNotificationManager.notify(conversationMessage)
                    }
                }
            }
        }
    }

    @JvmStatic
    private suspend fun handleMomentMessage(jsonObject: JSONObject) {
        val messageObject = try {
            JSONObject(jsonObject.optString("MtcImParametersKey"))
        } catch (e: Throwable) {
            return
        }
        val momentKey = JSONHelper.fromJson(
            messageObject.optString("infoKey"),
            MomentInfoKeyInfo::class.java
        ) ?: return
        if (!momentKey.isMomentTypeSupported()) {
            LogUtils.d("JTMessageManager", "receive unSupport moment message:${momentKey.imdnId}")
            return
        }
        // The first duplicate check compares imdn ids against the in-memory key set. The database
        // checks below cover logs that are already stored and, for posts, moments that were
        // already fetched.
        val existMoments = sMomentInfoKeyInfoSet
        if (existMoments.isNotEmpty() && existMoments.any { it.imdnId == momentKey.imdnId }) {
            LogUtils.d("JTMessageManager", "receive same moment message:${momentKey.imdnId}")
            return
        }
        val moment = withContext(Dispatchers.IO) {
            RealmHelper.getInstance().use { realm ->
                // 判断是否接收过该信息
                if (findMomentLogById(realm, momentKey.imdnId) != null) {
                    LogUtils.d("JTMessageManager", "receive same moment message:${momentKey.imdnId}")
                    return@use null
                }
                if (momentKey.isPostMoment) {
                    val momentInfo = findMomentByMomentId(realm, momentKey.moment.momentId)
                    if (momentInfo != null) {
                        LogUtils.d("JTMessageManager", "receive fetched post moment message:${momentKey.moment.momentId}")
                        return@use null
                    }
                }
                // The saved log is copied out of Realm inside the transaction, so it can still be
                // used after use closes the instance.
                var momentLog: MomentLog? = null
                realm.executeTransaction {
                    momentLog = realm.copyFromRealm(saveMomentLogInTransaction(realm, momentKey, false))
                }
                momentLog
            }
        } ?: return
        // Only logs whose type is non-null and does not contain "Moment.Comment" are notified. A
        // null type makes the safe call give null, and null == false is false, so no notification
        // is shown.
        if (moment.type?.contains("Moment.Comment") == false) {
            JTNotificationManager.notify(moment)
        }
    }

    /**
     * The ack comes first. The invite is then kept only when the inviter is someone other than the
     * local user, the invitee is the local user, and the relation type is 4097.
     */
    suspend fun handleImGroupInvite(messageInfo: ImGroupInviteInfo) {
        if (messageInfo.from == 0) {
            ackMessage(JTMtcIm.getPcTarget(messageInfo.box), messageInfo.msgId)
        }
        val friendId = messageInfo.inviterId
        if (friendId.isNullOrEmpty() || friendId == JTProfileManager.getInstance().ueUid) {
            return
        }
        val userId = messageInfo.userUid
        if (userId.isNullOrEmpty() || userId != JTProfileManager.getInstance().ueUid) {
            return
        }
        if (messageInfo.relationType != 4097) {
            return
        }
        // The fixed description is written back into messageInfo, so orgInviteCallLogCoroutine
        // receives the same text that was mapped here. Invites without an imdn key are dropped.
        val ormSaveDescription = ImMessages.fixServerGroupInviteJson(messageInfo.description)
        messageInfo.description = ormSaveDescription
        val groupInfo = JSONHelper.fromJson(messageInfo.description, ServerGroupInviteInfo::class.java) ?: return
        if (groupInfo.mtcImImdnIdKey.isNullOrEmpty()) {
            return
        }
        // The group id, name and apply id come from the outer message, not from the description.
        groupInfo.groupId = messageInfo.rid
        groupInfo.groupName = messageInfo.displayName
        groupInfo.applyId = messageInfo.inviteId.toString()
        withContext(Dispatchers.IO) {
            orgInviteCallLogCoroutine(messageInfo, groupInfo)
        }
    }

    @JvmStatic
    fun handleBuddyApply(info: ImBuddyApplyInfo) {
        // Runs on the realm thread, where JTNotifyHelper subscribes the notice's handling.
        // The ack comes before the feature check, so applies are acked even while buddies are
        // disabled.
        if (info.from == 0) {
            ackMessage(JTMtcIm.getPcTarget(info.box), info.msgId)
        }

        if (!supportReceiveNewFriendRequest()) {
            return
        }

        // An empty rid, or a rid that is the local user, ends handling after the ack.
        if (info.rid.isNullOrEmpty()) {
            return
        }

        if (info.rid == JTProfileManager.getInstance().ueUid) {
            return
        }

        // The applyId in the description is replaced by the outer message's applyId, converted to
        // Long.
        val inviteInfo = JSONHelper.fromJson(info.description, ServerBuddyInviteInfo::class.java) ?: return
        inviteInfo.applyId = info.applyId.toLong()

        // Written inside the async transaction and read in its success callback. It stays null
        // unless the incoming request is newer than the stored one, so older requests produce no
        // notification.
        var request: ROFriendRequest? = null
        RealmHelper.getInstance().executeTransactionAsync(
            { realm ->
                val s = realm.copyToRealm(ROFriendRequestInfo().also {
                    it.imdnId = inviteInfo.imdnId
                    it.uid = info.rid
                    it.applyId = inviteInfo.applyId
                    it.message = inviteInfo.message
                    it.from = inviteInfo.from
                    it.time = info.time
                    it.groupName = inviteInfo.groupName
                    // The request info counts as read when the chat with the same uid is currently
                    // open.
                    it.read = ChatSupportFragment.currentChatUid() == info.rid
                })
                // Each uid has at most one ROFriendRequest. On first sight one is created and
                // linked to a server friend built from the rid and display name.
                var friendRequest = realm.where(ROFriendRequest::class.java)
                    .equalTo("uid", s.uid)
                    .findFirst()
                if (friendRequest == null) {
                    friendRequest = ROFriendRequest()
                    friendRequest.uid = s.uid
                    friendRequest = realm.copyToRealm(friendRequest)
                    friendRequest.serverFriend = ServerFriendManager.getFriend(realm, Person.create(null, s.uid, info.displayName), true)
                }
                // With no stored info the time counts as -1, so any new time of 0 or more wins.
                // Example: stored 100 and new 90 keeps the old info, while new 120 replaces it and
                // clears the expired flag. The new ROFriendRequestInfo row is copied in either
                // way.
                val seconds = friendRequest.requestInfo?.time ?: -1L
                if (seconds < s.time) {
                    friendRequest.requestInfo = s
                    friendRequest.setExpired(false)
                    request = realm.copyFromRealm(friendRequest)
                }
            },
            {
                request?.let {
                    NotificationHelper.showFriendRequest(it)
                }
            },
            {
                // request fail
            }
        )
    }

    @JvmStatic
    fun acceptFriendRequest(fragment: Fragment, friendRequest: ROFriendRequest): Observable<Boolean> {
        // Runs on the main thread only.
        check(isMainThread()) { "not on the main thread" }
        return (RxMtcBuddy.Mtc_BuddyAcceptRelation(
            friendRequest.requestInfo.applyId,
            friendRequest.serverFriend.displayName,
            ServerFriendManager.createFriendTag(friendRequest.serverFriend)
        ) as Observable<*>)
            .map { MtcConstants.ZOK }
            .onErrorResumeNext { throwable: Throwable ->
                Observable.just((throwable as JTException).code)
                    .doOnNext { code ->
                        val uid = friendRequest.uid
                        RealmHelper.getInstance().executeTransactionAsync({ realm ->
                            if (code != null && code == 2026) {
                                realm.where(ROFriendRequest::class.java).equalTo("uid", uid).findFirst()?.setExpired(true)
                            }
                            realm.where(ROFriendRequestInfo::class.java).equalTo("uid", uid).equalTo("read", false).findAll().setBoolean("read", true)
                        }, Realm.Transaction.OnSuccess {
                            JTNotificationManager.cancelFriendRequest(uid)
                        })
                    }
            }
            .flatMap { resultCode ->
                if (resultCode != MtcConstants.ZOK && resultCode != 2025) {
                    // requireActivity throws if the fragment is no longer attached to an activity
                    // when this runs.
                    Observable.just(false).doOnSubscribe {
                        Tracker.track("newFriends", "accept", "fail")
                        val activity = fragment.requireActivity()
                        FriendDialogs.showFriendRequestError(
                            activity,
                            resultCode,
                            false,
                            friendRequest.serverFriend.displayName
                        )
                    }
                } else {
                    Observable.just(true)
                }
            }
    }

    @JvmStatic
    fun handleBuddyApplyCompleted(info: ImBuddyApplyCompletedInfo) {
        // Only relation type 13 with a non-empty rid and invitee uid is handled.
        val relationBean = info.mtcBuddyUpdatedRelationKey ?: return
        if (relationBean.relationType != 13) {
            return
        }
        if (info.rid.isNullOrEmpty()) {
            return
        }
        if (info.inviteeUid.isNullOrEmpty()) {
            return
        }

        // When the rid is the local user, the other party is the invitee. Otherwise it is the rid.
        val person = if (info.rid == JTProfileManager.getInstance().ueUid) {
            Person.create(
                null,
                info.inviteeUid,
                info.mtcBuddyUpdatedRelationKey.displayName
            )
        } else {
            Person.create(
                null,
                info.rid,
                info.mtcBuddyUpdatedRelationKey.displayName
            )
        }

        // Throwing inside the transaction rolls it back and sends control to the error callback. A
        // friend already at relation 13 therefore gets no greeting or toast.
        RealmHelper.getInstance().executeTransactionAsync({ realm ->
            val friend = ServerFriendManager.getFriend(realm, person, true)
            if (friend.relationType == 13) {
                throw JTException("already be contact friend, ignore it")
            }
            // The old relation is captured before it is overwritten, so the repository receives
            // both the old and the new value.
            val oldRelation = friend.relationType
            friend.relationType = info.mtcBuddyUpdatedRelationKey.relationType
            friend.name = info.mtcBuddyUpdatedRelationKey.displayName
            friend.sortKey = StringUtils.toPinyin(friend.displayName)
            friend.refreshSearchIndex()
            friend.updateSyncStamp()
            FriendRepository.onRelationChanged(realm, friend.uid, friend.relationType, oldRelation)
        }, {
            // These side effects run only after a successful write. A self rid adds a local
            // greeting. Otherwise the request is marked accepted, two local infos are sent and a
            // toast is shown.
            if (info.rid == JTProfileManager.getInstance().ueUid) {
                val buddyGreeting = JTApp.sContext.getString(R.string.buddy_message_greeting_tip3)
                MessageManager.addLocalMessage(person, "Text", buddyGreeting)
            } else {
                val userId = person.uid
                FriendRequestHelpers.onFriendRequestAcceptedAsync(userId)
                MtcUserManager.sendLocalInfoAsync(person, "FriendGreeting")
                MtcUserManager.sendLocalInfoAsync(person, "FriendStartChatting")
                ToastUtils.show(R.string.buddy_greeting_toast)
            }
        }, {
            // 写DB失败
        })
    }

    @JvmStatic
    @Throws(JSONException::class)
    fun handleBuddyRelationOk(info: String) {
        // When a refresh time is stored and the push's baseTime differs from it, a full refresh
        // from that time is started without waiting and the push is not applied. Example: stored
        // 500 and baseTime 400 refreshes, while baseTime 500 applies the info directly. A stored
        // time of 0 or less always applies the info directly.
        val lastTime = JTProfileManager.getInstance().serverFriendRefreshTime
        if (lastTime > 0) {
            val okInfo = JSONHelper.fromJson(info, BuddyRelationOkInfo::class.java) ?: return
            if (okInfo.baseTime != lastTime) {
                ServerFriendManager.refresh(lastTime).subscribe()
                return
            }
        }
        val realm = RealmHelper.getInstance()
        ServerFriendManager.refreshServerFriendFromInfo(realm, info)
    }

    @JvmStatic
    fun handleGroupRefresh(info: String) {
        // Only rid type 0 is handled, and only for groups already stored locally.
        val groupRefreshInfo = JSONHelper.fromJson(info, GroupRefreshInfo::class.java) ?: return
        if (groupRefreshInfo.ridType != 0) {
            return
        }
        val realm = RealmHelper.getInstance()
        val group = ServerGroupHelpers.getGroupById(realm, groupRefreshInfo.rid) ?: return
        val lastCheckTime = group.updateTime
        // This uses the same base-time rule as friend pushes, against the group's updateTime. A
        // mismatch reloads the member list from that time. A match, or no time yet, applies the
        // refresh info directly.
        if (lastCheckTime > 0 && groupRefreshInfo.baseTime != lastCheckTime) {
            MtcGroupManager.refreshMemberList(groupRefreshInfo.rid, lastCheckTime).subscribe()
            return
        }
        ServerGroupHelpers.handleMemberListRefreshInfo(groupRefreshInfo).subscribe()
    }

    fun onServerMessageReceived(info: String) {
        // An unparseable info throws, because this constructor call is not wrapped. A payload
        // without a params object is ignored.
        val infoJSONObject = JSONObject(info)
        val paramsObject = infoJSONObject.optJSONObject("MtcCliParamesKey") ?: return
        val type = infoJSONObject.optString("MtcCliTypeKey")
        if (type == "LiveLocationRequest") {
            val time = paramsObject.optLong("Time")
            // The request must be less than 5 seconds old by server-adjusted time. Example: Time =
            // now − 3000 passes, and now − 6000 is ignored. A future Time gives a negative
            // difference and also passes. The service starts only when location is on and fine
            // location is granted.
            if (ApiTimestamp.getCurrentTimeMillis() - time < 5 * 1000L) {
                if (LocationManagerCompat.isLocationEnabled(JTApp.sContext.getSystemService(LocationManager::class.java)) &&
                    RuntimePermissions.hasPermissions(JTApp.sContext, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    JTLiveLocationService.startService(false)
                }
            }
        } else if (type == "UploadLogs") {
            val category = paramsObject.optString("category")
            val reason = paramsObject.optString("reason")
            val description = paramsObject.optString("description")
            // For push categories, a request for another device, or one that arrives after a 404
            // was already handled, returns before any report is sent.
            if (category.contains("push")) {
                val deviceId = paramsObject.optString("deviceId")
                if (deviceId != getDeviceId()) return
                if (push404Reported) return
                val contact = (JusHelper.getInstance().pushInstance as? String)?.takeIf { it.isNotEmpty() }
                if (contact != null) {
                    // The description holds the URLs and the reason holds the JSON errors, both
                    // separated by ";" and matched by index. Each reason that fails to parse
                    // counts as code 0. Example: description "u1;u2" with codes [500, 404], and u2
                    // containing the contact, restarts push.
                    val urlErrors = description.split(Regex(";")).dropWhile { it.isEmpty() }.toMutableList()
                    val errorString = reason.split(Regex(";")).dropWhile { it.isEmpty() }.map {
                        it.trim().toString().removeSuffix(";")
                    }.toMutableList()
                    val errorObjectCodes = errorString.map {
                        runCatching {
                            val errorJSONObject = JSONObject(it)
                            errorJSONObject.getJSONObject("error").optInt("code")
                        }.getOrDefault(0)
                    }.toMutableList()
                    for ((index, url) in urlErrors.withIndex()) {
                        if (url.contains(contact)) {
                            if (errorObjectCodes.getOrNull(index) != 404) {
                                continue
                            }
                            LogUtils.d("JTMessageManager", "push 404 error occurred")
                            push404Reported = true
                            // The flag is set before the restart starts, and the restart runs in a
                            // new IO scope without being awaited.
                            CoroutineScope(Dispatchers.IO).launch {
                                RestartPushCoroutine(JTProfileManager.getInstance().ueUid).process()
                            }
                            break
                        }
                    }
                }
            }
            // The fields passed as separate arguments, and fromUid, are removed so that only the
            // remaining params go into the extras map.
            paramsObject.remove("fromUid")
            paramsObject.remove("category")
            paramsObject.remove("reason")
            paramsObject.remove("description")
            JTAliyunSLSAgent.sendReport(
                category,
                reason,
                description,
                Gson().fromJson<Map<String, Any>>(paramsObject.toString(), object : TypeToken<Map<String, Any>>() {}.type),
                trigger = JTAliyunSLSAgent.JTTrigger.Server
            )
        }
    }

    @JvmStatic
    fun handleRealmMessage(
        context: Context,
        realm: Realm,
        uid: String,
        name: String,
        senderUid: String,
        senderName: String,
        time: Long,
        from: Int,
        imdnId: String,
        infoType: String,
        userData: String,
    ) {
        // This is a synchronous transaction on the caller's Realm. The call log is created in
        // state 2 with content built from the updated user data. For GroupInvitationApproval, once
        // the message is added, the group's permission is set to 0 when that data is empty and to
        // 2 otherwise.
        realm.executeTransaction {
            val callLogData = SuggestedContactManager.updateUserData(it, infoType, uid, userData)
            val callLog = CallLog.create(
                it,
                from,
                uid,
                null,
                name,
                infoType,
                SuggestedContactManager.getGroupInfoContent(context, infoType, senderUid, senderName, callLogData),
                callLogData,
                time,
                senderUid,
                senderName,
                imdnId,
                false
            ).withState(2)
            if (MessageStorage.addMessage(it, callLog) != null && infoType == "GroupInvitationApproval") {
                val state = if (TextUtils.isEmpty(callLogData)) 0 else 2
                ServerGroupHelpers.getGroupById(it, uid)?.permission = state
            }
        }
        // Only approval and name-change events refresh group properties, and this happens after
        // the transaction has committed.
        if (infoType != "GroupInvitationApproval" && infoType != "GroupNameChanged") {
            return
        }
        MtcGroupManager.refreshGroupProperties(uid).subscribe()
    }
}
