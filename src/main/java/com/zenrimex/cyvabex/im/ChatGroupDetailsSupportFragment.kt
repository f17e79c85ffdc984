/*
 * Shows the details screen of one group chat, picked by the "arg_person" argument. A live Realm
 * query of that group feeds data-bound header fields through ObservableGroup. A second,
 * size-limited query of its members fills a two-row grid that ends in add and delete tiles. The
 * member list can only be built after the view has a width, so initData runs first, then initViews
 * waits for layout before it builds the list, the adapter and the change listeners. On view
 * destruction the listeners are removed, and changed mute or sticky toggles are written to Realm
 * and the server.
 */
package com.zenrimex.cyvabex.im

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.databinding.BaseObservable
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenrimex.cyvabex.MainSupportActivity
import com.zenrimex.cyvabex.base.BaseSupportFragmentKt
import com.zenrimex.cyvabex.bean.ServerGroupInviteInfo
import com.zenrimex.cyvabex.calllog.CallLog
import com.zenrimex.cyvabex.calllog.JTConversationManager
import com.zenrimex.cyvabex.db.ServerGroup
import com.zenrimex.cyvabex.db.ServerGroupHelpers
import com.zenrimex.cyvabex.db.ServerMember
import com.zenrimex.cyvabex.dialog.BasicConfirmDialogFragment
import com.zenrimex.cyvabex.dialog.rx.ConfirmDialogButtonClickFunction
import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog
import com.zenrimex.cyvabex.events.ImTracker
import com.zenrimex.cyvabex.events.newIMDetailAction
import com.zenrimex.cyvabex.events.newIMDetailPage
import com.zenrimex.cyvabex.fix.FixInnerItemDecoration
import com.zenrimex.cyvabex.helpers.ProHelper
import com.zenrimex.cyvabex.manager.MtcGroupManager
import com.zenrimex.cyvabex.manager.MtcUserManager
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.notification.JTNotificationManager
import com.zenrimex.cyvabex.profile.JTProfileManager
import com.zenrimex.cyvabex.realm.RealmAdapterListener
import com.zenrimex.cyvabex.realm.RealmHelper
import com.zenrimex.cyvabex.rx.JTRxView
import com.zenrimex.cyvabex.rx.RxMtcGroup
import com.zenrimex.cyvabex.rx.RxSchedulers
import com.trello.rxlifecycle3.android.FragmentEvent
import com.zenrimex.cyvabex.ui.background.ChatBackgroundSupportFragment
import com.zenrimex.cyvabex.ui.group.GroupMemberListActivity
import com.zenrimex.cyvabex.ui.group.UiGroupHelper
import com.zenrimex.cyvabex.ui.infocard.InfoActivity
import com.zenrimex.cyvabex.ui.pick.RxPickUser
import com.zenrimex.cyvabex.utils.InfoGroupCallLogUtils
import com.zenrimex.cyvabex.utils.ToastUtils
import com.zenrimex.cyvabex.utils.getAttrDp
import com.zenrimex.cyvabex.utils.getAttrResId
import com.zenrimex.cyvabex.utils.secondaryPopToRoot
import com.zenrimex.cyvabex.view.AvatarView
import com.cyvabex.BR
import com.cyvabex.R
import com.cyvabex.databinding.FragmentSupportChatGroupDetailsBinding
import io.reactivex.Observable
import io.realm.OrderedCollectionChangeSet
import io.realm.OrderedRealmCollectionChangeListener
import io.realm.RealmResults
import kotlin.properties.Delegates
import org.cyvabex.kotlin.stdlib.app.FragmentViewDataBindingProperty

/**
 * Acts as the adapter's child-click listener for avatar taps and as the change listener of the
 * group query; onChange below closes the screen once the group or the user's own membership is
 * gone.
 */
class ChatGroupDetailsSupportFragment :
    BaseSupportFragmentKt(R.layout.fragment_support_chat_group_details),
    BaseQuickAdapter.OnItemChildClickListener, OrderedRealmCollectionChangeListener<RealmResults<ServerGroup>> {
    val binding by FragmentViewDataBindingProperty<FragmentSupportChatGroupDetailsBinding>()
    val person: Person by lazy { BundleCompat.getParcelable(requireArguments(), "arg_person", Person::class.java)!! }
    val _group = ServerGroup()
    /**
     * Until the Realm query yields a row, reads fall back to _group, which initData fills with
     * only the person's uid and display name.
     */
    val group: ServerGroup get() = groupList.getOrNull(0) ?: _group
    /**
     * Built once, on first access from initData after groupList is assigned, so its starting
     * values come from the Realm row when one exists.
     */
    val observableGroup by lazy { ObservableGroup(group) }
    lateinit var groupList: RealmResults<ServerGroup>

    /**
     * Renders member avatars, or an icon for the sentinel ids "-1" (add members) and "-2" (delete
     * members), with family-specific icons when isFamily is set.
     */
    class MemberAdapter(data: MutableList<ServerMember?>, val isFamily: Boolean) :
        BaseQuickAdapter<ServerMember, BaseViewHolder>(R.layout.row_item_im_details_member, data) {
        override fun convert(helper: BaseViewHolder, member: ServerMember) {
            val avatarView = helper.getView<AvatarView>(R.id.avatarView)
            member.run {
                when (id) {
                    "-1" -> {
                        avatarView.load(id, mContext.getAttrResId(if (isFamily) R.attr.icIMDetailsFamilyAddMember else R.attr.icIMDetailsAddMember))
                        avatarView.contentDescription = mContext.getString(R.string.title_group_add_members)
                    }
                    "-2" -> {
                        avatarView.load(id, mContext.getAttrResId(if (isFamily) R.attr.icIMDetailsFamilyDeleteMember else R.attr.icIMDetailsDeleteMember))
                        avatarView.contentDescription = mContext.getString(R.string.Delete_members)
                    }
                    else -> avatarView.load(member)
                }
                // The avatar's click is routed to onItemChildClick, which tells tiles from members
                // by the same sentinel ids.
                helper.setText(R.id.tvName, member.name).addOnClickListener(R.id.avatarView)
            }
        }
    }

    /**
     * Created once in doRegister and reattached whenever refreshMemberListByOwnerChanged swaps in
     * a new member query.
     */
    lateinit var realmAdapterListener: RealmAdapterListener

    /**
     * Null until updateMemberListData runs; it holds at most limitMemberNum members.
     */
    var memberList: RealmResults<ServerMember>? = null

    /**
     * The list the adapter is built from; later refreshes clear and refill it in place, then
     * notify the adapter.
     */
    lateinit var memberListData: MutableList<ServerMember?>

    lateinit var memberAdapter: MemberAdapter

    var itemDecoration: FixInnerItemDecoration? = null

    /**
     * The number of real members to fetch, which is two rows of cells minus the cells kept for
     * tiles.
     */
    var limitMemberNum = 0L

    override fun getSupportToolbar(): Toolbar = binding.toolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Records the page view for the person this screen was opened for.
        newIMDetailPage(ImTracker.person2value(person))
    }

    override fun onViewCreatedSupport(view: View, savedInstanceState: Bundle?) {
        super.onViewCreatedSupport(view, savedInstanceState)
        // initData must come first, because initViews reads group and the bound ObservableGroup.
        initData()
        initViews()
    }

    fun initData() {
        _group.apply {
            id = person.uid
            name = person.displayName
        }
        groupList = ServerGroupHelpers.getGroupResultsById(realm, person.uid, false)
        binding.setGroup(observableGroup)
    }

    fun initViews() {
        // This order is required: the list data, then the adapter over it, then the listeners,
        // since doRegister dereferences both memberList and memberAdapter.
        fun doInit() {
            updateMemberListData()
            memberAdapter = MemberAdapter(memberListData, group.isFamily).apply {
                onItemChildClickListener = this@ChatGroupDetailsSupportFragment
                bindToRecyclerView(binding.rvMembers)
            }
            doRegister()
        }
        val view = requireView()
        // updateMemberListData measures requireView().width, so init runs now only if a finished
        // layout exists; otherwise it waits for the first layout pass.
        if (view.isLaidOut && !view.isLayoutRequested) {
            doInit()
        } else {
            view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // The listener removes itself before init, so doInit runs once, not on every
                    // later layout change.
                    v.removeOnLayoutChangeListener(this)
                    doInit()
                }
            })
        }

        // Every click stream here is throttled and disposed at DESTROY_VIEW, so taps cannot reach
        // a torn-down view.
        JTRxView.throttleClicks(binding.llGroupInfo)
            .doOnNext {
                GroupMemberListActivity.launch(requireContext(), group.id)
            }
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe()

        JTRxView.throttleClicks(binding.llGroupName)
            .doOnNext { onClickGroupName() }
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe()

        JTRxView.throttleClicks(binding.llMyAlias)
            .doOnNext { onClickMyAlias() }
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe()

        JTRxView.throttleClicks(binding.tvShareGroup)
            .doOnNext { onClickShareGroup() }
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe()

        JTRxView.throttleClicks(binding.tvManageGroup)
            .doOnNext { onClickManageGroup() }
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe()

        JTRxView.throttleClicks(binding.tvSetBackground)
            .doOnNext {
                newIMDetailAction("group", "background")
                // Opens the background picker as a child screen with the same person argument.
                start(ChatBackgroundSupportFragment().apply {
                    arguments = bundleOf(
                        "arg_person" to person
                    )
                })
            }
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe()

        JTRxView.throttleClicks(binding.tvClearHistory)
            .doOnNext { onClickClearHistory() }
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe()

        JTRxView.throttleClicks(binding.tvLeaveGroup)
            .doOnNext { onClickLeaveGroup() }
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe()
    }

    /**
     * Sizes the grid to two rows and reloads the member query to match. Example: width 1000, item
     * 100, min span 20 gives mN = (900 / 120).toInt() + 1 = 8 columns, so the limit is 14 for an
     * owner and 15 otherwise.
     */
    fun updateMemberListData() {
        val mSize = resources.getDimension(R.dimen.im_message_detail_item_width)
        val width = requireView().width - (getAttrDp(R.attr.imDetailMarginHorizontal) + getAttrDp(R.attr.imDetailHeaderPaddingHorizontal) + getAttrDp(R.attr.imDetailHeaderListMarginHorizontal)).toInt() * 2
        // 按最小间距计算每行可容纳的成员数，显示两行
        val mN = ((width - mSize) / (mSize + resources.getDimension(R.dimen.im_message_detail_item_min_span))).toInt() + 1
        // The owner loses two cells to the add and delete tiles and others lose one. A family
        // non-owner gets no tile from getUIListData, so one of its 16 cells stays empty.
        limitMemberNum = (mN * 2 - (if (group.isSelfOwner) 2 else 1)).toLong()
        (binding.rvMembers.layoutManager as GridLayoutManager).spanCount = mN
        // The old decoration is removed first, so repeated calls do not stack spacing.
        itemDecoration?.run {
            binding.rvMembers.removeItemDecoration(this)
        }
        val item = FixInnerItemDecoration(width, mSize.toInt(), mN)
        binding.rvMembers.addItemDecoration(item)
        itemDecoration = item

        // Always a fresh limited query; doInit attaches the listener to it afterwards.
        memberList = ServerGroupHelpers.getServerMemberList(realm, group.id, false).where().limit(limitMemberNum).findAll()
        memberListData = getUIListData(memberList!!, group.isSelfOwner, group.isFamily)
    }

    fun doRegister() {
        // Keeps the adapter in step with the member query and spots when the user gains or loses
        // ownership.
        realmAdapterListener = object : RealmAdapterListener(memberAdapter) {
            override fun onChange(t: RealmResults<*>, changeSet: OrderedCollectionChangeSet) {
                // The base listener takes any results; this one only ever hears the member list.
                @Suppress("UNCHECKED_CAST") val t = t as RealmResults<ServerMember?>
                // 群主身份变化时按新身份重新加载成员列表，否则直接刷新
                val isSelfOwner = t.firstOrNull()?.run { isOwner && uid == JTProfileManager.getInstance().ueUid } ?: false
                if (isSelfOwner != observableGroup.owner) {
                    observableGroup.owner = isSelfOwner
                    refreshMemberListByOwnerChanged()
                } else {
                    memberListData.clear()
                    memberListData.addAll(getUIListData(t, isSelfOwner, group.isFamily))
                    // The data is rebuilt before the base listener applies the change set, so its
                    // notifications match the new list.
                    super.onChange(t, changeSet)
                }
            }
        }
        // memberList is set by updateMemberListData, which doInit runs before this.
        memberList!!.addChangeListener(realmAdapterListener)
        groupList.addChangeListener(this)
    }

    fun doUnRegister() {
        // These calls drop every listener on both results, including the adapter listener and this
        // fragment.
        memberList?.removeAllChangeListeners()
        groupList.removeAllChangeListeners()
    }

    fun onClickGroupName() {
        newIMDetailAction("group", "editGroupName")
        // The rename helper gets a detached copy of the group rather than the live Realm object.
        UiGroupHelper.renameGroup(requireActivity(), realm.copyFromRealm(group))
            .compose(bindUntilEvent<Any?>(FragmentEvent.DESTROY_VIEW))
            .subscribe()
    }

    fun onClickMyAlias() {
        newIMDetailAction("group", "editMyAlias")
        // Does nothing when the user has no member record in the group.
        UiGroupHelper.renameGroupAlias(requireActivity(), group.id, group.self ?: return)
            .compose(bindUntilEvent<Any?>(FragmentEvent.DESTROY_VIEW))
            .subscribe()
    }

    /**
     * Runs the parental-control check first. If the group's permission type forbids sharing, it
     * shows an explanation, worded for owners or members. Otherwise it lets the user pick people
     * and sends each one a "GroupShare" text that carries the group's data as JSON.
     */
    fun onClickShareGroup() {
        newIMDetailAction("group", "shareGroup")
        ProHelper.getInstance().requestParentalControl(this)
            .map {
                group.isPermissionTypeNoControl
            }
            .flatMap {
                if (!it) {
                    val message = if (group.isSelfOwner) getString(R.string.admin_share_group_failed_due_to_permission_denied_message, getString(R.string.Invitation_approval), getString(R.string.Add_members)) else {
                        getString(R.string.member_share_group_failed_due_to_permission_denied_message)
                    }
                    RxBasicConfirmDialog.Builder(this)
                        .setMessage(message)
                        .setPositiveButtonText(getString(R.string.OK))
                        .build()
                        .request()
                } else {
                    RxPickUser.Builder(childFragmentManager, TAG_SHARE_GROUP)
                        .setGroupId(group.id)
                        .build()
                        .request()
                        .doOnNext { result ->
                            val json = InfoGroupCallLogUtils.generateGroupShareUserData(ServerGroupInviteInfo(realm.copyFromRealm(group).setUnManagedServerMembers(realm.copyFromRealm(group.serverMembers))))
                            val text = "[" + getString(R.string.group_share_summary, group.name) + "]"
                            result.people.forEach { p ->
                                CallLog.newOutCallLog(p, "GroupShare", text).apply {
                                    userData = json
                                }.also { log -> MtcUserManager.sendText(log) }
                            }
                        }
                }
            }
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe()
    }

    fun onClickManageGroup() {
        newIMDetailAction("group", "manageGroup")
        // The result comes back through onActivityResult with REQUEST_CODE_MANAGE.
        ManageGroupActivity.launch(this, REQUEST_CODE_MANAGE, group.id)
    }

    fun onClickClearHistory() {
        newIMDetailAction("group", "clearHistory")
        RxBasicConfirmDialog.Builder(this)
            .setMessage(getString(R.string.Are_you_sure_clear_chat_history))
            .setPositiveButtonText(getString(R.string.Clear))
            .setNegativeButtonText(getString(R.string.Cancel))
            .build()
            .request()
            .filter { it }
            .doOnNext { JTMessager.clearChats(realm, group.id, true) }
            .subscribe()
    }

    fun onClickLeaveGroup() {
        val isFamily = group.isFamily
        val isSelfOwner = group.isSelfOwner
        // Non-family groups use "leave group"; in a family the owner gets "dismiss" and other
        // members get "leave".
        val btnRes = if (!isFamily) R.string.leave_group else if (isSelfOwner) R.string.Dismiss_family else R.string.Leave_family
        newIMDetailAction("group", "leaveGroup")
        RxBasicConfirmDialog.Builder(this)
            .setMessage(getString(R.string.prompt_remove_friend))
            .setPositiveButtonText(getString(btnRes))
            .setNegativeButtonText(getString(R.string.Cancel))
            .setButtonClickFunction(object : ConfirmDialogButtonClickFunction() {
                // Shows loading and blocks cancelling while the server call runs. On success it
                // clears the group's notifications and returns to the chats tab. On failure it
                // shows a matching toast and still emits true, so the stream ends normally.
                override fun apply(t: BasicConfirmDialogFragment): Observable<Boolean> {
                    return Observable.just(t)
                        .doOnNext { t.startLoading() }
                        .doOnNext { t.isCancelable = false }
                        .flatMap {
                            // Only a family owner dismisses the group; everyone else just leaves.
                            if (isFamily && isSelfOwner) MtcGroupManager.dismissGroup(group) else MtcGroupManager.leaveGroup(group)
                        }
                        .doOnNext { JTNotificationManager.cancelMessage(it) }
                        .doOnNext { finishAfterDropOutGroup() }
                        .map { true }
                        .doOnError {
                            val tip = if (!isFamily) R.string.leave_group_failed else if (isSelfOwner) R.string.Dismiss_family_failed else R.string.Leave_family_failed
                            ToastUtils.fail(t.context, tip)
                        }
                        .onErrorReturnItem(true)
                }
            })
            .build()
            .request()
            .subscribe()
    }

    fun finishAfterDropOutGroup() {
        // Returns to the root screen on the chats tab.
        secondaryPopToRoot(MainSupportActivity.TAB_CHATS)
    }

    /**
     * Runs from onDestroyView. It compares the bound mute and sticky toggles, which this file
     * never assigns itself, with the group's stored 0/1 values. It returns early for the unmanaged
     * placeholder or when nothing changed. The chain is not bound to the lifecycle, so it keeps
     * going after the view is gone.
     */
    fun checkSwitchChanged() {
        if (!group.isManaged) return
        val isMute = observableGroup.mute
        val isSticky = observableGroup.sticky
        val muteChanged = (if (isMute) 1 else 0) != group.mute
        if (muteChanged) {
            newIMDetailAction("group", "muteNotification")
        }
        val stickyChanged = (if (isSticky) 1 else 0) != group.sticky
        if (stickyChanged) {
            newIMDetailAction("group", "stickyOnTop")
        }
        if (!muteChanged && !stickyChanged) return
        // The copy is taken on this thread because the managed group cannot be read on the Realm
        // thread the chain switches to.
        realm.copyFromRealm(group).apply {
            mute = if (isMute) 1 else 0
            sticky = if (isSticky) 1 else 0
        }.let { Observable.just(it) }
            .doOnNext { g ->
                RealmHelper.getInstance().use { r ->
                    r.executeTransaction {
                        r.copyToRealmOrUpdate(g)
                        if (stickyChanged) {
                            // The conversation entry is updated only when sticky changed, inside
                            // the same transaction as the group write.
                            JTConversationManager.createOrUpdateConversation(r, g.id, g.name, g.sticky)
                        }
                    }
                }
            }
            .subscribeOn(RxSchedulers.realmThread())
            .flatMap { g ->
                MtcGroupManager.updateGroupProps(g).map { g }
            }
            .flatMap { g ->
                if (muteChanged) {
                    // A push flag of true means notifications are on, so mute 1 sends false.
                    // Errors end that branch empty, and the conversation's mute is then left
                    // unchanged.
                    RxMtcGroup.Mtc_GroupImPush(g.id, g.mute == 0)
                        .compose(MtcGroupManager.serverMemberTimeTransformer(g.id) { Observable.just(it) })
                        .onErrorResumeNext(Observable.empty())
                        .doOnNext { JTConversationManager.updateMute(g.id, g.mute) }
                } else {
                    Observable.empty()
                }
            }
            .subscribe()
    }

    /**
     * Each field is set only when it differs, because every assignment fires a binding
     * notification.
     */
    fun refreshObservableGroup() {
        if (observableGroup.name != group.name) {
            observableGroup.name = group.name
        }
        if (observableGroup.memberCount != group.serverMembers.size.toString()) {
            observableGroup.memberCount = group.serverMembers.size.toString()
        }
        // Safe to dereference here because onChange leaves the screen when self is null.
        if (observableGroup.myAlias != group.self!!.displayName) {
            observableGroup.myAlias = group.self!!.displayName
        }
    }

    fun refreshMemberListByOwnerChanged() {
        if (observableGroup.owner) {
            // A list not ending in the delete tile was built for a non-owner. As owner one more cell
            // goes to tiles, so the limit drops by one. Example: 15 becomes 14, keeping two rows of 8.
            val lastId = memberListData.last()?.id
            if (lastId != "-2") {
                memberList!!.removeAllChangeListeners()
                memberList = ServerGroupHelpers.getServerMemberList(realm, group.id, false).where().limit(--limitMemberNum).findAll()
                memberList!!.addChangeListener(realmAdapterListener)
                memberListData.clear()
                memberListData.addAll(getUIListData(memberList!!, true, group.isFamily))
                memberAdapter.notifyDataSetChanged()
            }
        }
        if (!observableGroup.owner) {
            val lastId = memberAdapter.data.last()?.id
            if (lastId == "-2") {
                // The reverse of the owner case above: a list ending in the delete tile came from
                // owner mode, so the one cell freed by that tile goes back to members. Example: 14
                // becomes 15.
                limitMemberNum++
                memberList!!.removeAllChangeListeners()
                memberList = ServerGroupHelpers.getServerMemberList(realm, group.id, false).where().limit(limitMemberNum).findAll()
                memberList!!.addChangeListener(realmAdapterListener)
                memberListData.clear()
                memberListData.addAll(getUIListData(memberList!!, false, group.isFamily))
                memberAdapter.notifyDataSetChanged()
            }
        }
    }

    override fun onChange(t: RealmResults<ServerGroup>, changeSet: OrderedCollectionChangeSet) {
        // An empty result means the group is gone; a null self means the user is no longer a
        // member. Either way the screen closes.
        if (t.size == 0 || group.self == null) {
            finishAfterDropOutGroup()
            return
        }
        refreshObservableGroup()
    }

    /**
     * Holds the bindable header state; each setter fires its BR id. The member listener updates
     * owner, onChange updates name, count and alias, and mute and sticky are only read back in
     * checkSwitchChanged.
     */
    class ObservableGroup(group: ServerGroup) : BaseObservable() {
        var name: String? by Delegates.observable(group.name) { _, _, _ -> notifyPropertyChanged(BR.name) }
        var memberCount: String by Delegates.observable(group.serverMembers.size.toString()) { _, _, _ -> notifyPropertyChanged(BR.memberCount) }
        var owner: Boolean by Delegates.observable(group.isSelfOwner) { _, _, _ -> notifyPropertyChanged(BR.owner) }
        var myAlias: String by Delegates.observable(group.self?.displayName ?: "") { _, _, _ -> notifyPropertyChanged(BR.myAlias) }
        var mute: Boolean by Delegates.observable(group.isMute) { _, _, _ -> notifyPropertyChanged(BR.mute) }
        var sticky: Boolean by Delegates.observable(group.isSticky) { _, _, _ -> notifyPropertyChanged(BR.sticky) }
        var family: Boolean by Delegates.observable(group.isFamily) { _, _, _ -> notifyPropertyChanged(BR.family) }
    }

    override fun onDestroyView() {
        // Listeners come off first, so the write made by checkSwitchChanged cannot call back into
        // this view while it is being destroyed.
        doUnRegister()
        checkSwitchChanged()
        super.onDestroyView()
    }

    override fun getSupportHideSoftInput(): Boolean = false

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_MANAGE) {
            // A successful result from the manage screen closes this one as well.
            pop()
        }
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val member = adapter.getItem(position) as ServerMember
        // The sentinel tiles open the add or delete picker; any other item opens that member's
        // info card with tracking details.
        when (member.id) {
            "-1" -> {
                UiGroupHelper.pickUserForAddMember(group, requireActivity())
                    .compose(bindUntilEvent<Any?>(FragmentEvent.DESTROY_VIEW))
                    .subscribe()
            }
            "-2" -> {
                UiGroupHelper.pickUserForDelete(group, requireActivity())
                    .compose(bindUntilEvent<Any?>(FragmentEvent.DESTROY_VIEW))
                    .subscribe()
            }
            else -> {
                val mPerson = Person.create(member)
                val type = ImTracker.person2value(mPerson)
                newIMDetailAction(type, if (mPerson.isFriendPeople) "detail" else "addFriendDetail")
                InfoActivity.launchUser(requireContext(),
                    mPerson.putUserInfoAddFrom("Group").putUserInfoFromPage("groupMembers").putUserInfoPreviousPage("chats").putUserInfoGroupName(group.name).putUserInfoMemberName(group.self!!.name),
                    mPerson.uid)
            }
        }
    }

    override fun getTrackFrom() = "messageDetails"

    override fun realmRequest(): Boolean = true

    override fun getClassName(): String = "ChatGroupDetailsSupportFragment"

    companion object {
        /**
         * The fragment tag used for the share user picker.
         */
        private const val TAG_SHARE_GROUP = "type_share_group"
        private const val REQUEST_CODE_MANAGE = 1
        /**
         * Appends the tiles after the members. The add tile ("-1") is added for non-family groups
         * or owners, and the delete tile ("-2") only for owners. Example with three members: owner
         * gives five items, a non-family member gives four, and a family member gives three.
         */
        fun getUIListData(list: RealmResults<out ServerMember?>, isSelfOwner: Boolean, isFamily: Boolean): ArrayList<ServerMember?> {
            return ArrayList<ServerMember?>().also {
                it.addAll(list)
                if (!isFamily || isSelfOwner) {
                    val m = ServerMember()
                    m.id = "-1"
                    it.add(m)
                }
                if (isSelfOwner) {
                    val m = ServerMember()
                    m.id = "-2"
                    it.add(m)
                }
            }
        }
    }
}
