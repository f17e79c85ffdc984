/*
 * Keeps the chat list's Conversation rows in step with the CallLogs and records they link to.
 * Queries here feed each tab, and writes create one row per peer and update its newest log, unread
 * and @ counts, mute, sticky and group details. Writes come in pairs: the plain function joins the
 * caller's transaction, or else opens, commits and on failure cancels its own. The InTransaction
 * twin does the work and needs an open write transaction. Rows are found by uid, then by uri for
 * rows without a uid, and each new row takes the next index.
 */
package com.zenrimex.cyvabex.calllog

import com.zenrimex.cyvabex.db.ServerGroup
import com.zenrimex.cyvabex.db.ServerGroupHelpers
import com.zenrimex.cyvabex.friend.ServerFriendManager
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.realm.RealmHelper
import com.zenrimex.cyvabex.realm.getRealmUniqueLong
import com.zenrimex.cyvabex.utils.ChannelHelper
import com.zenrimex.cyvabex.utils.isSupportGroup
import com.zenrimex.cyvabex.utils.LogUtils
import com.zenrimex.cyvabex.utils.MtcExtUtils

import io.realm.Realm
import io.realm.RealmResults
import io.realm.Sort

/**
 * The chat list: one Conversation per peer, kept in step with the CallLogs written for it.
 */
object JTConversationManager {

/**
 * Feeds the chat tab. Public accounts (relation 16) are left out. The "0_1" row and uids starting
 * with "9999" are kept, but only if they have had a message (type not "None") or are sticky. Rows
 * sort sticky first, then newest, then by the friend's sortKey, so a sticky row with an old
 * message stays above a newer unsticky one.
 */
fun getTabChatsConversationsAsync(realm: Realm): RealmResults<Conversation> {
    val query = realm.where(Conversation::class.java)
    // Realm builder calls add conditions to the query they are called on, so these conditions
    // reach query without reassigning it.
    query.notEqualTo("serverFriend.relationType", 16)
        .beginGroup()
        .equalTo("uid", "0_1").or().like("uid", "9999*")
        .endGroup()
        .beginGroup()
        .notEqualTo("type", "None").or().equalTo("sticky", 1)
        .endGroup()
    return query.sort(
        arrayOf("sticky", "timestamp", "serverFriend.sortKey"),
        arrayOf(Sort.DESCENDING, Sort.DESCENDING, Sort.ASCENDING)
    ).findAllAsync()
}

/**
 * Gives each listed friend that has no conversation yet a row, all in one transaction. Nothing is
 * written when no friend is missing.
 */
fun createDefaultConversations(realm: Realm) {
    // The set of existing uids skips "0_1" and "9999-*" uids. A friend with such a uid is passed
    // on again, and createOrUpdateConversationInTransaction then only resets its sticky.
    val resultsInMem =
        realm.where(Conversation::class.java).notEqualTo("uid", "0_1").beginGroup().not()
            .like("uid", "9999-*").endGroup().findAll()
    val convHashSet = HashSet(mutableListOf<String>())
    for (conv in resultsInMem) {
        convHashSet.add(conv.uid)
    }
    val results = ServerFriendManager.getFriendListQuery(realm).findAll()
        .where().beginGroup().not().`in`("uid", convHashSet.toTypedArray())
        .endGroup()
        .sort(arrayOf("sticky", "sortKey"), arrayOf(Sort.DESCENDING, Sort.ASCENDING))
        .findAll()
    if (results.size == 0) {
        return
    }
    realm.beginTransaction()
    try {
        for (friend in results) {
            createOrUpdateConversationInTransaction(
                realm,
                friend.uid,
                friend.displayName,
                friend.sticky
            )
        }
        realm.commitTransaction()
    } catch (t: Throwable) {
        if (realm.isInTransaction) {
            realm.cancelTransaction()
        }
    }
}

/**
 * The kids' tab holds "0_1", relation-13 friends and "9999-*" uids, in the chat tab's order. async
 * picks findAllAsync over an immediate result.
 */
fun getTabCuteConversations(realm: Realm, async: Boolean = false): RealmResults<Conversation> {
    val query = realm.where(Conversation::class.java)
        .equalTo("uid", "0_1")
        .or().equalTo("serverFriend.relationType", 13)
        .or().like("uid", "9999-*")
    if (async) {
        return query.sort(
            arrayOf("sticky", "timestamp", "serverFriend.sortKey"),
            arrayOf(Sort.DESCENDING, Sort.DESCENDING, Sort.ASCENDING)
        ).findAllAsync()
    } else {
        return query.sort(
            arrayOf("sticky", "timestamp", "serverFriend.sortKey"),
            arrayOf(Sort.DESCENDING, Sort.DESCENDING, Sort.ASCENDING)
        ).findAll()
    }
}

/**
 * The same peers as getTabCuteConversations, kept only when the row or its linked CallConversation
 * has unread messages. This query is unsorted.
 */
fun getTabCuteUnReadConversations(
    realm: Realm, async: Boolean
): RealmResults<Conversation> {
    val query = realm.where(Conversation::class.java)
        .beginGroup()
        .equalTo("uid", "0_1")
        .or().equalTo("serverFriend.relationType", 13)
        .or().like("uid", "9999-*")
        .endGroup()
        .beginGroup()
        .greaterThan("unreadCount", 0)
        .or()
        .beginGroup()
        .isNotNull("callConversation").greaterThan("callConversation.unreadCount", 0)
        .endGroup()
        .endGroup()
    if (async) {
        return query.findAllAsync()
    } else {
        return query.findAll()
    }
}

fun getChooseUserConversations(realm: Realm, filterGroup: Boolean): RealmResults<Conversation> {
    // Without group filtering, or where groups are unsupported, only friend chats are offered.
    if (!filterGroup || !isSupportGroup()) {
        return getFriendsConversations(realm)
    }
    // Otherwise it keeps rows that have had a message and are either a "9999_" peer or a "9999-"
    // uid with a linked group.
    val query = realm.where(Conversation::class.java).greaterThan("timestamp", 0L)
        .beginGroup()
        .like("uid", "9999_*")
        .or()
        .beginGroup().like("uid", "9999-*").isNotNull("serverGroup").endGroup()
        .endGroup()
    return query.sort(
        arrayOf("sticky", "timestamp"),
        arrayOf(Sort.DESCENDING, Sort.DESCENDING)
    ).findAll()
}

fun getUnReadChatConversations(
    realm: Realm, async: Boolean
): RealmResults<Conversation> {
    // Unmuted chats with unread messages, with public accounts left out.
    val query = realm.where(Conversation::class.java)
        .notEqualTo("serverFriend.relationType", 16)
        .equalTo("mute", 0)
        .greaterThan("unreadCount", 0)
    if (async) {
        return query.findAllAsync()
    } else {
        return query.findAll()
    }
}

/**
 * Chats with public accounts (relation 16), newest first; they are left out of the chat tab.
 */
fun getPublicAccountConversationList(realm: Realm, async: Boolean): RealmResults<Conversation> {
    val query = realm.where(Conversation::class.java)
        .equalTo("serverFriend.relationType", 16)
        .sort("timestamp", Sort.DESCENDING)
    return if (async) query.findAllAsync() else query.findAll()
}

fun getFriendsConversations(realm: Realm): RealmResults<Conversation> {
    // Relation-13 friends with "9999_" uids that have had a message, newest first.
    return realm.where(Conversation::class.java).like("uid", "9999_*")
        .equalTo("serverFriend.relationType", 13)
        .greaterThan("timestamp", 0L)
        .sort(
            arrayOf("timestamp", "serverFriend.sortKey"),
            arrayOf(Sort.DESCENDING, Sort.ASCENDING)
        )
        .findAll()
}

fun getConversationByLog(realm: Realm, log: CallLog) = getConversationByUidOrUri(realm, log.uid, log.uri)

/**
 * Uses the conversation's display name, and falls back to the name on the log when the peer has no
 * row.
 */
fun getDisplayNameByLog(realm: Realm, log: CallLog): String {
    val conversation = getConversationByLog(realm, log)
    return if (conversation != null) conversation.getDisplayName() else log.name
}

/**
 * The peer's visible log history, newest first. It leaves out states 113 and 114 and the
 * FriendRequestV2, JtSms and React types, plus SensitivityControl on the family channel. Logs with
 * the same timestamp come larger logId first.
 */
fun getCallLogs(realm: Realm, user: Person, async: Boolean = false): RealmResults<CallLog> {
    return realm.where(CallLog::class.java)
        .equalTo("uid", user.uid).not()
        .`in`("state", arrayOf(113, 114))
        .not().`in`("type", arrayOf("FriendRequestV2", "JtSms", "React").let {
            if (ChannelHelper.isFamily()) it.plus("SensitivityControl") else it
        })
        .sort(
            arrayOf("timestamp", "logId"),
            arrayOf(Sort.DESCENDING, Sort.DESCENDING)
        ).let { if (async) it.findAllAsync() else it.findAll() }
}

/**
 * Joins the caller's open transaction if there is one. Otherwise it runs in its own, which a
 * failure logs and rolls back without rethrowing.
 */
fun updateToConversation(realm: Realm, log: CallLog) {
    if (realm.isInTransaction) {
        updateToConversationInTransaction(realm, log)
    } else {
        realm.beginTransaction()
        try {
            updateToConversationInTransaction(realm, log)
            realm.commitTransaction()
        } catch (t: Throwable) {
            LogUtils.e("ConversationManager", "updateToConversation $log", t)
            if (realm.isInTransaction) {
                realm.cancelTransaction()
            }
        }
    }
}

fun updateToConversationInTransaction(realm: Realm, log: CallLog): Conversation {
    val conversation = getOrCreateConversationInTransaction(realm, log)
    updateToConversationInTransaction(realm, conversation, log)
    return conversation
}

fun updateToConversationInTransaction(realm: Realm, conversation: Conversation, log: CallLog) {

    // 更新 conversation
    if (conversation.timestamp <= log.timestamp) {
        conversation.setNewCallLog(log)
    }

    // 转为已读或未读
    if (!log.isRead && log.state == 112) {
        conversation.unreadCount = conversation.unreadCount - 1
        if ("AtSelf" == log.type) {
            conversation.atSelfCount = conversation.atSelfCount - 1
        } else if ("AtAll" == log.type) {
            conversation.atAllCount = conversation.atAllCount - 1
        }
    } else if (!log.isRead && log.state != 112 && !log.isCall) {
        conversation.unreadCount = conversation.unreadCount + 1
        if ("AtSelf" == log.type) {
            conversation.atSelfCount = conversation.atSelfCount + 1
        } else if ("AtAll" == log.type) {
            conversation.atAllCount = conversation.atAllCount + 1
        }
    }

    // Mute and sticky are copied from the friend only when one is found. A null result is stored
    // as well, so the lookup runs again on the next log.
    if (conversation.serverFriend == null) {
        val person = Person.create(conversation)
        person.displayName = log.senderName
        val friend = ServerFriendManager.getFriend(realm, person)
        if (friend != null) {
            conversation.mute = friend.mute
            conversation.sticky = friend.sticky
        }
        conversation.serverFriend = friend
    }

    // This runs after the friend step, so a group found here overwrites the friend's mute and
    // sticky and also sets the category.
    if (conversation.serverGroup == null) {
        val group = ServerGroupHelpers.getGroupById(realm, conversation.uid)
        if (group != null) {
            conversation.mute = group.mute
            conversation.sticky = group.sticky
            conversation.category = group.category
        }
        conversation.serverGroup = group
    }

    // Only the kids channel links the peer's CallConversation.
    if (conversation.callConversation == null && ChannelHelper.isKids()) {
        conversation.callConversation = CallConversationManager.getConversationByUidOrUri(
            realm, conversation.uid
        )
    }
}

@JvmOverloads
fun getConversationByUidOrUri(realm: Realm, uid: String?, uri: String? = null): Conversation? {
    var rs = if (uid.isNullOrEmpty()) null else realm.where(Conversation::class.java)
        .equalTo("uid", uid).findFirst()
    if (rs == null && uri?.isNotEmpty() == true) {
        rs = realm.where(Conversation::class.java).equalTo("uri", uri).isEmpty("uid").findFirst()
    }
    return rs
}

/**
 * Points the row at the newest visible log from getCallLogs, or clears it when the peer has none
 * left.
 */
fun recomputeConversationCallLogInTransaction(realm: Realm, conversation: Conversation) {
    val person = Person.create(conversation)
    val callLogs = getCallLogs(realm, person)
    callLogs.first(null)?.let {
        conversation.setNewCallLog(it)
    } ?: conversation.setNullCallLog(true)
}

/**
 * A new row gets the log's uid and uri and the next index. copyToRealm makes it managed, which
 * needs the open transaction, and the managed copy is returned.
 */
fun getOrCreateConversationInTransaction(realm: Realm, log: CallLog): Conversation {
    var conversation = getConversationByUidOrUri(realm, log.uid, log.uri)
    if (conversation == null) {
        conversation = Conversation()
        conversation.uid = log.uid
        conversation.uri = log.uri
        conversation.index = getNewIndex(realm)
        conversation = realm.copyToRealm(conversation)
    }
    return conversation!!
}

/**
 * Runs in a background transaction; a uid with no row changes nothing.
 */
fun updateMute(uid: String, mute: Int) {
    RealmHelper.getInstance().executeTransactionAsync {
        val conv = getConversationByUidOrUri(it, uid)
        conv?.mute = mute
    }
}

/**
 * Uses the same transaction handling as updateToConversation.
 */
fun createOrUpdateConversation(realm: Realm, uid: String, name: String, sticky: Int) {
    if (realm.isInTransaction) {
        createOrUpdateConversationInTransaction(realm, uid, name, sticky)
    } else {
        realm.beginTransaction()
        try {
            createOrUpdateConversationInTransaction(realm, uid, name, sticky)
            realm.commitTransaction()
        } catch (t: Throwable) {
            LogUtils.e("ConversationManager", "createOrUpdateSticky, uid:$uid, name:$name, sticky:$sticky", t)
            if (realm.isInTransaction) {
                realm.cancelTransaction()
            }
        }
    }
}

/**
 * An existing row only takes the new sticky, and its name and other fields stay. A new row starts
 * as type "None", so it stays off the chat tab until a message arrives, unless it is sticky.
 */
fun createOrUpdateConversationInTransaction(realm: Realm, uid: String, name: String, sticky: Int) {
    val conversation = getConversationByUidOrUri(realm, uid)
    if (conversation != null) {
        conversation.sticky = sticky
    } else {
        val conv = Conversation()
        conv.type = "None"
        conv.uid = uid
        conv.name = name
        conv.index = getNewIndex(realm)
        conv.sticky = sticky
        // Group ids take the group's mute and category, and other ids take the friend's mute. The
        // sticky passed in is kept either way.
        if (MtcExtUtils.Mtc_GroupIsValidGroupId(uid)) {
            val group = ServerGroupHelpers.getGroupById(realm, uid)
            if (group != null) {
                conv.serverGroup = group
                conv.mute = group.mute
                conv.category = group.category
            }
        } else {
            val friend = ServerFriendManager.getFriend(realm, Person.create(conv))
            if (friend != null) {
                conv.serverFriend = friend
                conv.mute = friend.mute
            }
        }
        realm.copyToRealm(conv)
    }
}

/**
 * The next value of the index sequence over all Conversation rows. Every caller here is inside a
 * write transaction.
 */
fun getNewIndex(realm: Realm) = getRealmUniqueLong(
    realm, Conversation::class.java, "index"
).toInt()

fun updateConversationInTransaction(realm: Realm, serverGroup: ServerGroup) {
    // The query only matches a row whose name or category differs from the group's, so an
    // up-to-date row is not written.
    val modifyPeerRealmResults = realm.where(Conversation::class.java).equalTo("uid", serverGroup.id)
        .beginGroup()
        .notEqualTo("name", serverGroup.name)
        .or()
        .notEqualTo("category", serverGroup.category)
        .endGroup()
        .findFirst()
    if (modifyPeerRealmResults != null) {
        // Each field is compared on its own, since the row may differ in only one of them.
        if (modifyPeerRealmResults.name != serverGroup.name) {
            modifyPeerRealmResults.name = serverGroup.name
        }
        if (modifyPeerRealmResults.category != serverGroup.category) {
            modifyPeerRealmResults.category = serverGroup.category
        }
    }
}
}
