package unnamed

import com.zenrimex.cyvabex.db.ServerGroup
import com.zenrimex.cyvabex.manager.MtcGroupManager
import io.reactivex.Observable
import kotlinx.coroutines.rx2.awaitFirstOrNull

/**
 * Fetches a group again from the server: its member list and its properties, as the group page's
 * refresh does (GroupInfoFragment.refreshGroup).
 */
class GroupCreator private constructor(private val group: ServerGroup) {

    /** Suspends until both the members and the properties are stored again. */
    suspend fun refresh() {
        MtcGroupManager.refreshMemberList(group.id, group.updateTime).awaitFirstOrNull()
        MtcGroupManager.refreshGroupProperties(group.id).awaitFirstOrNull()
    }

    companion object {
        @JvmStatic
        fun of(group: ServerGroup): GroupCreator = GroupCreator(group)

        /** The group's properties fetched and stored again; emits whether that worked. */
        @JvmStatic
        fun loadGroup(groupId: String): Observable<Boolean> = MtcGroupManager.refreshGroupProperties(groupId)
    }
}
