package com.zenrimex.cyvabex.calllog

import io.realm.Realm
import io.realm.RealmResults
import io.realm.Sort

/**
 * The out-of-app call ("MinCall") conversations.
 */
object OutLogManager {

    /**
     * Stamps the conversation with its newest call log that is not deleted (states 113, 114), or
     * drops the conversation when none is left. Runs inside the caller's transaction.
     */
    @JvmStatic
    fun recomputeLatestCallLog(realm: Realm, conversation: OutCallConversation) {
        val latest = realm.where(CallLog::class.java)
            .equalTo("uid", conversation.uid)
            .equalTo("type", "MinCall")
            .not().`in`("state", arrayOf(113, 114))
            .sort("timestamp", Sort.DESCENDING)
            .findFirst()
        if (latest != null) {
            conversation.timestamp = latest.timestamp
        } else {
            conversation.deleteFromRealm()
        }
    }

    /** Every second-phone SMS conversation, newest first; the results arrive asynchronously. */
    @JvmStatic
    fun getAllOutSMSConversationAsync(realm: Realm): RealmResults<OutSMSConversation> =
        realm.where(OutSMSConversation::class.java)
            .sort("timestamp", Sort.DESCENDING)
            .findAllAsync()

    /** The unread second-phone SMS over all conversations. */
    @JvmStatic
    fun getUnreadCount(realm: Realm): Number =
        realm.where(OutSMSConversation::class.java).sum("unreadCount")
}
