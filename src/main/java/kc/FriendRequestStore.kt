package kc

import com.zenrimex.cyvabex.db.ROFriendRequestInfo
import io.realm.Realm
import io.realm.RealmResults
import io.realm.Sort

/**
 * The stored friend request messages.
 */
object FriendRequestStore {

    /**
     * The request messages of one uid, oldest first (newest last). The results are live, so a
     * list showing them follows new requests; isNoticeOn is the caller's form and changes nothing.
     */
    @JvmStatic
    @JvmOverloads
    fun queryFriendRequestInfos(realm: Realm, uid: String, isNoticeOn: Boolean = false): RealmResults<ROFriendRequestInfo> {
        return realm.where(ROFriendRequestInfo::class.java)
            .equalTo("uid", uid)
            .sort("time", Sort.ASCENDING)
            .findAll()
    }
}
