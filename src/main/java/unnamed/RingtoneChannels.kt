package unnamed

import com.zenrimex.cyvabex.db.ServerGroup
import com.zenrimex.cyvabex.friend.ServerFriend
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.realm.RealmHelper

/**
 * The ids of the notification channels a group or a contact got for its own ringtone, as the
 * stored group or friend keeps them (imChannelId, callChannelId); null when there is none. Called
 * off the main thread, so each lookup opens and closes its own Realm.
 */
object RingtoneChannels {

    @JvmStatic
    fun groupImChannelId(groupId: String?): String? = group(groupId) { it.imChannelId }

    @JvmStatic
    fun groupCallChannelId(groupId: String?): String? = group(groupId) { it.callChannelId }

    @JvmStatic
    fun personImChannelId(person: Person): String? = friend(person.uid) { it.imChannelId }

    @JvmStatic
    fun personCallChannelId(person: Person): String? = friend(person.uid) { it.callChannelId }

    private fun group(groupId: String?, read: (ServerGroup) -> String?): String? {
        if (groupId.isNullOrEmpty()) return null
        return RealmHelper.getInstance().use { realm ->
            realm.where(ServerGroup::class.java).equalTo("id", groupId).findFirst()?.let(read)?.takeIf { it.isNotEmpty() }
        }
    }

    private fun friend(uid: String?, read: (ServerFriend) -> String?): String? {
        if (uid.isNullOrEmpty()) return null
        return RealmHelper.getInstance().use { realm ->
            realm.where(ServerFriend::class.java).equalTo("uid", uid).findFirst()?.let(read)?.takeIf { it.isNotEmpty() }
        }
    }
}
