package com.zenrimex.cyvabex.im

import io.realm.Realm
import unnamed.RelationCache

/**
 * Follow-up of a friend's relation type written directly inside a realm transaction (the buddy
 * notices of JTMessageManager), where ServerFriend.changeRelation is bypassed: the relation kept
 * for the uid outside Realm is dropped, as changeRelation drops it.
 */
object FriendRepository {

    @JvmStatic
    fun onRelationChanged(realm: Realm, uid: String, relationType: Int, oldRelationType: Int) {
        if (relationType != oldRelationType) {
            RelationCache.evict(uid)
        }
    }
}
