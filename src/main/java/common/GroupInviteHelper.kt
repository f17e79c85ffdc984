package common

import android.app.Activity
import android.content.Context
import com.zenrimex.cyvabex.JTApp
import com.zenrimex.cyvabex.bean.JSONHelper
import com.zenrimex.cyvabex.bean.ServerGroupInviteInfo
import com.zenrimex.cyvabex.db.ServerGroup
import com.zenrimex.cyvabex.db.ServerGroupHelpers
import com.zenrimex.cyvabex.db.ServerMember
import com.zenrimex.cyvabex.exception.JTException
import com.zenrimex.cyvabex.manager.MtcUserManager
import com.zenrimex.cyvabex.realm.RealmHelper
import com.zenrimex.cyvabex.rx.RxMtcGroup
import com.zenrimex.cyvabex.utils.InfoGroupCallLogUtils
import com.zenrimex.cyvabex.utils.ToastUtils
import io.reactivex.Observable
import rxutil.RxResult

/**
 * Group invitations. A member who could not be added to a group directly is invited instead: the
 * server hands the invitation (a ServerGroupInviteInfo) to the invitee, who joins by accepting it
 * (MtcGroupManager.acceptGroupInvitation); the group's chat gets a "GroupInvitationSent" notice.
 */
object GroupInviteHelper {

    /** Invites member into group; emits "true" once the server took the invitation. */
    @JvmStatic
    fun invite(group: ServerGroup, member: ServerMember): Observable<String> =
        inviteMembers(JTApp.sContext, group.id, listOf(member))

    /** Invites members into the stored group groupId; emits "true" once the server took them all. */
    @JvmStatic
    fun inviteMembers(context: Context, groupId: String, members: List<ServerMember>): Observable<String> {
        val info = RealmHelper.getInstance().use { realm ->
            ServerGroupHelpers.getGroupById(realm, groupId)?.let { ServerGroupInviteInfo(it) }
        } ?: return Observable.error(JTException("no group $groupId"))
        val infoJson = JSONHelper.toJson(info)
        return Observable.fromIterable(members)
            .concatMap { RxMtcGroup.Mtc_GroupInviteRelation(groupId, it.uid, it.relationType, infoJson) }
            .toList()
            .toObservable()
            .doOnNext {
                MtcUserManager.sendGroupInfoMessage(
                    InfoGroupCallLogUtils.generateGroupInvitationSentCallLog(
                        context, groupId, info.groupName, info.category, members
                    )
                )
            }
            .map { "true" }
    }

    /**
     * What follows a failed add of members to the group: a full group (the server's
     * "exceed_size_limit") fails with JTException(-1001), toasted when showError; any other failure
     * hands the members on (the result's data) to be invited instead.
     */
    @JvmStatic
    fun handleAddMembersError(
        throwable: Throwable,
        activity: Activity,
        groupId: String,
        category: String?,
        members: List<ServerMember>,
        showError: Boolean
    ): Observable<RxResult<List<ServerMember>>> {
        if (throwable.message?.contains("exceed_size_limit") == true) {
            if (showError) {
                ToastUtils.fail(activity, throwable.message)
            }
            return Observable.error(JTException(-1001, "$category group $groupId size limited"))
        }
        return Observable.just(RxResult(members))
    }
}
