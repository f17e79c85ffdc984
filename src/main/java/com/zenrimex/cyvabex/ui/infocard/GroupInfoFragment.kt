/*
 * Shows a group's info card inside a bottom sheet and runs the actions offered on it. The group is
 * read live from Realm by id. Until a stored row exists, a detached placeholder built from the
 * passed Person stands in, and isValid records which of the two is in use. A Realm change listener
 * keeps the bindable ObservableGroup in step with the row and closes the sheet when the row
 * disappears. showMore dispatches the choice from a menu that getMoreData builds from role, family
 * flag and the conversation bit mask; sticky toggles rewrite that mask so the next menu offers the
 * opposite option.
 */
package com.zenrimex.cyvabex.ui.infocard

import android.content.Context
import androidx.annotation.AttrRes
import com.zenrimex.cyvabex.utils.getAttrResId
import com.cyvabex.R
import android.os.Bundle
import android.view.View
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import androidx.databinding.DataBindingUtil
import com.zenrimex.cyvabex.base.BaseFragmentKt
import com.zenrimex.cyvabex.bean.ServerGroupInviteInfo
import com.zenrimex.cyvabex.calllog.CallLog
import com.zenrimex.cyvabex.calllog.JTConversationManager
import com.zenrimex.cyvabex.db.ServerGroup
import com.zenrimex.cyvabex.db.ServerGroupHelpers
import com.zenrimex.cyvabex.dialog.SingleChoiceBottomSheetDialogFragment
import com.zenrimex.cyvabex.dialog.SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceData
import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog
import com.zenrimex.cyvabex.dialog.rx.RxSingleChoiceBottomSheetDialog
import com.zenrimex.cyvabex.events.newGroupDetailAction
import com.zenrimex.cyvabex.events.newGroupDetailPage
import com.zenrimex.cyvabex.helpers.ProHelper
import com.zenrimex.cyvabex.im.JTMessager
import com.zenrimex.cyvabex.im.ManageGroupActivity
import com.zenrimex.cyvabex.manager.MtcGroupManager
import com.zenrimex.cyvabex.manager.MtcUserManager
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.notification.JTNotificationManager
import com.zenrimex.cyvabex.profile.JTProfileManager
import com.zenrimex.cyvabex.realm.RealmHelper
import com.zenrimex.cyvabex.rx.JTRxView
import com.trello.rxlifecycle3.android.FragmentEvent
import com.zenrimex.cyvabex.ui.group.GroupMemberListActivity
import com.zenrimex.cyvabex.ui.group.UiGroupHelper
import com.zenrimex.cyvabex.ui.pick.JTPickUserResult
import com.zenrimex.cyvabex.ui.pick.RxPickUser
import com.zenrimex.cyvabex.utils.ChannelHelper
import com.zenrimex.cyvabex.utils.InfoGroupCallLogUtils
import com.zenrimex.cyvabex.utils.SayHiAnimationUtils
import com.zenrimex.cyvabex.utils.ToastUtils
import com.zenrimex.cyvabex.utils.secondaryNavToChat
import com.cyvabex.BR
import com.cyvabex.databinding.FragmentNavGroupInfoBinding
import com.cyvabex.databinding.HeaderGroupFamilyMemberMoreOperationBinding
import com.cyvabex.databinding.HeaderGroupFamilyOwnerMoreOperationBinding
import com.cyvabex.databinding.HeaderGroupMoreOperationBinding
import io.reactivex.Observable
import io.realm.OrderedCollectionChangeSet
import io.realm.OrderedRealmCollectionChangeListener
import io.realm.Realm
import io.realm.RealmResults
import org.cyvabex.kotlin.stdlib.app.FragmentViewDataBindingProperty
import java.lang.ref.WeakReference
import kotlin.properties.Delegates

/**
 * Resolves a theme attribute to a drawable id, picking the family add-members icon or the regular
 * one.
 */
@AttrRes
fun getAddMemberIcon(context: Context, isFamily: Boolean): Int {
    return context.getAttrResId(if (isFamily) R.attr.icInfoCardFamilyAddMembers else R.attr.icInfoCardAddMembers)
}

class GroupInfoFragment : BaseFragmentKt(R.layout.fragment_nav_group_info),
    OrderedRealmCollectionChangeListener<RealmResults<ServerGroup>> {

    private val binding: FragmentNavGroupInfoBinding by FragmentViewDataBindingProperty()
    /**
     * Query results for this group's id, holding zero or one row; its emptiness decides whether
     * the live row or the placeholder is used.
     */
    private lateinit var groupList: RealmResults<ServerGroup>
    private lateinit var observableGroup: ObservableGroup
    private val _group = ServerGroup()
    /**
     * Re-read on every access, so callers always see the current first row, or the placeholder
     * while the results are empty.
     */
    private val group: ServerGroup
        get() = if (groupList.size > 0) groupList[0]!! else _group
    /**
     * True while a stored row backs the card; it picks the menu in getMoreData and the write path
     * in toggleStickyConversation.
     */
    private var isValid = false
    /**
     * Bit flags from the arguments: getMoreData reads them to pick menu entries and
     * delConversation reads them to pick wording; toggleStickyConversation rewrites the sticky
     * bits.
     */
    private var conversationMask = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        conversationMask = requireArguments().getInt("arg_conversation_mask", 0)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        newGroupDetailPage(trackFromPath)
        // Throws if the arguments carry no person; newInstance writes it under arg_person.
        val person = BundleCompat.getParcelable(requireArguments(), "arg_person", Person::class.java)!!
        _group.id = person.uid
        _group.name = person.displayName
        groupList = ServerGroupHelpers.getGroupResultsById(realm, person.uid, false)
        groupList.addChangeListener(this)
        // Computed before ObservableGroup is built, so the first onChange can tell whether the row
        // appeared only after the view opened.
        isValid = groupList.isNotEmpty()
        observableGroup = ObservableGroup(group)
        binding.group = observableGroup
        // Does nothing while the placeholder is in use; a row that arrives later triggers the same
        // refresh from onChange.
        refreshGroup()
        // Each click stream is throttled and disposed at DESTROY_VIEW, so no action runs against a
        // destroyed view.
        JTRxView.throttleClicks(binding.tvGroupMembers)
            .doOnNext { showGroupMembers() }
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe()
        JTRxView.throttleClicks(binding.ivMore)
            .doOnNext { showMore() }
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe()
        JTRxView.throttleClicks(binding.tvAddMembers)
            .doOnNext { addMembers() }
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe()
        JTRxView.throttleClicks(binding.ivVoiceCall)
            .doOnNext { onGroupVoiceCall() }
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe()
        JTRxView.throttleClicks(binding.ivVideoCall)
            .doOnNext { onGroupVideoCall() }
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe()
        JTRxView.throttleClicks(binding.ivMessage)
            .doOnNext { startGroupChat() }
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe()
        JTRxView.throttleClicks(binding.ivHi)
            .doOnNext { sendHi() }
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe()
        // The family add-members button shares the same action as the regular one.
        JTRxView.throttleClicks(binding.tvAddFamilyMembers)
            .doOnNext { addMembers() }
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe()
    }

    override fun onDestroyView() {
        // Listeners are removed before super, so onChange cannot write to the binding after the
        // view is torn down.
        groupList.removeAllChangeListeners()
        super.onDestroyView()
    }

    /**
     * When the row first appears (isValid false, size now 1), the member list and properties are
     * fetched, then name, member count and owner are pushed into the binding. When the results
     * become empty the sheet is dismissed.
     */
    override fun onChange(element: RealmResults<ServerGroup>, changeSet: OrderedCollectionChangeSet) {
        val groupValid = element.size > 0
        if (groupValid) {
            if (!isValid) {
                refreshGroup()
            }
            // Each value is compared first because the observable delegates notify on every
            // assignment, even an equal one.
            if (observableGroup.name != group.name) {
                observableGroup.name = group.name
            }
            if (observableGroup.memberCount != group.serverMembers.size) {
                observableGroup.memberCount = group.serverMembers.size
                // The same group object is reassigned so the avatar binding is notified and
                // redraws for the new member set.
                observableGroup.avatar = group
            }
            if (observableGroup.owner != group.isSelfOwner) {
                observableGroup.owner = group.isSelfOwner
            }
        } else {
            finish(true)
        }
        // Stored after the checks, so the !isValid test above compares against the state from the
        // previous callback.
        isValid = groupValid
    }

    private fun refreshGroup() {
        // Placeholders are not managed, so no server refresh is made for a group that has no
        // stored row.
        if (!group.isManaged) return
        // Both requests are started without waiting for a result; any update they store reaches
        // the card through the Realm change listener.
        MtcGroupManager.refreshMemberList(group.id, group.updateTime).subscribe()
        MtcGroupManager.refreshGroupProperties(group.id).subscribe()
    }

    /**
     * false finishes the hosting activity. true dismisses the parent sheet, which requires this
     * fragment to sit inside InfoBottomSheetFragment; with any other parent the cast throws.
     */
    private fun finish(isInSheet: Boolean) {
        if (!isInSheet) {
            activity?.finish()
        } else {
            (parentFragment as InfoBottomSheetFragment).dismiss()
        }
    }

    /**
     * The chosen id is matched against the ids that getMoreData assigned. The header inflated
     * above the list depends on the group type: a non-family group gets a header with a share
     * icon, a family owner gets one with the avatar and name, and a family member gets a plain
     * header.
     */
    private fun showMore() {
        RxSingleChoiceBottomSheetDialog.request(
            this, getMoreData() as ArrayList<Any>, object : SingleChoiceBottomSheetDialogFragment.SingleChoiceHeaderFunction() {

                override fun createHeaderView(dialogFragment: SingleChoiceBottomSheetDialogFragment): View {
                    return when {
                        !group.isFamily -> {
                            val b = DataBindingUtil.inflate<HeaderGroupMoreOperationBinding>(
                                layoutInflater,
                                R.layout.header_group_more_operation,
                                null,
                                false
                            ).apply {
                                tvName.text = group.name
                                // The share icon appears only for groups whose permission type is
                                // admin or no-control; shareGroup checks no-control again after
                                // the parental-control step.
                                ivShare.isVisible = group.isPermissionTypeAdmin || group.isPermissionTypeNoControl
                                ivShare.setOnClickListener {
                                    dialogFragment.dismiss()
                                    shareGroup()
                                }
                            }
                            b.root
                        }
                        group.isSelfOwner -> {
                            val b = DataBindingUtil.inflate<HeaderGroupFamilyOwnerMoreOperationBinding>(
                                layoutInflater,
                                R.layout.header_group_family_owner_more_operation,
                                null,
                                false
                            ).apply {
                                avatarView.bindGroup(group)
                                tvName.text = group.name
                            }
                            b.root
                        }
                        else -> {
                            val b = DataBindingUtil.inflate<HeaderGroupFamilyMemberMoreOperationBinding>(
                                layoutInflater,
                                R.layout.header_group_family_member_more_operation,
                                null,
                                false
                            )
                            b.root
                        }
                    }
                }
            })
            .doOnNext {
                // Action ids match those built in getMoreData()
                when (it) {
                    0 -> renameGroup()

                    1 -> manageGroup()

                    2 -> editAlias()

                    3 -> toggleStickyConversation(true)

                    4 -> toggleStickyConversation(false)

                    5 -> hideConversation()

                    6 -> delConversation()

                    7 -> leaveGroup()

                    8 -> deleteMembers()
                }
            }
            .subscribe()
    }

    /**
     * Runs the parental-control request first. Groups whose type is not no-control only get an
     * explanation dialog. For a no-control group, a picker opens and each chosen person is sent
     * one share message.
     */
    private fun shareGroup() {
        newGroupDetailAction(trackFromPath, "shareGroup")
        ProHelper.getInstance().requestParentalControl(this)
            .map { group.isPermissionTypeNoControl }
            .flatMap {
                if (!it) {
                    // Owners get the message naming the invitation-approval and add-members
                    // settings; other members get a shorter message.
                    val message = if (group.isSelfOwner) {
                        getString(
                            R.string.admin_share_group_failed_due_to_permission_denied_message,
                            getString(R.string.Invitation_approval),
                            getString(R.string.Add_members)
                        )
                    } else {
                        getString(R.string.member_share_group_failed_due_to_permission_denied_message)
                    }
                    RxBasicConfirmDialog.Builder(this)
                        .setMessage(message)
                        .setPositiveButtonText(getString(R.string.OK))
                        .build()
                        .request()
                } else {
                    RxPickUser.Builder(childFragmentManager, "type_share_group")
                        .setDisabledUids(arrayListOf(JTProfileManager.getInstance().ueUid))
                        .setGroupId(group.id)
                        .build()
                        .request().cast(JTPickUserResult::class.java)
                        .doOnNext {
                            // A detached copy with a sorted member list is built once per pick
                            // result and reused for every recipient.
                            val userData = InfoGroupCallLogUtils.generateGroupShareUserData(
                                ServerGroupInviteInfo(
                                    realm.copyFromRealm(group).setUnManagedServerMembers(group.copySortedServerMemberList())
                                )
                            )
                            val groupTextSummary = "[" + getString(R.string.group_share_summary, group.name) + "]"
                            // Each picked person gets a separate outgoing text carrying the same
                            // user data and the bracketed summary.
                            for (person in it.people) {
                                val info = CallLog.newOutCallLog(person, "GroupShare", groupTextSummary)
                                info.setUserData(userData)
                                MtcUserManager.sendText(info)
                            }
                        }
                }
            }
            .compose(bindUntilEvent<Any>(FragmentEvent.DESTROY_VIEW))
            .subscribe()
    }

    private fun renameGroup() {
        newGroupDetailAction(trackFromPath, "editGroupName")
        // Receives a detached copy, so the rename flow can edit it outside a Realm transaction.
        UiGroupHelper.renameGroup(requireActivity(), realm.copyFromRealm(group))
            .compose(bindUntilEvent<Any>(FragmentEvent.DESTROY_VIEW))
            .subscribe()
    }

    private fun manageGroup() {
        newGroupDetailAction(trackFromPath, "manageGroup")
        ManageGroupActivity.launch(this, -1, group.id)
    }

    private fun editAlias() {
        newGroupDetailAction(trackFromPath, "editMyAlias")
        // Leaves without any dialog when the group has no entry for the current user.
        val self = group.self?: return
        UiGroupHelper.renameGroupAlias(requireActivity(), group.id, self)
            .compose(bindUntilEvent<Any>(FragmentEvent.DESTROY_VIEW))
            .subscribe()
    }

    private fun showGroupMembers() {
        newGroupDetailAction(trackFromPath, "groupMembers")
        GroupMemberListActivity.launch(requireContext(), group.id)
    }

    private fun addMembers() {
        newGroupDetailAction(trackFromPath, "addMembers")
        UiGroupHelper.pickUserForAddMember(group, requireActivity())
            .compose(bindUntilEvent<Any>(FragmentEvent.DESTROY_VIEW))
            .subscribe()
    }

    private fun deleteMembers() {
        newGroupDetailAction(trackFromPath, "deleteMembers")
        UiGroupHelper.pickUserForDelete(group, requireActivity())
            .compose(bindUntilEvent<Any>(FragmentEvent.DESTROY_VIEW))
            .subscribe()
    }

    /**
     * Stored groups are edited through a detached copy so the change can be written back inside
     * the transaction; the placeholder is edited directly. The transaction upserts the
     * conversation's sticky state, and for a stored group it also writes the group row. On
     * success, only a stored group's properties are sent to the server.
     */
    private fun toggleStickyConversation(isSet: Boolean) {
        // Captured up front, because isValid can change through onChange before the async
        // transaction finishes.
        val isDb = isValid
        val targetGroup: ServerGroup = if (isDb) realm.copyFromRealm(group) else group
        targetGroup.setSticky(if (isSet) 1 else 0)
        // The pending transaction holds the fragment only weakly; if the fragment was collected or
        // detached by then, the mask and toast updates are skipped.
        val weakReference = WeakReference(this)
        RealmHelper.getInstance().executeTransactionAsync(
            { transactionRealm: Realm? ->
                JTConversationManager.createOrUpdateConversationInTransaction(
                    transactionRealm!!,
                    targetGroup.id,
                    targetGroup.name,
                    targetGroup.sticky
                )
                if (isDb) {
                    transactionRealm.copyToRealmOrUpdate(targetGroup)
                }
            },
            { ->
                if (isDb) {
                    MtcGroupManager.updateGroupProps(targetGroup).subscribe()
                }
                val fragment = weakReference.get() ?: return@executeTransactionAsync
                val ctx = fragment.context?: return@executeTransactionAsync
                // 0x1000 offers "stick on top", 0x10000 offers "unstick"
                val maskClear = if (isSet) 0x1000 else 0x10000
                val maskSet = if (isSet) 0x10000 else 0x1000
                // Example: sticking with mask 0x1001 clears 0x1000 to give 0x0001, then sets
                // 0x10000 to give 0x10001, so the next menu offers unstick (id 4).
                fragment.conversationMask = (fragment.conversationMask and maskClear.inv()) or maskSet
                ToastUtils.success(
                    ctx,
                    if (isSet) R.string.Sticky_on_top_toast else R.string.Sticky_off_top_toast
                )
            }
        )
    }

    /**
     * Only a confirmed dialog (true passes the filter) hides the chats and then dismisses the
     * sheet; Cancel does nothing.
     */
    private fun hideConversation() {
        RxBasicConfirmDialog.Builder(this)
            .setTitle(getString(R.string.hide_conversation_title))
            .setMessage(getString(R.string.hide_conversation_message))
            .setPositiveButtonText(getString(R.string.hide))
            .setNegativeButtonText(getString(R.string.Cancel))
            .build()
            .request()
            .filter { it }
            .doOnNext {
                JTMessager.hideChats(realm, group.id)
            }
            .doOnNext {
                finish(true)
            }
            .subscribe()
    }

    private fun delConversation() {
        // With bit 0x10 set, the dialog uses call wording and deletes call records; otherwise it
        // uses chat wording and deletes chats.
        val isCall = (conversationMask and 0x10) != 0
        newGroupDetailAction(trackFromPath, if (isCall) "deleteCall" else "deleteChat")
        RxBasicConfirmDialog.Builder(this)
            .setTitle(if (isCall) getString(R.string.del_call_conversation_title) else getString(R.string.del_conversation_title))
            .setMessage(if (isCall) getString(R.string.del_call_conversation_message) else getString(R.string.del_conversation_message))
            .setPositiveButtonText(getString(R.string.Delete))
            .setNegativeButtonText(getString(R.string.Cancel))
            .build()
            .request()
            .filter { it }
            .doOnNext {
                if (isCall) {
                    JTMessager.deleteCalls(realm, group.id)
                } else {
                    JTMessager.deleteChats(realm, group.id)
                }
            }
            .doOnNext {
                finish(true)
            }
            .subscribe()
    }

    /**
     * The family owner dismisses the family; everyone else, owners of regular groups included,
     * leaves. The button label and the failure toast follow the same three-way choice: leave
     * group, dismiss family, leave family.
     */
    private fun leaveGroup() {
        val isFamily = group.isFamily
        val isSelfOwner = group.isSelfOwner
        val textResId = if (!isFamily) R.string.leave_group else if (isSelfOwner) R.string.Dismiss_family else R.string.Leave_family
        newGroupDetailAction(trackFromPath, "leaveGroup")
        RxBasicConfirmDialog.Builder(this)
            .setMessage(getString(R.string.prompt_remove_friend))
            .setPositiveButtonText(getString(textResId))
            .setNegativeButtonText(getString(R.string.Cancel))
            .build()
            .request()
            .filter { it }
            .flatMap {
                if (isFamily && isSelfOwner) {
                    MtcGroupManager.dismissGroup(group)
                } else {
                    MtcGroupManager.leaveGroup(group)
                }
            }
            .doOnNext {
                // Clears any message notification for the value the leave or dismiss call emits.
                JTNotificationManager.cancelMessage(it)
            }
            .doOnError {
                // Shown before the error is turned into an empty completion, so the stream ends
                // without reaching subscribe as an error.
                ToastUtils.fail(
                    context,
                    if (!isFamily) {
                        R.string.leave_group_failed
                    } else if (isSelfOwner) {
                        R.string.Dismiss_family_failed
                    } else {
                        R.string.Leave_family_failed
                    }
                )
            }
            .onErrorResumeNext(Observable.empty())
            .subscribe()
    }

    private fun onGroupVoiceCall() {
        newGroupDetailAction(trackFromPath, "voiceCall")
        // Passes call type 2 to the shared group-call picker; the video button passes 4.
        startCall(2)
    }

    private fun onGroupVideoCall() {
        newGroupDetailAction(trackFromPath, "videoCall")
        startCall(4)
    }

    private fun startCall(callType: Int) {
        // The host activity is finished only after the picker emits; cancelling keeps the card
        // open.
        UiGroupHelper.pickUsersForGroupCall(this, group, callType)
            .doOnNext {
                finish(false)
            }
            .compose(bindUntilEvent<Any>(FragmentEvent.DESTROY_VIEW))
            .subscribe()
    }

    private fun startGroupChat() {
        newGroupDetailAction(trackFromPath, "im")
        secondaryNavToChat(Person.create(group))
    }

    private fun sendHi() {
        newGroupDetailAction(trackFromPath, "sayHi")
        SayHiAnimationUtils.sayHi(binding.ivHi, Person.create(group))
    }

    /**
     * Without a stored row, only the sticky option from the mask and a delete-conversation entry
     * are offered. With a row, rename is offered to regular groups or family owners, and manage to
     * regular-group owners only. Alias is always present, delete-members goes to owners, and the
     * sticky, hide and delete entries follow the mask. Leave is omitted only for a family member
     * on the kids channel.
     */
    private fun getMoreData(): ArrayList<BaseQuickSingleChoiceData> {
        val res = ArrayList<BaseQuickSingleChoiceData>()
        if (!isValid) {
            // Only the first matching bit adds an entry, so if both sticky bits are set only stick
            // on top is offered.
            when {
                (conversationMask and 0x1000) != 0 -> {
                    res.add(BaseQuickSingleChoiceData(3, getString(R.string.Sticky_on_top)))
                }
                (conversationMask and 0x10000) != 0 -> {
                    res.add(BaseQuickSingleChoiceData(4, getString(R.string.Sticky_off_top)))
                }
            }
            res.add(BaseQuickSingleChoiceData(6, getString(R.string.del_conversation)))
        } else {
            val isSelfOwner = group.isSelfOwner
            val isFamily = group.isFamily
            if (!isFamily || isSelfOwner) {
                res.add(BaseQuickSingleChoiceData(0, getString(if (!isFamily) R.string.edit_group_name else R.string.Edit_family_name)))
            }
            if (!isFamily && isSelfOwner) {
                res.add(BaseQuickSingleChoiceData(1, getString(R.string.Manage_group)))
            }
            res.add(BaseQuickSingleChoiceData(2, getString(if (!isFamily) R.string.edit_group_alias else R.string.Edit_my_family_alias)))
            // A family needs at least 2 members and a regular group at least 1. Example: a family
            // with members.size 1 gets no delete-members entry.
            if (isSelfOwner && group.serverMembers.size > if (isFamily) 1 else 0) {
                res.add(BaseQuickSingleChoiceData(8, getString(if (isFamily) R.string.Delete_family_members else R.string.Delete_members)))
            }
            when {
                (conversationMask and 0x1000) != 0 -> {
                    res.add(BaseQuickSingleChoiceData(3, getString(R.string.Sticky_on_top)))
                }
                (conversationMask and 0x10000) != 0 -> {
                    res.add(BaseQuickSingleChoiceData(4, getString(R.string.Sticky_off_top)))
                }
            }
            // The infix and binds tighter than !=, so this reads as (conversationMask and 0x100)
            // != 0.
            if (conversationMask and 0x100 != 0) {
                res.add(BaseQuickSingleChoiceData(5, getString(R.string.hide_conversation)))
            }
            when {
                (conversationMask and 0x10) != 0 -> res.add(BaseQuickSingleChoiceData(6, getString(R.string.del_call_conversation)))
                (conversationMask and 0x1) != 0 -> res.add(BaseQuickSingleChoiceData(6, getString(R.string.del_conversation)))
            }
            if (!isFamily || isSelfOwner || !ChannelHelper.isKids()) {
                res.add(BaseQuickSingleChoiceData(7, getString(if (!isFamily) R.string.leave_group else if (isSelfOwner) R.string.Dismiss_family else R.string.Leave_family)))
            }
        }

        return res
    }

    override fun realmRequest(): Boolean = true

    override fun getTrackFrom(): String
        = "groupInfo"

    /**
     * Each setter notifies data binding through its BR id. owner and memberCount start as false
     * and 0 for an unmanaged placeholder, so no role or count shows before a row exists.
     */
    class ObservableGroup(group: ServerGroup) : BaseObservable() {

        @get:Bindable
        var owner: Boolean by Delegates.observable(if (group.isManaged) group.isSelfOwner else false) { _, _, _ ->
            notifyPropertyChanged(BR.owner)
        }

        @get:Bindable
        var memberCount: Int by Delegates.observable(if (group.isManaged) group.serverMembers.size else 0) { _, _, _ ->
            notifyPropertyChanged(BR.memberCount)
        }

        @get:Bindable
        var name: String? by Delegates.observable(group.name) { _, _, _ ->
            notifyPropertyChanged(BR.name)
        }

        @get:Bindable
        var avatar: ServerGroup by Delegates.observable(group) { _, _, _ ->
            notifyPropertyChanged(BR.avatar)
        }

        @get:Bindable
        var family: Boolean by Delegates.observable(group.isFamily) { _, _, _ ->
            notifyPropertyChanged(BR.family)
        }
            /**
             * Fixed at construction; onChange never updates it, so the family flag stays as it was
             * when the view opened.
             */
            private set
    }

    companion object {

        /**
         * The conversation mask is stored under the key that onCreate reads, and the person under
         * the key that onViewCreated reads.
         */
        fun newInstance(person: Person, trackFrom: String?, conversationMask: Int): GroupInfoFragment {
            val argument = bundleOf(
                "arg_person" to person,
                "arg_from_path" to trackFrom,
                "arg_conversation_mask" to conversationMask,
            )
            val fragment = GroupInfoFragment()
            fragment.arguments = argument
            return fragment
        }
    }
}
