package unnamed

import com.zenrimex.cyvabex.db.ServerGroup
import com.zenrimex.cyvabex.friend.ServerFriend
import com.zenrimex.cyvabex.model.Person

/**
 * The owner of a custom ringtone: a group or a friend (a group wins when both are set), with the
 * people whose notifications the ringtone touches (the group's members, or the friend).
 */
class CoroutineScopeHolder(
    @JvmField val group: ServerGroup?,
    @JvmField val friend: ServerFriend?,
    @JvmField val members: List<Person>
) {
    companion object {
        @JvmStatic
        fun of(group: ServerGroup): CoroutineScopeHolder =
            CoroutineScopeHolder(group, null, group.getServerMembers().map { Person.fromServerMember(it) })

        @JvmStatic
        fun of(friend: ServerFriend): CoroutineScopeHolder =
            CoroutineScopeHolder(null, friend, listOf(Person.fromServerFriend(friend)))
    }
}
