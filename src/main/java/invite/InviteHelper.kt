package invite

import android.content.Context
import com.zenrimex.cyvabex.db.ServerMember
import com.zenrimex.cyvabex.model.Person
import common.GroupInviteHelper
import io.reactivex.Observable

/** Invites people into a group (see GroupInviteHelper): each joins as a member, relation type 259. */
object InviteHelper {

    /** groupName: the group's name as the caller shows it (the invitation reads the stored group). */
    @JvmStatic
    fun inviteMembers(context: Context, groupId: String, groupName: String?, persons: List<Person>): Observable<String> {
        val members = persons.map { person ->
            ServerMember().apply {
                setUid(person.uid)
                setName(person.displayName)
                setRelationType(259)
            }
        }
        return GroupInviteHelper.inviteMembers(context, groupId, members)
    }
}
