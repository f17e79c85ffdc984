/*
 * Processes one incoming IM message inside a Realm instance that is closed when handling ends.
 * Parental-control messages are first checked against the sender's relationship, and then the
 * message is patched into the call log. A successful patch stops handling after the block and
 * recall checks. Other messages get a resolved sender and group name and are saved. They may then
 * trigger call-log updates, a FriendsUpdatedEvent, deferred group-join tasks and, for session type
 * 2, a repeat request.
 */
package unnamed


import org.greenrobot.eventbus.EventBus
import android.text.TextUtils
import com.zenrimex.cyvabex.bean.ConfContentInfo
import com.zenrimex.cyvabex.bean.GroupMemberInfo
import com.zenrimex.cyvabex.bean.ImInfoReceiveInfo
import com.zenrimex.cyvabex.calllog.CallLog
import com.zenrimex.cyvabex.db.ServerGroup
import com.zenrimex.cyvabex.friend.ServerFriend
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.profile.JTProfileManager
import org.json.JSONObject
import com.zenrimex.cyvabex.realm.RealmHelper

class ReceiveMessageHandler(
    private val messageType: String,
    private val senderId: String,
    private val messageSeq: Int,
    private val imdnId: Ref<String?>,
    private val payload: Ref<String?>,
    private val timestamp: Long,
    private val receiveInfo: ImInfoReceiveInfo,
    private val fromSelf: Boolean,
    private val extra: String,
    private val needNotify: Boolean,
    private val displayName: String?,
    private val userUri: String?,
    private val senderName: Ref<String?>,
    private val isGroup: Boolean,
    private val extraJson: JSONObject,
    private val sessionType: Int
) {
    suspend fun handle() {
        // use closes the Realm on every exit, including the early returns below.
        RealmHelper.getInstance().use { realm ->
            if (messageType == "ParentalControl") {
                val friend = FriendFactory.find(
                    realm, Person.create(null, senderId, ""), false
                )
                // A missing friend yields null, which is not "kid", so unknown senders are
                // rejected too.
                if (friend?.getRelationship() != "kid") {
                    Logger.log(
                        3,
                        "JTMessageManager",
                        "receive parental control not from kid:$messageSeq"
                    )
                    return
                }
            }
            if (messageType == "ParentalControlKids") {
                val friend = FriendFactory.find(
                    realm, Person.create(null, senderId, ""), false
                )
                // The same rule applies for the kid side: only a friend whose relationship is
                // parent may send this type.
                if (friend?.getRelationship() != "parent") {
                    Logger.log(
                        3,
                        "JTMessageManager",
                        "receive parental control not from parent:$messageSeq"
                    )
                    return
                }
            }
            // True means the message matched an existing record; this decides the log call next
            // and the duplicate return further down.
            val patchResult = MessageManager.patchCallLog(
                realm, senderId, messageSeq, imdnId.value, messageType, payload.value, timestamp, receiveInfo.getFrom()
            )
            if (!patchResult && !fromSelf) {
                ImLogHelper.log(realm, messageType, senderId, extra, needNotify)
            }
            var friend: ServerFriend? = null
            if (!fromSelf) {
                friend = FriendFactory.find(
                    realm, Person.create(displayName, userUri, senderName.value), true
                )
            }
            // Conference messages from non-family contacts are dropped when blocking applies
            if (!fromSelf && messageType == "Conf" && friend != null && friend.getRelationType() != 13 && (FeatureFlags2.enabled || friend.getRelationType() == 16)) {
                Logger.log(
                    3,
                    "JTMessageManager",
                    "block message:$messageSeq"
                )
                return
            }
            // The support-account upload runs before the duplicate return, so it also applies to
            // messages already patched.
            if (!isGroup && needNotify && !fromSelf && messageType != "Recall") {
                if (JTProfileManager.getInstance().isRecallEnabled() && senderId == ChatSupportFragment.supportUid) {
                    CallLogUploader.upload(messageSeq, senderId)
                }
            }
            // Duplicates stop here, after logging and the block check but before anything is
            // saved.
            if (patchResult) {
                Logger.log(
                    3,
                    "JTMessageManager",
                    "receive same message:$messageSeq"
                )
                return
            }
            if (friend != null) {
                // An empty formatted name keeps the existing sender name.
                val newName = DurationFormatter.format(friend, senderName.value)
                if (newName.isNotEmpty()) {
                    senderName.value = newName
                }
            }
            var groupName = senderName.value
            if (isGroup) {
                val serverGroup = realm.where(ServerGroup::class.java).equalTo(
                    "id", senderId, io.realm.Case.SENSITIVE
                ).findAll().firstOrNull()
                // Group name preference is the stored ServerGroup name first. For Conf it is then
                // the payload's display name key, or empty if unparsable. Otherwise it is
                // GroupName, falling back to OrgName, from the extra JSON.
                groupName = if (!serverGroup?.getName().isNullOrEmpty()) {
                    serverGroup!!.getName()
                } else if (messageType == "Conf") {
                    val conf = Json.parse(ConfContentInfo::class.java, payload.value)
                    conf?.getMtcConfDisplayNameKey() ?: ""
                } else {
                    extraJson.optString("GroupName").ifEmpty {
                        extraJson.optString("OrgName")
                    }
                }
            }
            // Direct chats pass displayName as the session name; groups pass null and rely on
            // groupName.
            val sessionName = if (isGroup) null else displayName
            MessageSaver.save(
                AppContext2.getApplication(),
                realm,
                senderId,
                sessionName,
                groupName,
                userUri,
                senderName.value,
                messageType,
                payload.value,
                timestamp,
                messageSeq,
                imdnId.value,
                extra,
                sessionType == 2
            )
            if (!fromSelf && messageType == "Voice") {
                // Finds the call-log row for this sender with the same imdnId so the received
                // voice message can update it.
                val ch = realm.where(CallLog::class.java).equalTo(
                    "uid", senderId, io.realm.Case.SENSITIVE
                ).equalTo("imdnId", imdnId.value, io.realm.Case.SENSITIVE).findFirst()
                if (ch != null) {
                    CallLogUpdater.update(ch)
                }
            }
            // A friend-list refresh is considered only for direct messages from others, excluding
            // friend requests, profile updates and group event types.
            if (!fromSelf && !isGroup && messageType != "FriendRequest" && messageType != "ProfileUpdate" && !MessageManager.GROUP_EVENT_TYPES.contains(messageType)) {
                val conf = if (messageType != "Conf") null else Json.parse(ConfContentInfo::class.java, payload.value)
                // Conf messages qualify only if the parsed payload includes the current user;
                // other types always qualify.
                if (messageType != "Conf" || conf != null && conf.includeMyself()) {
                    // With no user URI the event is always posted. With one, it is posted only for
                    // service-account URIs whose looked-up friend passes ContactChecks.matches.
                    val shouldNotify = if (!TextUtils.isEmpty(userUri)) {
                        if (AccountIds.isServiceAccountUnderscore(userUri)) ContactChecks.matches(
                            FriendFactory.find(
                                realm,
                                Person.create(displayName, userUri, senderName.value),
                                true
                            )
                        ) else false
                    } else {
                        true
                    }
                    if (shouldNotify) {
                        EventBus.getDefault().post(FriendsUpdatedEvent())
                    }
                }
            }
            if (!fromSelf && messageType == "GroupAdd") {
                // An unparsable extra ends handling here, which also skips the repeat request
                // below.
                val gim = Json.parse(GroupMemberInfo::class.java, extra) ?: return
                if (gim.getCategory() == "family") {
                    // Family groups start the family join task when the current user's id appears
                    // in the relation list.
                    if (gim!!.getRelationList()!!.any { it.getUserUri() == JTProfileManager.getInstance().cyvabexId }) {
                        startDeferredWithDefaults(AppScopes.get(), null, null, FamilyGroupJoinedTask(2, null, 6), 3)
                    }
                } else if (friend?.getVersion().isNullOrEmpty() || !friend!!.getVersion().startsWith("android.")) {
                    if (gim!!.getRelationList()!!.any { it.getUserUri() == JTProfileManager.getInstance().cyvabexId }) {
                        startDeferredWithDefaults(AppScopes.get(), null, null, GroupJoinedTask(senderId, null, 3), 3)
                    }
                }
            }
            // Session type 2 also set the save flag above; for messages from others it
            // additionally awaits a repeat request built from the sequence and sender.
            if (!fromSelf && sessionType == 2) {
                AwaitHelper.awaitSingle(
                    RepeatUtil.buildRequest(
                        messageSeq, senderId
                    )
                )
            }
        }
    }
}
