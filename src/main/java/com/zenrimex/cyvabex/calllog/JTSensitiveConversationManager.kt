package com.zenrimex.cyvabex.calllog

import com.zenrimex.cyvabex.friend.ServerFriendManager
import com.zenrimex.cyvabex.model.Person
import io.realm.Realm

/**
 * The family channel's sensitivity requests: they are counted on the kid's friend record (the
 * count the member list shows as the sensitive unread dot) instead of in a chat.
 */
object JTSensitiveConversationManager {

    fun increaseUnreadCount(realm: Realm, log: CallLog) {
        if (realm.isInTransaction) {
            increaseInTransaction(realm, log)
        } else {
            realm.executeTransaction { increaseInTransaction(it, log) }
        }
    }

    private fun increaseInTransaction(realm: Realm, log: CallLog) {
        // A request from someone who is not a friend has no record to count on.
        val friend = ServerFriendManager.getFriend(realm, Person.fromCallLog(log), false) ?: return
        friend.verifyState = friend.verifyState + 1
    }
}
