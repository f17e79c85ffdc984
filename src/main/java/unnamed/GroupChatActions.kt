/*
 * Companion functions run the group details screen's actions on a group chat. The two toggles copy
 * the Realm-managed group into a detached object and flip one flag, choosing the new value from
 * the managed group's current state. They then write the copy back in an async transaction through
 * RingtoneSaveAction. The three dialogs each build a ConfirmDialogBuilder and act only when its
 * observable emits true. Delete and hide hand the chat id to an ActionDispatcher wrapped in a
 * FunctionAdapter; remove-member either disbands or leaves the group, and shows a toast if that
 * fails.
 */
package unnamed

import android.content.Context
import androidx.fragment.app.Fragment
import com.zenrimex.cyvabex.db.ServerGroup
import com.zenrimex.cyvabex.db.ServerMember
import com.zenrimex.cyvabex.manager.MtcGroupManager
import com.zenrimex.cyvabex.profile.JTProfileManager
import com.zenrimex.cyvabex.realm.RealmHelper
import com.zenrimex.cyvabex.utils.ToastUtils
import com.cyvabex.kids.android.R

/**
 * The group details screen's actions on a group chat (RelationGroupDetailsSupportFragment,
 * TabMenuAction): mute and pin toggles saved on a detached copy, and the hide, delete and
 * remove-member confirmations. Moved here out of a merged glue file whose rest is library internals.
 */
class GroupChatActions(@JvmField val kind: Int) {

    companion object {
        @JvmStatic
        fun toggleGroupMute(context: Context, serverGroup: ServerGroup) {
            val realm = RealmHelper.getInstance()
            // copyFromRealm gives an unmanaged copy. It can be changed outside a transaction and
            // handed to the async transaction, which runs on another thread.
            val serverGroup2 = realm.copyFromRealm(serverGroup)
            // The flag is read from the managed group, not the copy: a muted group (isMuted true)
            // gets 0, an unmuted one gets 1.
            serverGroup2.setMute(if (GroupCodes.isMuted(serverGroup)) 0 else 1)
            // Saved locally first; the server gets the new setting once the write succeeded.
            realm.executeTransactionAsync(RingtoneSaveAction(serverGroup2, 6), { MtcGroupManager.updateGroupProps(serverGroup2).subscribe() }, null)
        }

        @JvmStatic
        fun toggleGroupNotice(serverGroup: ServerGroup) {
            val realm = RealmHelper.getInstance()
            val serverGroup2 = realm.copyFromRealm(serverGroup)
            serverGroup2.setSticky(if (GroupCodes.isSticky(serverGroup)) 0 else 1)
            // Same pattern for the pinned flag. Here the success step is RingtoneSaveAction kind 5
            // and there is no error callback.
            realm.executeTransactionAsync(RingtoneSaveAction(serverGroup2, 4), RingtoneSaveAction(serverGroup2, 5), null)
        }

        @JvmStatic
        fun showDeleteChatDialog(fragment: Fragment, chatId: String) {
            val alertDialogBuilder = ConfirmDialogBuilder(fragment)
            alertDialogBuilder.title = fragment.getString(R.string.Delete_chat_title)
            alertDialogBuilder.message = fragment.getString(R.string.Delete_chat_message)
            alertDialogBuilder.positiveText = fragment.getString(R.string.Delete)
            alertDialogBuilder.negativeText = fragment.getString(R.string.Cancel)
            val observable = DialogBuilderKt.toObservable(alertDialogBuilder)
            // Only true values pass the filter; for a true value, FunctionAdapter kind 13 runs
            // ActionDispatcher kind 27 on the chat id.
            observable.filter { it }.doOnNext(FunctionAdapter(ActionDispatcher(chatId, 27), 13)).subscribe()
        }

        @JvmStatic
        fun showHideChatDialog(fragment: Fragment, chatId: String) {
            val alertDialogBuilder = ConfirmDialogBuilder(fragment)
            alertDialogBuilder.title = fragment.getString(R.string.Hide_chat_title)
            alertDialogBuilder.message = fragment.getString(R.string.Hide_chat_message)
            alertDialogBuilder.positiveText = fragment.getString(R.string.Hide)
            alertDialogBuilder.negativeText = fragment.getString(R.string.Cancel)
            val observable = DialogBuilderKt.toObservable(alertDialogBuilder)
            // Same flow as delete, with ActionDispatcher kind 28 inside FunctionAdapter kind 15.
            observable.filter { it }.doOnNext(FunctionAdapter(ActionDispatcher(chatId, 28), 15)).subscribe()
        }

        @JvmStatic
        fun showRemoveMemberDialog(fragment: Fragment, serverGroup: ServerGroup, title: CharSequence) {
            // The group is detached before the Rx chain starts, so the later dismiss or leave call
            // works on a plain object.
            val serverGroup2 = RealmHelper.getInstance().copyFromRealm(serverGroup)
            val isManaged = GroupCodes.isManagedGroup(serverGroup2)
            val owner: ServerMember? = GroupCodes.getOwner(serverGroup2)
            // If the group has no owner, owner?.getUid() is null and isOwner is false, unless
            // ueUid is also null.
            val isOwner = owner?.getUid() == JTProfileManager.getInstance().ueUid
            val alertDialogBuilder = ConfirmDialogBuilder(fragment)
            alertDialogBuilder.message = fragment.getString(R.string.prompt_remove_friend)
            // The confirm button shows the caller's title, so the same dialog serves both disband
            // and leave wording.
            alertDialogBuilder.positiveText = title.toString()
            alertDialogBuilder.negativeText = fragment.getString(R.string.Cancel)
            // A confirmed choice disbands a managed group that its owner leaves; anyone else
            // quits it (the group screen's leave dialog). A failure is told by a toast.
            DialogBuilderKt.show(alertDialogBuilder).filter { it }
                .flatMap { if (isManaged && isOwner) MtcGroupManager.dismissGroup(serverGroup2) else MtcGroupManager.leaveGroup(serverGroup2) }
                .subscribe({}, {
                    // The toast follows the same two flags as the action. An unmanaged group gives
                    // leave-failed, a managed group's owner gets disband-failed, and any other
                    // member of a managed group gets exit-failed.
                    ToastUtils.show(
                        if (!isManaged) R.string.toast_leave_group_failed
                        else if (isOwner) R.string.toast_disband_group_failed
                        else R.string.toast_exit_group_failed
                    )
                })
        }
    }
}
