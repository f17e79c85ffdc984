package com.zenrimex.cyvabex.im

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import com.cyvabex.R
import com.zenrimex.cyvabex.JTApp
import com.zenrimex.cyvabex.bean.ImBuddyApplyCompletedInfo
import com.zenrimex.cyvabex.bean.ImBuddyApplyInfo
import com.zenrimex.cyvabex.bean.ImGroupInviteInfo
import com.zenrimex.cyvabex.bean.JSONHelper
import com.zenrimex.cyvabex.calllog.CallLog
import com.zenrimex.cyvabex.calllog.JTConversationManager
import com.zenrimex.cyvabex.friend.ServerFriend
import com.zenrimex.cyvabex.friend.ServerFriendManager
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.notification.JTNotificationManager
import com.zenrimex.cyvabex.realm.RealmHelper
import io.reactivex.Observable
import io.realm.Realm
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.rxObservable
import org.json.JSONException
import org.json.JSONObject
import java.io.File

/**
 * The entry of the messages and notifications that reach the app (SDK notifications and pushes,
 * see JTNotifyHelper): each is handed to JTMessageManager, and the Observable emits true once it
 * was handled. It also holds the lists of the info types the app receives.
 */
object MessageManager {

    /** Info messages about a group, stored as group notices. */
    @JvmField
    val INFO_GROUP_MESSAGE_TYPES: List<String> = listOf(
        "GroupNew", "GroupDismiss", "GroupApply", "GroupInvitationSent", "GroupInvitationAccept",
        "GroupRemove", "GroupTransferOwnership", "GroupAdd", "GroupAddRefusedBlock",
        "GroupAddRefusedStranger", "GroupInvitationApproval",
    )

    /** The info types received as chat messages (see SuggestedContactManager.onReceiveInfoExt). */
    @JvmField
    val INFO_TYPES: List<String> = listOf(
        "Photo", "Movie", "Voice", "Sticker", "Gif", "File", "Doodle", "NameCard", "Location",
        "LiveLocation", "Link", "ChatHistory", "GroupShare", "ConfInvite", "ConfSchedule", "React",
        "Recall", "FriendRequest", "Conf", "Poll", "PollVote", "PollEnd", "ParentAccountAdded",
        "ParentalControl", "ParentalControlKids", "Sensitivity", "SensitivityControl",
    ) + INFO_GROUP_MESSAGE_TYPES

    /** Info types the kids app does not take; none beyond ParentalControlKids, which BasePush drops itself. */
    @JvmField
    val KIDS_NOT_SUPPORTED_INFO_TYPES: List<String> = listOf()

    /** Info types only the kids app takes; none so far. */
    @JvmField
    val CYVABEX_NOT_SUPPORTED_INFO_TYPES: List<String> = listOf()

    /** The types of the system messages (sender "0_1") handled by JTMessageManager.handleSystemInfo. */
    @JvmField
    val SYSTEM_INFO_TYPES: List<String> = listOf("Text", "Link", "Link.Photo", "Photo")

    @JvmField
    val SYSTEM_MOMENT_TYPES: List<String> = listOf(
        "Moment", "Moment.Text", "Moment.Photo", "Moment.Movie", "Moment.Link", "Moment.Like", "Moment.Comment",
    )

    /** The moment types whose pushes are enabled; the same list as SYSTEM_MOMENT_TYPES. */
    @JvmField
    val MOMENT_TYPES: List<String> = SYSTEM_MOMENT_TYPES

    private fun handled(block: suspend () -> Unit): Observable<Boolean> =
        rxObservable(Dispatchers.Unconfined) {
            block()
            send(true)
        }

    /** Sends a failed message again (an unmanaged copy), through the sender of its kind. */
    @JvmStatic
    fun resend(log: CallLog) {
        when (log.type) {
            "Text" -> com.zenrimex.cyvabex.manager.MtcUserManager.resendText(log)
            "Photo" -> com.zenrimex.cyvabex.manager.MtcUserManager.resendPhoto(log)
            "Movie" -> com.zenrimex.cyvabex.manager.MtcUserManager.resendVideo(log)
            "Voice" -> com.zenrimex.cyvabex.manager.MtcUserManager.resendVoice(log)
            else -> com.zenrimex.cyvabex.manager.MtcUserManager.resendImInfo(log)
        }
    }

    @JvmStatic
    fun mtcImTextDidReceive(context: Context, info: String, from: Int): Observable<Boolean> =
        handled { JTMessageManager.handleImTextReceive(info, from) }

    @JvmStatic
    fun mtcImInfoDidReceive(context: Context, info: String, from: Int): Observable<Boolean> =
        handled { JTMessageManager.handleImInfoReceive(info, from) }

    @JvmStatic
    fun mtcImSystemDidReceive(info: String, from: Int): Observable<Boolean> =
        handled { JTMessageManager.handleImSystemReceive(info, from) }

    @JvmStatic
    fun mtcImMessageMarkRead(context: Context, info: String): Observable<Boolean> =
        handled { JTMessageManager.handleMarkDeliveredRead(info) }

    @JvmStatic
    fun mtcGroupInviteReceived(context: Context, info: ImGroupInviteInfo): Observable<Boolean> =
        handled { JTMessageManager.handleImGroupInvite(info) }

    @JvmStatic
    fun mtcGroupInviteReceived(context: Context, info: String): Observable<Boolean> {
        val inviteInfo = JSONHelper.fromJson(info, ImGroupInviteInfo::class.java) ?: return Observable.just(false)
        return mtcGroupInviteReceived(context, inviteInfo)
    }

    /** An invite this account sent was answered: the group is refreshed from the server. */
    @JvmStatic
    fun mtcGroupInviteCompleted(context: Context, info: String): Observable<Boolean> =
        Observable.fromCallable { JTMessageManager.handleGroupRefresh(info); true }

    @JvmStatic
    fun mtcBuddyApplyReceived(context: Context, info: ImBuddyApplyInfo): Observable<Boolean> =
        Observable.fromCallable { JTMessageManager.handleBuddyApply(info); true }

    @JvmStatic
    fun mtcBuddyApplyReceived(context: Context, info: String): Observable<Boolean> {
        val applyInfo = JSONHelper.fromJson(info, ImBuddyApplyInfo::class.java) ?: return Observable.just(false)
        return mtcBuddyApplyReceived(context, applyInfo)
    }

    @JvmStatic
    fun mtcBuddyApplyCompleted(context: Context, info: String): Observable<Boolean> {
        val completedInfo = JSONHelper.fromJson(info, ImBuddyApplyCompletedInfo::class.java) ?: return Observable.just(false)
        return Observable.fromCallable { JTMessageManager.handleBuddyApplyCompleted(completedInfo); true }
    }

    @JvmStatic
    fun mtcBuddyChanged(context: Context, info: String): Observable<Boolean> =
        Observable.fromCallable { JTMessageManager.handleBuddyRelationOk(info); true }

    /** The user's list of groups changed: groups added, changed or taken from him (unnamed.MessageManager). */
    @JvmStatic
    fun mtcGroupSync(context: Context, info: String): Observable<Boolean> =
        Observable.fromCallable { unnamed.MessageManager.handleGroupRefresh(info); true }

    /** fromLocal: the change was read back by this app (MtcGroupManager), not notified by the server. */
    @JvmStatic
    fun mtcGroupChanged(context: Context, info: String, fromLocal: Boolean): Observable<Boolean> =
        Observable.fromCallable { JTMessageManager.handleGroupRefresh(info); true }

    @JvmStatic
    @Throws(JSONException::class)
    fun mtcCliServerMessageReceived(context: Context, info: String, from: Int) {
        JTMessageManager.onServerMessageReceived(info)
    }

    /** A system message of type from a sender: stored in its conversation like a received info message. */
    @JvmStatic
    fun handleSystemIm(
        realm: Realm, type: String, myUid: String, fromUid: String?, from: String?, toUid: String?, to: String?,
        msgId: Int, imdnId: String?, content: String?, extraData: String?, sendTime: Long, silent: Boolean, go2notification: Boolean,
    ) {
        val callLog = insertMessage(realm, myUid, fromUid, from, toUid, to, content, sendTime, msgId, imdnId, silent, type, extraData, go2notification) ?: return
        if (!callLog.isRead) {
            JTNotificationManager.notify(callLog)
        }
    }

    /** Stores a received message in its conversation; the stored log, or null when it was not stored. No notification. */
    @JvmStatic
    @JvmOverloads
    fun insertMessage(
        realm: Realm, myUid: String, fromUid: String?, from: String?, toUid: String?, to: String?, content: String?,
        sendTime: Long, msgId: Int, imdnId: String?, silent: Boolean, type: String, extraData: String?, go2notification: Boolean = true,
    ): CallLog? {
        val callLog = CallLog.newInCallLog(realm, msgId, myUid, fromUid, from, type, content, extraData, sendTime, toUid, to, imdnId, go2notification && !silent)
        val saved = MessageStorage.addMessage(realm, callLog) ?: return null
        JTConversationManager.updateToConversation(realm, saved)
        return callLog
    }

    /** A message only this device shows (state 104, never sent), stored as MtcUserManager.sendLocalInfoAsync stores its infos. */
    @JvmStatic
    fun addLocalMessage(person: Person, type: String, content: String) {
        RealmHelper.getInstance().use { realm ->
            realm.executeTransactionAsync { r ->
                val log = MessageStorage.addMessage(r, CallLog.newOutCallLog(person, type, content).setState(104))
                if (log != null) JTConversationManager.updateToConversation(r, log)
            }
        }
    }

    /** Whether a received message came from someone who is not a friend (HomeSupportFragment then offers to block strangers). */
    @JvmStatic
    fun isFromStranger(realm: Realm, uid: String?, uri: String?, name: String?): Boolean {
        if (uid.isNullOrEmpty()) return false
        return ServerFriendManager.getFriend(realm, Person.create(uri, uid, name), false)?.isFriendPeople != true
    }

    /** A text to someone who is not a friend (and no group) gets the risk warning once per chat. */
    @JvmStatic
    fun shouldRiskWarning(context: Context, log: CallLog): Boolean {
        val person = Person.create(log)
        if (person.isGroup) return false
        RealmHelper.getInstance().use { realm ->
            if (ServerFriendManager.getFriend(realm, person, false)?.isFriendPeople == true) return false
            return realm.where(CallLog::class.java).equalTo("uid", log.uid).equalTo("type", "RiskWarning").count() == 0L
        }
    }

    @JvmStatic
    fun getRiskWarningCallLog(log: CallLog): Observable<CallLog> =
        Observable.just(CallLog.create(Person.create(log), "RiskWarning", ""))

    /** Whether the file a local path or content uri names is still there. */
    @JvmStatic
    fun isLocalPathUriExists(localPath: String?): Boolean {
        if (localPath.isNullOrEmpty()) return false
        val uri = Uri.parse(localPath)
        return when (uri.scheme) {
            "content" -> try {
                JTApp.sContext.contentResolver.openInputStream(uri)?.use { true } ?: false
            } catch (e: Exception) {
                false
            }
            "file" -> uri.path?.let { File(it).exists() } ?: false
            else -> File(localPath).exists()
        }
    }

    /** The conference logs of a conversation count as read once its conference was seen. */
    @JvmStatic
    fun markConfAsRead(uid: String?) {
        if (uid.isNullOrEmpty()) return
        RealmHelper.getInstance().use { realm ->
            realm.executeTransaction {
                for (log in it.where(CallLog::class.java).equalTo("uid", uid).equalTo("type", "Conf").lessThan("readState", 2).findAll()) {
                    log.readState = 2
                }
            }
        }
    }

    /** A friend from the contacts joined: a "Registered" notice in the chat, and its notification. */
    @JvmStatic
    fun sendFriendRegisteredNotificationAndAddMessage(realm: Realm, friend: ServerFriend) {
        val callLog = CallLog.newInCallLog(realm, 0, friend.uid, null, friend.displayName, "Registered", "", null,
            System.currentTimeMillis(), friend.uid, friend.displayName, null, true)
        val saved = MessageStorage.addMessage(realm, callLog) ?: return
        JTConversationManager.updateToConversation(realm, saved)
        JTNotificationManager.notify(callLog)
    }

    /** Group invites from iOS carry expiredDate in seconds: brought to milliseconds like the others. */
    @JvmStatic
    fun fixIosServerGroupInviteInfoExpiredDate(groupInfo: String?): String? {
        if (groupInfo.isNullOrEmpty()) return groupInfo
        return try {
            val json = JSONObject(groupInfo)
            val expiredDate = json.optLong("expiredDate")
            if (expiredDate in 1 until 100_000_000_000L) {
                json.put("expiredDate", expiredDate * 1000)
            }
            json.toString()
        } catch (e: JSONException) {
            groupInfo
        }
    }

    /** The "added by" line of a friend request: from a group, else from where it was sent. */
    @JvmStatic
    fun getInviteFromContent(context: Context, from: String?, groupName: String?): String? = when {
        !TextUtils.isEmpty(groupName) -> context.getString(R.string.Added_from_group, groupName)
        !TextUtils.isEmpty(from) -> context.getString(R.string.Added_by_from, from)
        else -> null
    }
}
