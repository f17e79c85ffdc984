/*
 * Shows the detail page for a group contact inside a JTRelationDetailsSupportFragment parent: an
 * avatar and name header, a grid of up to two rows of members followed by invite tiles, action
 * buttons, and an overflow menu of group operations. The group is read from Realm by the uid of
 * the Person argument. A Realm object listener on the group refreshes the title or closes the page
 * when the group is deleted. A collection listener on a limited member query refreshes the count,
 * recomputes isOwner and redraws the grid. Menu and dialog operations in the companion work on
 * unmanaged copies made with copyFromRealm, write them back with async transactions and then push
 * the change to the server.
 */
package com.zenrimex.cyvabex.ui.infocard

import actions.GroupActions
import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog
import android.content.res.ColorStateList
import android.graphics.Rect
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.PopupMenu
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.core.view.MenuCompat
import androidx.core.view.MenuItemCompat
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.cyvabex.kotlin.stdlib.app.FragmentViewDataBindingProperty
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenrimex.cyvabex.JTApp
import com.zenrimex.cyvabex.MainSupportActivity
import com.zenrimex.cyvabex.base.BaseFragmentKt
import com.zenrimex.cyvabex.base.findFragmentByClass
import com.zenrimex.cyvabex.bean.ServerGroupInviteInfo
import com.zenrimex.cyvabex.calllog.CallLog
import com.zenrimex.cyvabex.parental.parentalcontrols.manager.JTKidsParentControlManager
import com.zenrimex.cyvabex.db.ServerGroup
import com.zenrimex.cyvabex.db.ServerMember
import com.zenrimex.cyvabex.dialog.rx.ConfirmDialogButtonClickFunction
import com.zenrimex.cyvabex.helpers.ProHelper
import com.zenrimex.cyvabex.im.ChatSupportFragment
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.profile.JTProfileManager
import com.zenrimex.cyvabex.talkie.JTTalkieSupportFragment
import com.zenrimex.cyvabex.ui.group.JTGroupMemberListSupportFragment
import com.zenrimex.cyvabex.ui.group.UiGroupHelper
import com.zenrimex.cyvabex.view.AvatarView
import com.cyvabex.R
import com.cyvabex.databinding.FragmentRelationGroupDetailsBinding
import com.cyvabex.databinding.ItemRelationGroupHeaderBinding
import com.zenrimex.cyvabex.dialog.BasicConfirmDialogFragment
import groupcache.LocalGroupStore
import groupdb.GroupMemberUtils
import unnamed.GroupCodes
import unnamed.MemberUtils
import groupdb.ServerGroupQuery
import io.reactivex.Observable
import io.realm.ObjectChangeSet
import io.realm.OrderedCollectionChangeSet
import io.realm.OrderedRealmCollectionChangeListener
import io.realm.Realm
import io.realm.RealmObjectChangeListener
import io.realm.RealmResults
import io.realm.Sort
import kotlin.math.min
import com.trello.rxlifecycle3.android.FragmentEvent as ViewLifecycleEvent
import localdb.GroupLocalStore
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import server.GroupRequests
import com.zenrimex.cyvabex.manager.MtcGroupManager
import com.zenrimex.cyvabex.friend.ServerFriendManager
import com.zenrimex.cyvabex.ui.pick.RxPickUser
import com.zenrimex.cyvabex.manager.MtcUserManager
import com.zenrimex.cyvabex.ui.pick.JTPickUserResult
import com.zenrimex.cyvabex.realm.RealmHelper
import support.GroupRest
import com.jakewharton.rxbinding2.view.RxView
import com.zenrimex.cyvabex.utils.LogUtils
import util.AppPlatform
import com.zenrimex.cyvabex.bean.JSONHelper
import com.zenrimex.cyvabex.utils.ToastUtils
import util.Translator
import com.zenrimex.cyvabex.utils.dp2px
import util.getResColor
import util.getResDrawable
import util.isDynamicColorEnabled
import util.setIsVertical
import util.setTitleColor
import com.zenrimex.cyvabex.utils.secondaryNavToChat
import util.visibleToInvisibleAlpha
import util.visibleWithScaleAlpha
import wallpaper.WallpaperFragment

/**
 * The fragment is its own toolbar navigation listener, grid item click and long-click listener,
 * popup menu listener and Realm group change listener, so each of those callbacks lands on a
 * method of this class.
 */
class JTRelationGroupDetailsFragment :
    BaseFragmentKt(R.layout.relation_group_details), View.OnClickListener,
    BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemLongClickListener,
    PopupMenu.OnMenuItemClickListener, RealmObjectChangeListener<ServerGroup> {

    /**
     * The binding is tied to the fragment view, so every use of it below must happen between
     * onViewCreated and onDestroyView.
     */
    private val binding: FragmentRelationGroupDetailsBinding by FragmentViewDataBindingProperty()

    /**
     * The Person argument under "key_person" is required; the non-null assertion throws if the
     * argument is missing, and it is first touched when group is initialised in onCreate.
     */
    private val person: Person by lazy {
        val person = BundleCompat.getParcelable(requireArguments(), "key_person", Person::class.java)!!
        LogUtils.d("JTRelationGroupDetailsFragment", person.toString())
        person
    }

    /**
     * Initialising this property has side effects: it registers this fragment as the group's
     * change listener and starts group and member sync requests. It runs once, on first access,
     * which is in onCreate. The non-null assertion means the group row must already exist locally
     * for person.uid.
     */
    private val group: ServerGroup by lazy {
        val group = ServerGroupQuery.findByUid(RealmHelper.getRealm(), person.uid)!!
        group.addChangeListener(this)
        GroupRequests.syncGroup(group.id, group.updateTime).subscribe()
        GroupRequests.syncMembers(group.id).subscribe()
        group
    }

    /**
     * Cached once from the group's state when first read, so later changes to the group do not
     * change the layout choices that depend on it.
     */
    private val manager: Boolean by lazy { GroupMemberUtils.isManagedGroup(group) }

    /**
     * Inflated with no parent and kept for the fragment's life, so the adapter header and
     * MembersChangeListener always refer to the same view and binding. When manager is true the
     * title text switches to the manage-members string. Tapping anywhere on the header opens the
     * full member list.
     */
    private val headerView: View by lazy {
        val headerBinding = DataBindingUtil.inflate<ItemRelationGroupHeaderBinding>(
            layoutInflater, R.layout.relation_group_header, null, false
        )
        if (manager) headerBinding.tvTitle.setText(R.string.group_manage_members)
        headerBinding.root.setOnClickListener { openMemberList() }
        headerBinding.root
    }

    /**
     * Null until initMembers runs after the first layout pass, and MemberAdapter reads it at
     * construction time, so the adapter must be built after initMembers.
     */
    private var members: RealmResults<ServerMember>? = null
    /**
     * Set first in onCreate from the group's owner record, then recomputed by
     * MembersChangeListener from the first sorted member. It decides the number of invite tiles
     * and which menu items appear.
     */
    private var isOwner = false

    // Adapter
    private lateinit var adapter: MemberAdapter

    // Popup
    private var popupMenu: PopupMenu? = null

    /**
     * Drops both Realm listeners, detaches the adapter and unregisters from EventBus before the
     * binding goes away, so no late callback touches a destroyed view.
     */
    override fun onDestroyView() {
        group.removeAllChangeListeners()
        members?.removeAllChangeListeners()
        binding.recyclerView.adapter = null
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    /**
     * A popup left open would outlive the paused screen, so it is closed here; its dismiss
     * listener then clears popupMenu.
     */
    override fun onPause() {
        super.onPause()
        popupMenu?.dismiss()
    }

    override fun realmRequest(): Boolean = false


    override fun getTrackFrom(): String {
        return ""
    }

    /**
     * Only the toolbar navigation icon uses this listener, so any call here means back navigation
     * in the parent fragment.
     */
    override fun onClick(v: View) {
        fragment().onBackPressedSupport()
    }

    /**
     * Registration must come before initViews so profile events that arrive during setup are
     * delivered. The first updateViews call fills in the avatar and name; the member count stays
     * empty until MembersChangeListener fires.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBus.getDefault().register(this)
        initViews()
        updateViews(true, true, null)
    }

    override fun onChange(t: ServerGroup, changeSet: ObjectChangeSet?) {
        onGroupChanged(t, changeSet)
    }

    /**
     * Called for each Realm change on the group. A null change set is ignored.
     */
    fun onGroupChanged(t: ServerGroup, changeSet: ObjectChangeSet?) {
        changeSet ?: return
        // Deleting the group closes the whole page. If the page is hosted in its own details
        // activity, that activity finishes. If a chat screen is in the stack, the stack pops back
        // to it and removes it too. Otherwise the parent detail fragment itself is popped.
        if (changeSet.isDeleted) {
            val f = fragment()
            val currentActivity = f.activity
            if (currentActivity is JTRelationDetailsSupportFragment.JTRelationDetailsSupportActivity) {
                currentActivity.finish()
            } else if (f.findFragmentByClass(ChatSupportFragment::class.java) != null) {
                f.popTo(ChatSupportFragment::class.java, true)
            } else f.popTo(f.javaClass, true)
        } else {
            // Other field changes refresh only the title, and only when the name field is among
            // the changed fields.
            updateViews(false, changeSet.isFieldChanged("name"), null)
        }
    }

    /**
     * Each part is refreshed only when asked. A null membersCount leaves the count text as it is.
     * Managers get a different plural string; for example, a count of 3 selects the "other" or
     * "few" form of that plural as the locale decides.
     */
    private fun updateViews(isHeader: Boolean = false, isTitle: Boolean = false, membersCount: Int? = null) {
        if (isHeader) binding.avatarView.showGroup(group)
        if (isTitle) binding.tvName.text = group.name
        if (membersCount != null) {
            binding.tvMemberCount.text = resources.getQuantityString(
                if (manager) R.plurals.member_count_manager else R.plurals.member_count,
                membersCount,
                membersCount
            )
        }
    }

    /**
     * The cast throws if this fragment is not nested inside a JTRelationDetailsSupportFragment,
     * which every navigation call here depends on.
     */
    private fun fragment(): JTRelationDetailsSupportFragment {
        return parentFragment as JTRelationDetailsSupportFragment
    }

    // Views
    private fun openChat(v: View) {
        // Inside the main activity, the chat is pushed onto the parent's fragment stack. Any other
        // host navigates through secondaryNavToChat instead.
        val currentActivity = requireActivity()
        if (currentActivity is MainSupportActivity) {
            // 2: single-task launch mode
            fragment().start(ChatSupportFragment.getNewFragment(person), 2)
        } else {
            currentActivity.secondaryNavToChat(person)
        }
    }

    private fun openTalkie(v: View) {
        JTTalkieSupportFragment.start(requireContext(), person.uid)
    }

    /**
     * The wallpaper screen receives the same Person under "arg_person".
     */
    private fun openWallpaper(v: View) {
        fragment().start(WallpaperFragment().apply {
            arguments = bundleOf(
                "arg_person" to person
            )
        })
    }

    /**
     * Bound to the voice call button in initViews. The returned observable is flat-mapped there,
     * so the picker result flows through that click stream.
     */
    private fun addMembersAction(v: View) = UiGroupHelper.pickUsersForGroupCall(
        this@JTRelationGroupDetailsFragment,
        group,
        2
    )

    private fun addAdminAction(v: View) = UiGroupHelper.pickUsersForGroupCall(
        this@JTRelationGroupDetailsFragment,
        group,
        4
    )

    /**
     * Parental control is checked first. The share path starts only if requestParentalControl
     * emits, and group.permission is read at that moment rather than when the button was bound.
     */
    private fun onShareGroupClick(v: View) {
        val parentControl = ProHelper.getInstance()
            .requestParentalControl(
                this@JTRelationGroupDetailsFragment,
                JTKidsParentControlManager.JTKidsParentControlFrom.ShareGroup
            )
        // A permission value of 2 leads to the contact picker; any other value shows an
        // explanatory dialog instead.
        parentControl
            .map { group.permission == 2 }
            .flatMap { shareGroupToContacts(it) }.subscribe()
    }

    /**
     * Returns the confirm dialog's observable when sharing is not allowed, otherwise the picker
     * flow that sends the invite.
     */
    private fun shareGroupToContacts(isPermissionTypeNoControl: Boolean): Observable<out Any> {
        // Owners get a message built from two extra strings for the setting and option to change.
        // Other members get a plain message. In both cases nothing is shared.
        if (!isPermissionTypeNoControl) {
            return RxBasicConfirmDialog.Builder(this)
                .setMessage(
                    if (isOwner) getString(
                        R.string.share_group_disabled_owner,
                        getString(R.string.share_group_disabled_arg_setting),
                        getString(R.string.share_group_disabled_arg_option)
                    ) else getString(R.string.share_group_disabled_member)
                )
                .setPositiveButtonText(getString(R.string.share_group_disabled_confirm))
                .build()
                .request()
        }
        // Picks the targets in a share-group mode scoped to this group id. For each emitted
        // result, one text message is sent to each picked person.
        return RxPickUser.Builder(childFragmentManager, "type_share_group")
            .setGroupId(group.id)
            .build()
            .request()
            .doOnNext { result ->
                val realm = RealmHelper.getRealm()
                // The group and its members are detached from Realm with copyFromRealm before
                // serialising, and the members are attached to the copy as unmanaged objects so
                // the JSON includes them.
                val inviteInfo = JSONHelper.toJson(
                    ServerGroupInviteInfo(
                        realm.copyFromRealm(group).setUnManagedServerMembers(realm.copyFromRealm(group.serverMembers))
                    )
                )
                // The visible text is the localised share message with the group name inside
                // square brackets. The invite JSON travels separately as user data on the call
                // log.
                val content = "[" + getString(R.string.group_share_message, group.name) + "]"
                // The result is cast to JTPickUserResult. If the picker emits another type, the
                // cast throws inside the stream.
                @Suppress("UNCHECKED_CAST")
                for (target in (result as JTPickUserResult).people) {
                    val log = CallLog.newOutCallLog(target, "GroupShare", content)
                    log.setUserData(inviteInfo)
                    MtcUserManager.sendText(log)
                }
            }
    }

    /**
     * Sets up the toolbar, the action buttons and the member grid. The grid part needs the
     * RecyclerView width and so may wait for the first layout.
     */
    private fun initViews() {
        binding.toolbar.setNavigationOnClickListener(this)

        // A single always-visible "more" item with id 1 and an empty title. Any toolbar menu click
        // opens the popup anchored on that item's view.
        val item =
            binding.toolbar.menu.add(Menu.NONE, 1, Menu.NONE, "").setIcon(getResDrawable(R.attr.vector_toolbar_more))
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        binding.toolbar.setOnMenuItemClickListener { showMoreMenu(item, it) }

        // Each click stream is bound until the view is destroyed, so it stops with the view. The
        // voice and video buttons flat-map into member pickers with modes 2 and 4.
        RxView.clicks(binding.tvVoiceCall)
            .flatMap { addMembersAction(it) }
            .compose(bindUntilEvent(ViewLifecycleEvent.DESTROY_VIEW))
            .subscribe()
        binding.tvVoiceCall.visibleToInvisibleAlpha()

        RxView.clicks(binding.tvVideoCall)
            .flatMap { addAdminAction(it) }
            .compose(bindUntilEvent(ViewLifecycleEvent.DESTROY_VIEW))
            .subscribe()
        binding.tvVideoCall.visibleToInvisibleAlpha()

        RxView.clicks(binding.tvChat)
            .doOnNext { openChat(it) }
            .compose(bindUntilEvent(ViewLifecycleEvent.DESTROY_VIEW))
            .subscribe()
        binding.tvChat.visibleToInvisibleAlpha()

        RxView.clicks(binding.clTalkie)
            .doOnNext { openTalkie(it) }
            .compose(bindUntilEvent(ViewLifecycleEvent.DESTROY_VIEW))
            .subscribe()
        binding.clTalkie.visibleToInvisibleAlpha()

        // The talkie badge shows until the guide has been seen. onProfileChangedEvent keeps it in
        // sync afterwards.
        if (JTProfileManager.getInstance().isTalkieGuideShown) binding.talkieBadgeView.isVisible = false
        else {
            binding.talkieBadgeView.isVisible = true
            binding.lavTalkie.initMenu()
        }

        RxView.clicks(binding.tvWallpaper)
            .doOnNext { openWallpaper(it) }
            .compose(bindUntilEvent(ViewLifecycleEvent.DESTROY_VIEW))
            .subscribe()
        binding.tvWallpaper.visibleWithScaleAlpha()

        RxView.clicks(binding.tvShare)
            .doOnNext { onShareGroupClick(it) }
            .compose(bindUntilEvent(ViewLifecycleEvent.DESTROY_VIEW))
            .subscribe()
        binding.tvShare.visibleWithScaleAlpha()
        // Share is hidden in managed groups; those groups reach sharing only through the popup
        // menu.
        binding.tvShare.isVisible = !manager

        // The horizontal setting is applied before any span count is computed, and the
        // GridLayoutManager cast below expects the layout manager to be a GridLayoutManager.
        binding.recyclerView.setIsVertical(false)
        // If the RecyclerView already has a settled layout, its width is used now. Otherwise a
        // one-shot layout listener waits for it. A width of 0 skips grid setup entirely.
        if (binding.recyclerView.isLaidOut && !binding.recyclerView.isLayoutRequested) {
            if (binding.recyclerView.width != 0) {
                // The usable width is the view width minus 16dp of padding on each side.
                val recyclerWidth = binding.recyclerView.width - dp2px(16f) * 2
                val avatarWidth = dp2px(40f)
                // One avatar plus as many 20dp gap and avatar pairs as fit. For example, at 1px
                // per dp a 332px view gives 300 usable, (300 - 40) / 60 = 4, plus 1 = 5 columns.
                val spanCount = (recyclerWidth - avatarWidth) / (dp2px(20f) + avatarWidth) + 1
                initMembers(spanCount)
                // initMembers must run first because MemberAdapter passes members to its base
                // constructor.
                adapter = MemberAdapter().also {
                    it.addHeaderView(headerView)
                    it.onItemClickListener = this
                    it.onItemLongClickListener = this
                    it.bindToRecyclerView(binding.recyclerView)
                }
                (binding.recyclerView.layoutManager as GridLayoutManager).spanCount = spanCount
                binding.recyclerView.addItemDecoration(GridSpacingDecoration(recyclerWidth, avatarWidth, spanCount))
                // The listener is attached last because it calls adapter.notifyDataSetChanged, and
                // adapter is lateinit. Realm calls it once the async-free query result is
                // delivered and on every later change.
                members!!.addChangeListener(MembersChangeListener())
            }
        } else binding.recyclerView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {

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
                // Removed straight away so the grid is built only once, even though layout changes
                // keep happening.
                v.removeOnLayoutChangeListener(this)
                if (v.width != 0) {
                    val recyclerWidth = v.width - dp2px(16f) * 2
                    val avatarWidth = dp2px(40f)
                    val spanCount = (recyclerWidth - avatarWidth) / (dp2px(20f) + avatarWidth) + 1
                    initMembers(spanCount)
                    adapter = MemberAdapter().also {
                        it.addHeaderView(headerView)
                        it.onItemClickListener = this@JTRelationGroupDetailsFragment
                        it.onItemLongClickListener = this@JTRelationGroupDetailsFragment
                        it.bindToRecyclerView(binding.recyclerView)
                    }
                    (binding.recyclerView.layoutManager as GridLayoutManager).spanCount = spanCount
                    binding.recyclerView.addItemDecoration(
                        GridSpacingDecoration(
                            recyclerWidth,
                            avatarWidth,
                            spanCount
                        )
                    )
                    members!!.addChangeListener(MembersChangeListener())
                }
            }
        })
    }

    // Members whose id starts with the group id, two rows of the grid at most
    private fun initMembers(spanCount: Int) {
        // Members belong to the group when their id matches the group id followed by a dot and any
        // suffix. They are sorted by relationType and capped at two full rows; for 5 columns the
        // limit is 10.
        members = RealmHelper.getRealm()
            .where(ServerMember::class.java)
            .like("id", "${group.id}.*")
            .sort("relationType", Sort.ASCENDING)
            .limit(
                (spanCount * 2).toLong()
            )
            .findAll()
    }

    private fun openMemberList() {
        fragment().start(JTGroupMemberListSupportFragment.newInstance(group.id))
    }

    private fun openGroupProfile() {
        fragment().start(JTRelationGroupSettingsFragment.newInstance(group.id))
    }

    /**
     * Builds a new popup on each tap and adjusts items from manager, isOwner and the group's
     * current modes before showing it. The second parameter is not used.
     */
    private fun showMoreMenu(item: MenuItem, menuItem: MenuItem): Boolean {
        val menu = PopupMenu(requireContext(), binding.toolbar.findViewById(item.itemId))
        menu.inflate(R.menu.relation_group_more)
        menu.setForceShowIcon(true)
        menu.setOnMenuItemClickListener(this)
        MenuCompat.setGroupDividerEnabled(menu.menu, true)
        val menuShare = menu.menu.findItem(R.id.share)
        // Share is hidden for managed groups unless the user is the owner. Managed-group owners
        // see a share-by-id title. Other groups keep the default title.
        when {
            manager && !isOwner -> menuShare.isVisible = false
            manager -> menuShare.setTitle(R.string.group_menu_share_id)
        }
        // Change
        val menuAdmin = menu.menu.findItem(R.id.change_administrator)
        if (manager) menuAdmin.setTitle(R.string.group_menu_change_administrator)
        // Setting
        val menuSetting = menu.menu.findItem(R.id.setting)
        // Settings appears only for an owner of a group that is not managed.
        if (manager || !isOwner) menuSetting.isVisible = false
        // Trans
        val menuTrans = menu.menu.findItem(R.id.trans)
        // Translation is offered only when the Translator reports it is enabled.
        if (!Translator.isEnabled()) menuTrans.isVisible = false
        menu.menu.findItem(R.id.open_all_member).run {
            if (GroupMemberUtils.isAllMemberMode(group)) {
                setTitle(R.string.conf_menu_stop_all_members)
            }
        }
        menu.menu.findItem(R.id.open_group).run {
            if (GroupMemberUtils.isHidden(group)) {
                icon = getResDrawable(R.attr.vector_toolbar_hide_chat)
                setTitle(R.string.group_menu_open_chat)
            }
        }
        // Theme
        val menuTheme = menu.menu.findItem(R.id.theme)
        if (isDynamicColorEnabled()) {
            MenuItemCompat.setIconTintList(
                menuTheme,
                ColorStateList.valueOf(getResColor(android.R.attr.textColorPrimary))
            )
        }
        // Dismiss
        val menuDismiss = menu.menu.findItem(R.id.dismiss)
        menuDismiss.setTitleColor(requireContext(), getResColor(R.attr.color_remove_icon))
        // Exit
        val menuExit = menu.menu.findItem(R.id.exit)
        // Exit is hidden for a non-owner of a managed group in limited platform mode. Otherwise a
        // managed-group owner sees a delete title with a different icon, a managed-group non-owner
        // sees the exit title, and every visible exit item is tinted with the remove colour.
        if (manager && !isOwner && AppPlatform.isLimitedMode()) {
            menuExit.isVisible = false
        } else {
            if (manager) {
                if (isOwner) {
                    menuExit.run {
                        icon = getResDrawable(R.attr.vector_toolbar_three_dots)
                        setTitle(R.string.group_menu_delete)
                    }
                } else menuExit.setTitle(R.string.group_menu_exit)
            }
            menuExit.setTitleColor(requireContext(), getResColor(R.attr.color_remove_icon))
        }
        // Keeps a reference so onPause can dismiss the popup. Dismissing clears the reference.
        popupMenu = menu.apply {
            setOnDismissListener { popupMenu = null }
            show()
        }
        return true
    }

    // Data
    override fun onCreate(savedInstanceState: Bundle?) {
        // Reading group here triggers its lazy initialisation, so the change listener and sync
        // requests start during onCreate, before the view exists.
        super.onCreate(savedInstanceState)
        // The user counts as owner when the owner record's uid equals the current profile uid. A
        // null owner gives a null uid, which never equals the profile uid, so isOwner stays false.
        val owner = GroupCodes.getOwner(group)
        isOwner = (owner?.uid == JTProfileManager.getInstance().ueUid)
    }

    /**
     * Runs on the main thread because it touches the binding. It reacts only when the talkie-guide
     * version is among the changed properties.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onProfileChangedEvent(event: JTProfileManager.ProfileChangedEvent) {
        if (event.mChangedProperties.has("talkieGuideShownVersion")) {
            binding.talkieBadgeView.isVisible = !JTProfileManager.getInstance().isTalkieGuideShown
        }
    }

    /**
     * The adapter passes a data position; adding the header count turns it into the adapter
     * position that MemberAdapter.getItemViewType works with.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        adapter as MemberAdapter
        // Type 3 starts the group invite check and type 4 starts the picker for removing users.
        // Any other type is treated as a member tile.
        when (adapter.getItemViewType(adapter.headerLayoutCount + position)) {
            3 -> {
                UiGroupHelper.checkGroupInvite(this@JTRelationGroupDetailsFragment, group)
                    .subscribe()
            }

            4 -> {
                UiGroupHelper.pickUserForDelete(group, requireActivity())
                    .subscribe()
            }

            else -> {
                // A null item, such as a position past the data list, ends the click silently.
                val member = (adapter.getItem(position) as ServerMember?) ?: return
                val f = fragment()
                // Opens the member's details with tracking info for the source. The current user's
                // own member record must exist in the group, or the non-null assertion throws.
                JTRelationDetailsSupportFragment.open(f, Person
                    .fromMember(member)
                    .putUserInfoFrom("Group")
                    .putUserInfoSource("groupMembers")
                    .putUserInfoTab("chats")
                    .putUserInfoGroupName(group.name)
                    .putUserInfoMemberName(
                        GroupCodes.findMember(group, JTProfileManager.getInstance().ueUid)!!.name
                    ))
            }
        }
    }

    /**
     * Invite tiles do not consume a long press. Member tiles open the group member menu. A null
     * item still returns true.
     */
    override fun onItemLongClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int): Boolean {
        val ad = adapter as MemberAdapter
        when (ad.getItemViewType(ad.headerLayoutCount + position)) {
            3 -> return false
            4 -> return false
            else -> {
                (ad.getItem(position) as ServerMember?)
                    ?.let {
                        unnamed.GroupMemberMenu.show(fragment(), view, it)
                    }
            }
        }
        return true
    }

    // Menu click
    override fun onMenuItemClick(item: MenuItem): Boolean {
        // Each handled item returns true. Unknown ids return false so the popup can let other
        // handlers take them.
        when {
            item.itemId == R.id.share -> {
                // Sharing receives an unmanaged copy of the group.
                UiGroupHelper.shareGroup(requireActivity(), RealmHelper.getRealm().copyFromRealm(group)).subscribe()
                return true
            }

            item.itemId == R.id.change_administrator -> {
                val member = GroupCodes.findMember(group, JTProfileManager.getInstance().ueUid)!!
                UiGroupHelper
                    .changeAdministrator(requireActivity(), group.id, member)
                    .subscribe()
                return true
            }

            item.itemId == R.id.setting -> {
                openGroupProfile()
                return true
            }

            item.itemId == R.id.trans -> {
                val toPerson = Person.create(group)
                Translator.open(this@JTRelationGroupDetailsFragment, toPerson)
                return true
            }

            item.itemId == R.id.open_all_member -> {
                toggleGroupPermission(group)
                return true
            }

            item.itemId == R.id.open_group -> {
                toggleGroupEnabled(group)
                return true
            }

            item.itemId == R.id.theme -> {
                showDisbandDialog(this, person.uid)
                return true
            }

            item.itemId == R.id.dismiss -> {
                showDeleteDialog(this, person.uid)
                return true
            }

            item.itemId == R.id.exit -> {
                // The clicked item's title, which showMoreMenu may have replaced with the delete
                // or exit text, becomes the dialog's positive button label.
                showLeaveGroupDialog(this, group, item.title!!)
                return true
            }

            else -> {
                return false
            }
        }
    }

    /**
     * A multi-type adapter over the limited member results. It adds trailing invite tiles and caps
     * the total at the header plus two rows.
     */
    inner class MemberAdapter :
        BaseMultiItemQuickAdapter<ServerMember, BaseViewHolder>(members) {

        override fun convert(helper: BaseViewHolder, item: ServerMember?) {
            bindMember(helper, item)
        }

        /**
         * The last extra positions become invite tiles. An owner gets 2 (invite member, then
         * invite admin as the very last), a non-manager gets 1, and other managers get 0.
         */
        override fun getItemViewType(position: Int): Int {
            if (position == 0 && headerLayoutCount > 0) return BaseQuickAdapter.HEADER_VIEW
            // With isOwner and a capped count of 11, positions 9 and 10 become types 3 and 4, and
            // positions 1 to 8 are members.
            val extra = if (isOwner) 2 else if (!manager) 1 else 0
            val count = itemCount
            return when {
                // Because count is the capped itemCount, the tiles take the final grid slots even
                // when the members fill both rows. The members that would have been shown in those
                // slots are left out.
                position >= count - extra -> {
                    if (isOwner && position == count - 1) {
                        4
                    } else {
                        3
                    }
                }
                else -> {
                    2
                }
            }
        }

        /**
         * Adds the invite tile slots to the base count and caps the result at the header plus two
         * rows. For example, an owner with 10 members and 5 columns gives 1 + 10 + 2 = 13, capped
         * to 11.
         */
        override fun getItemCount(): Int {
            val c = super.getItemCount() +
                    when {
                        isOwner -> 2
                        manager -> 0
                        else -> 1
                    }
            // Reads the span count from the attached RecyclerView, so this must only be called
            // after bindToRecyclerView.
            val columns = (recyclerView.layoutManager as GridLayoutManager).spanCount
            return min(c, headerLayoutCount + columns * 2)
        }

        /**
         * Only member tiles are filled in. Invite tiles get their icon once, in
         * onCreateViewHolder. A type-2 holder given a null member throws on the assertion.
         */
        fun bindMember(helper: BaseViewHolder, member: ServerMember?) {
            if (helper.itemViewType == 2) {
                val avatarView = helper.getView<AvatarView>(R.id.avatar_view)
                avatarView.showMember(member!!)
                helper.setText(
                    R.id.tv_name,
                    MemberUtils.getDisplayName(member)
                )
            }
        }

        /**
         * Types 3 and 4 share one layout and differ only in the icon set when the holder is
         * created.
         */
        init {
            addItemType(2, R.layout.relation_member)
            addItemType(3, R.layout.relation_action)
            addItemType(4, R.layout.relation_action)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            val holder = super.onCreateViewHolder(parent, viewType)
            when (viewType) {
                3 -> holder.getView<AppCompatImageView>(R.id.iv_action)
                    .setImageResource(R.drawable.vector_group_invite_member)
                4 -> holder.getView<AppCompatImageView>(R.id.iv_action)
                    .setImageResource(R.drawable.vector_group_invite_administrator)
            }
            return holder
        }
    }

    /**
     * Fires with the limited result set, so the count and the owner check here are based on that
     * query.
     */
    inner class MembersChangeListener : OrderedRealmCollectionChangeListener<RealmResults<ServerMember>> {
        override fun onChange(collection: RealmResults<ServerMember>, changeSet: OrderedCollectionChangeSet?) {
            // collection.size is bounded by the query limit, so the count comes from the same
            // query without the limit.
            val memberCount = RealmHelper.getRealm()
                .where(ServerMember::class.java)
                .like("id", "${group.id}.*")
                .count().toInt()
            // The header badge and the page count both show the full member count.
            DataBindingUtil.getBinding<ItemRelationGroupHeaderBinding>(headerView)?.tvCount?.text =
                memberCount.toString()
            // The avatar is redrawn only when at least one member is loaded.
            updateViews(collection.size > 0, false, memberCount)
            // The first member in relationType order is taken as the candidate owner. isOwner is
            // true only if that member is the owner and matches the current profile uid. An empty
            // result makes isOwner false.
            val owner = collection.firstOrNull()
            isOwner = if (owner != null) {
                MemberUtils.isOwner(owner) && owner.uid == JTProfileManager.getInstance().ueUid
            } else false
            // A full refresh is needed because isOwner can change the number and position of
            // invite tiles, not just the members.
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Spreads the grid items horizontally by an offset that grows with the column index and adds a
     * fixed bottom gap.
     */
    inner class GridSpacingDecoration constructor(
        screenWidth: Int, avatarWidth: Int, private val spanCount: Int
    ) : RecyclerView.ItemDecoration() {

        /**
         * For 300 usable px, 40px avatars and 5 columns, (300 - 200) / (5 * 4) = 5, so columns 0
         * to 4 get left offsets of 0, 5, 10, 15 and 20.
         */
        private val leftSpacing = (screenWidth - (avatarWidth * spanCount)) / ((spanCount) * (spanCount - 1))
        private val bottomSpacing = dp2px(14f)

        override fun getItemOffsets(
            outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
        ) {
            val childAdapterPosition: Int = parent.getChildAdapterPosition(view)
            // Adapter position 0 is the header, which gets no offset. The rest are shifted down by
            // one so the first member lands in column 0.
            if (childAdapterPosition == 0) return
            val childLayoutPosition = childAdapterPosition - 1
            val columnIndex = childLayoutPosition % spanCount
            outRect.left = leftSpacing * columnIndex
            outRect.bottom = (bottomSpacing)
        }
    }

    companion object {
        /**
         * Writes the unmanaged copy back, replacing the stored row with the same primary key.
         */
        private fun persistGroup(group: ServerGroup, realm: Realm) {
            realm.insertOrUpdate(group)
        }

        /**
         * Runs after the local hidden-mode write commits. It shows a toast chosen from the new
         * hidden state, then uploads the group props and, after they emit, the hidden flag.
         */
        private fun dissolveGroup(group: ServerGroup) {
            ToastUtils.show(
                JTApp.sContext
                    .getString(
                        if (GroupMemberUtils.isHidden(group)) R.string.toast_group_unmute
                        else R.string.toast_group_mute,
                        group.name
                    )
            )
            // Settings are uploaded first. The hidden flag sent is the updated copy's hidden
            // state.
            MtcGroupManager.updateGroupProps(group)
                .flatMap { updateGroupSetting(group, it) }
                .subscribe()
        }

        /**
         * The boolean from the props update is not used. Any error in the hidden-flag request or
         * the group sync turns into an empty stream, so the local store update is skipped on
         * failure.
         */
        private fun updateGroupSetting(
            group: ServerGroup,
            result: Boolean
        ) = GroupRest.setGroupHidden(
            group.id,
            GroupMemberUtils.isHidden(group)
        )
            .compose(GroupRequests.withGroupSync(group.id) { justValue(it) })
            .onErrorResumeNext(Observable.empty())
            .doOnNext { updateGroupInfo(group, it) }

        private fun justValue(r: String): Observable<String> {
            return Observable.just(r)
        }

        /**
         * Copies the new hidden mode into the local group store. The server response string is not
         * used.
         */
        private fun updateGroupInfo(group: ServerGroup, s: String) {
            GroupLocalStore.updateHiddenMode(group.id, group.hiddenMode)
        }

        /**
         * Runs after the all-member mode change commits locally. It shows a toast from the new
         * mode and uploads the group props without waiting for a result.
         */
        private fun showDissolveResult(group: ServerGroup) {
            ToastUtils.show(
                if (GroupMemberUtils.isAllMemberMode(group)) R.string.toast_open_group
                else R.string.toast_all_mute,
            )
            MtcGroupManager.updateGroupProps(group).subscribe()
        }

        /**
         * Shows a confirmation whose positive label is the menu title, and runs the leave or
         * disband request only after it is pressed.
         */
        fun showLeaveGroupDialog(fragment: Fragment, serverGroup: ServerGroup, title: CharSequence) {
            // An unmanaged copy is used so the dialog callback keeps working with this group state
            // even if the Realm row changes or is deleted in the meantime.
            val group = RealmHelper.getRealm().copyFromRealm(serverGroup)
            // This variable holds isManagedGroup; together with isOwnerMyself it chooses between
            // dismissing and leaving the group.
            val isOwner = GroupMemberUtils.isManagedGroup(group)
            val owner = GroupCodes.getOwner(group)
            val isOwnerMyself = (owner?.uid == JTProfileManager.getInstance().ueUid)
            RxBasicConfirmDialog.Builder(fragment)
                .setMessage(fragment.getString(R.string.group_exit_message_admin))
                .setPositiveButtonText(title.toString())
                .setNegativeButtonText(fragment.getString(R.string.txt_ok))
                .setButtonClickFunction(object : ConfirmDialogButtonClickFunction() {
                    // Shows loading and blocks cancel before the request starts, so the dialog
                    // cannot be closed while it runs.
                    override fun apply(fragment: BasicConfirmDialogFragment): Observable<Boolean> {
                        return Observable.just(fragment)
                            .doOnNext { fragment.startLoading() }
                            .doOnNext { fragment.isCancelable = false }
                            .flatMap {
                                // The group is dismissed only when both flags hold; every other
                                // case sends a leave request. The emitted value is then removed
                                // from the local group store.
                                if (isOwner && isOwnerMyself) MtcGroupManager.dismissGroup(group)
                                else MtcGroupManager.leaveGroup(group)
                            }
                            .doOnNext { LocalGroupStore.removeGroup(it) }
                            .map { true }
                            .doOnError {
                                // The error toast depends on the same flags. After it shows, the
                                // error is turned into true, so the dialog finishes the same way
                                // on success and failure.
                                ToastHelper.showError(
                                    if (!isOwner) R.string.toast_leave_group_failed
                                    else if (isOwnerMyself) R.string.toast_disband_group_failed
                                    else R.string.toast_exit_group_failed
                                )
                            }
                            .onErrorReturnItem(true)
                    }
                })
                .build()
                .request()
                .subscribe()
        }

        /**
         * Flips hidden mode between 0 and 1 on a copy, stores it asynchronously, and on success
         * shows the toast and syncs through dissolveGroup.
         */
        fun toggleGroupEnabled(group: ServerGroup) {
            val updatedGroup = RealmHelper.getRealm().copyFromRealm(group)
                .withHiddenMode(
                    if (GroupMemberUtils.isHidden(group)) 0 else 1
                )
            RealmHelper.getRealm().executeTransactionAsync(
                Realm.Transaction { persistGroup(updatedGroup, it) },
                Realm.Transaction.OnSuccess { dissolveGroup(updatedGroup) }
            )
        }

        /**
         * Flips all-member mode between 0 and 1 on a copy. saveGroupLocal updates the local store
         * and the Realm row in one transaction, and showDissolveResult runs only after it commits.
         */
        fun toggleGroupPermission(group: ServerGroup) {
            val updatedGroup = RealmHelper.getRealm().copyFromRealm(group)
                .withAllMemberMode(
                    if (GroupMemberUtils.isAllMemberMode(group)) 0 else 1
                )
            RealmHelper.getRealm().executeTransactionAsync(
                Realm.Transaction { saveGroupLocal(updatedGroup, it) },
                Realm.Transaction.OnSuccess { showDissolveResult(updatedGroup) }
            )
        }

        /**
         * The local store update runs in the same transaction as the Realm write.
         */
        private fun saveGroupLocal(group: ServerGroup, realm: Realm) {
            GroupLocalStore.updateAllMemberMode(
                realm,
                group.id,
                group.name,
                group.allMemberMode
            )
            realm.insertOrUpdate(group)
        }

        /**
         * Only a true dialog result passes the filter in showDeleteDialog.
         */
        private fun isDeleteConfirmed(delete: Boolean): Boolean {
            return delete
        }

        private fun removeGroupLocal(uid: String, goodBye: Boolean) {
            GroupActions.deleteChat(uid)
        }

        private fun isDisbandConfirmed(yes: Boolean): Boolean {
            return yes
        }

        private fun addGroupTopic(uid: String, kick: Boolean) {
            GroupActions.clearChat(uid)
        }

        /**
         * Confirming deletes the chat for this uid. A cancel or false result emits nothing past
         * the filter.
         */
        fun showDeleteDialog(fragment: Fragment, uid: String) {
            RxBasicConfirmDialog.Builder(fragment)
                .setTitle(fragment.getString(R.string.group_delete_dialog_title))
                .setMessage(fragment.getString(R.string.group_delete_content))
                .setPositiveButtonText(fragment.getString(R.string.group_delete_button))
                .setNegativeButtonText(fragment.getString(R.string.txt_ok))
                .build()
                .request()
                .filter {
                    // The filter keeps only true results, so removeGroupLocal always gets true for
                    // its unused second parameter.
                    isDeleteConfirmed(it)
                }
                .doOnNext { removeGroupLocal(uid, it) }
                .subscribe()
        }

        /**
         * Confirming clears the chat for this uid. A negative result stops at the filter.
         */
        fun showDisbandDialog(fragment: Fragment, uid: String) {
            RxBasicConfirmDialog.Builder(fragment)
                .setTitle(fragment.getString(R.string.group_disband_dialog_title))
                .setMessage(fragment.getString(R.string.group_disband_content))
                .setPositiveButtonText(fragment.getString(R.string.group_disband_button))
                .setNegativeButtonText(fragment.getString(R.string.txt_ok))
                .build()
                .request()
                .filter {
                    // As in showDeleteDialog, only a true result reaches the clear-chat step.
                    isDisbandConfirmed(it)
                }
                .doOnNext { addGroupTopic(uid, it) }
                .subscribe()
        }
    }

}
