/*
 * Shows the members of one server group from Realm as a searchable list with a live member count
 * in the title. onDidCreate loads the group and its unfiltered member results, then hands a second
 * results object, memberList, to the adapter. memberList is either the unfiltered list or a
 * filtered query over it, and searchKeyword swaps between them. Two change listeners do the work:
 * one keeps the title count current and finishes the screen when the group goes away, and
 * changeListener links the displayed results to the adapter. onDestroy detaches both before the
 * Realm is closed.
 */
package com.zenrimex.cyvabex.ui.group

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.SearchView
import androidx.databinding.DataBindingUtil
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenrimex.cyvabex.base.BaseActivityKt
import com.zenrimex.cyvabex.db.ServerGroup
import com.zenrimex.cyvabex.db.ServerGroupHelpers
import com.zenrimex.cyvabex.db.ServerMember
import com.zenrimex.cyvabex.dialog.ProgressDialogFragment
import com.zenrimex.cyvabex.events.newGroupMembersPage
import com.zenrimex.cyvabex.manager.MtcGroupManager
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.profile.JTProfileManager
import com.zenrimex.cyvabex.realm.RealmAdapterListener
import com.zenrimex.cyvabex.rx.JTRxView
import com.trello.rxlifecycle3.android.ActivityEvent
import com.zenrimex.cyvabex.ui.friends.RxAddFriend
import com.zenrimex.cyvabex.ui.infocard.InfoActivity
import com.zenrimex.cyvabex.utils.DrawableUtils
import com.zenrimex.cyvabex.utils.getAttrColor
import com.zenrimex.cyvabex.utils.MtcExtUtils
import com.zenrimex.cyvabex.utils.TintUtils
import com.zenrimex.cyvabex.view.AvatarView
import com.zenrimex.cyvabex.view.JTNameTextView
import com.cyvabex.R
import com.cyvabex.databinding.ActivityGroupMemberListBinding
import com.cyvabex.databinding.HeaderGroupMemberListBinding

import io.reactivex.Observable
import io.realm.Case
import com.zenrimex.cyvabex.realm.RealmHelper
import io.realm.Realm
import io.realm.OrderedRealmCollectionChangeListener
import io.realm.RealmResults

class GroupMemberListActivity : BaseActivityKt<ActivityGroupMemberListBinding>(),
    BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener,
    SearchView.OnQueryTextListener, SearchView.OnCloseListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Set only in onDidCreate, so the non-null accessor throws if it is read before then or after
     * the group lookup failed.
     */
    private var _serverGroup: ServerGroup? = null
    private val serverGroup: ServerGroup get() = _serverGroup!!
    /**
     * Either the same object as _allMemberList or a filtered query built from it; this is the list
     * the adapter shows and that changeListener is attached to.
     */
    private var _memberList: RealmResults<ServerMember>? = null
    private val memberList: RealmResults<ServerMember> get() = _memberList!!
    /**
     * Holds the unfiltered member results, and every search query is built from it, so a new
     * keyword is never applied on top of an earlier filter.
     */
    private var _allMemberList: RealmResults<ServerMember>? = null
    private val allMemberList: RealmResults<ServerMember> get() = _allMemberList!!
    private lateinit var adapter: GroupMemberListAdapter
    /**
     * One instance moves between lists: searchKeyword detaches it from the old memberList and
     * attaches it to the new one.
     */
    private lateinit var changeListener: OrderedRealmCollectionChangeListener<RealmResults<ServerMember>>
    // Opened with the screen (realmRequest) and closed in onDestroy.
    private val realm: Realm by lazy { RealmHelper.getInstance() }
    /**
     * Counts the unfiltered members, because the listener that updates it is attached while
     * memberList is still allMemberList; a search does not change the title number.
     */
    private var memberCount: Int = 0
    /**
     * Holds the last trimmed query, where an empty value means no filter.
     */
    private var keyword: String = ""

    override fun getClassName(): String {
        return "GroupMemberListActivity"
    }

    override fun getTrackFrom(): String {
        return "groupMemberList"
    }

    override fun getTitleStr(): String {
        // Before onDidCreate sets the group, the null-safe check picks the group title and the
        // count reads 0.
        return getTitleString()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_group_member_list
    }

    override fun realmRequest(): Boolean {
        return true
    }

    override fun onDidCreate(savedInstanceState: Bundle?) {
        super.onDidCreate(savedInstanceState)
        newGroupMembersPage()
        val groupId = intent.getStringExtra(ARG_GROUP_ID)
        _serverGroup = ServerGroupHelpers.getGroupById(realm, groupId)
        // Finishing before any query or listener is set up is what lets onDestroy rely on its
        // null-safe calls.
        if (_serverGroup == null) {
            finish()
            return
        }
        _allMemberList = ServerGroupHelpers.getServerMemberList(realm, groupId, false)
        // Same object at this point, so the listener added next is really on the full list and
        // stays there across searches.
        _memberList = allMemberList
        memberCount = memberList.size
        updateTitle()
        // Refreshes the title only when the size actually changes. For example, if 12 members drop
        // to 11, the title becomes "… (11)". An invalid group ends the screen instead.
        memberList.addChangeListener(OrderedRealmCollectionChangeListener<RealmResults<ServerMember>> { t, _ ->
            if (!serverGroup.isValid) {
                finish()
                return@OrderedRealmCollectionChangeListener
            }
            val newMemberCount = t.size
            if (newMemberCount != memberCount) {
                memberCount = newMemberCount
                updateTitle()
            }
        })
        adapter = GroupMemberListAdapter(memberList)
        // The add-members header appears for any non-family group, and for a family group only
        // when the current user owns it.
        if (!serverGroup.isFamily || serverGroup.isSelfOwner) {
            val headerBinding = DataBindingUtil.inflate<HeaderGroupMemberListBinding>(
                layoutInflater, R.layout.header_group_member_list, null, false)
            if (serverGroup.isFamily) {
                headerBinding.tvAddMembers.setVectorDrawableStart(R.drawable.ic_im_details_family_add_member)
            }
            // Throttled header taps each start the member picker, and binding to DESTROY ends the
            // subscription along with the screen.
            JTRxView.throttleClicks(headerBinding.tvAddMembers).flatMap {
                UiGroupHelper.pickUserForAddMember(serverGroup, this)
            }.compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe()
            adapter.addHeaderView(headerBinding.root)
        }
        adapter.onItemChildClickListener = this
        adapter.onItemClickListener = this
        // The cast gives the wrapper the listener type that addChangeListener expects for these
        // results.
        changeListener = RealmAdapterListener(adapter, 1) as OrderedRealmCollectionChangeListener<RealmResults<ServerMember>>
        memberList.addChangeListener(changeListener)
        adapter.bindToRecyclerView(binding.recyclerView)
        binding.refreshLayout.setOnRefreshListener(this)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Saved so that collapsing the search view can restore the toolbar's original inset.
        val contentInsetStart = binding.toolbar.contentInsetStartWithNavigation
        val searchView = SearchView(this)
        val closeButton = searchView.findViewById<View>(R.id.search_close_btn)
        if (closeButton is ImageView) {
            closeButton.setImageDrawable(
                DrawableUtils.tintColor(closeButton.drawable, getAttrColor(R.attr.themeColor)))
        }
        searchView.setOnQueryTextListener(this)
        searchView.queryHint = searchView.resources.getString(R.string.Search)
        searchView.findViewById<View>(R.id.search_plate).background = null
        // The query text field sits inside the SearchView's nested layouts
        val searchEditText = ((searchView.getChildAt(0) as LinearLayout).getChildAt(2) as LinearLayout)
            .getChildAt(1) as LinearLayout
        (searchEditText.getChildAt(0) as AutoCompleteTextView).apply {
            setHintTextColor(this@GroupMemberListActivity.getAttrColor(android.R.attr.textColorSecondary))
            setTextColor(this@GroupMemberListActivity.getAttrColor(android.R.attr.textColorPrimary))
            setHint(R.string.Name_and_number)
            textAlignment = View.TEXT_ALIGNMENT_VIEW_START
        }
        // The collapsible action view shows as a search icon until it is tapped, then expands into
        // the SearchView.
        val item = menu.add(Menu.NONE, Menu.FIRST, Menu.NONE, getString(R.string.Search))
            .setIcon(DrawableUtils.tintColor(AppCompatResources.getDrawable(this, R.drawable.ic_action_search),
                getAttrColor(R.attr.themeColor)))
            .setActionView(searchView)
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS or MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW)
        item.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
            override fun onMenuItemActionExpand(item: MenuItem): Boolean {
                // Setting the inset to zero lets the expanded SearchView start at the navigation
                // icon instead of leaving a gap.
                binding.toolbar.setContentInsetStartWithNavigation(0)
                return true
            }

            override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                binding.toolbar.setContentInsetStartWithNavigation(contentInsetStart)
                return true
            }
        })
        return true
    }

    override fun onDestroy() {
        // Both lists are detached before the Realm closes. The null-safe calls cover the case
        // where onDidCreate finished before assigning them.
        _allMemberList?.removeAllChangeListeners()
        _memberList?.removeAllChangeListeners()
        super.onDestroy()
        realm.close()
    }

    override fun onQueryTextChange(newText: String): Boolean {
        searchKeyword(newText)
        // Returning false leaves the SearchView's default handling in place.
        return false
    }

    override fun onQueryTextSubmit(query: String): Boolean {
        return false
    }

    override fun onClose(): Boolean {
        // Closing the search resets the keyword to empty, which restores the full list.
        searchKeyword()
        return false
    }

    /**
     * Trims the input first, so typing "Li " after "Li" returns early with nothing to redo. The
     * pattern "*Li*" matches "Li" anywhere in the name, sortKey or friend phone, ignoring case, so
     * "Alice" matches. Any '*' or '?' the user types also acts as a Realm wildcard.
     */
    private fun searchKeyword(inputString: String = "") {
        val trimString = inputString.trim()
        if (keyword == trimString) {
            return
        }
        keyword = trimString
        // The listener has to come off the outgoing results first; otherwise a discarded filtered
        // list would keep feeding changes to the adapter.
        memberList.removeChangeListener(changeListener)
        _memberList = if (keyword.isEmpty()) {
            allMemberList
        } else {
            allMemberList.where()
                .like("name", "*$keyword*", Case.INSENSITIVE)
                .or()
                .like("sortKey", "*$keyword*", Case.INSENSITIVE)
                .or()
                .like("serverFriend.phone", "*$keyword*", Case.INSENSITIVE)
                .findAll()
        }
        // The adapter receives the new results before the listener is reattached, so the listener
        // always reports on the list the adapter holds.
        adapter.setNewData(memberList)
        memberList.addChangeListener(changeListener)
    }

    private fun updateTitle() {
        setTitle(getTitleString())
    }

    /**
     * Builds the family or group title followed by the count in parentheses, for example "… (11)".
     */
    private fun getTitleString(): String {
        return "${getString(if (_serverGroup?.isFamily == true)
            R.string.Family_members else R.string.title_group_member_list)} ($memberCount)"
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        (adapter.getItem(position) as ServerMember?)?.let {
            // Takes the group from the tapped member itself; the !! on myMember throws when the
            // group has no entry for the current user.
            val person = Person.create(it)
                .putUserInfoAddFrom("Group")
                .putUserInfoGroupName(it.group.name)
                .putUserInfoMemberName(it.group.myMember!!.name)
            InfoActivity.launchUser(this, person, it.group.id)
        }
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // A null item, which getItem can return for a position it cannot map to data, ends the
        // handler early.
        val member = adapter.getItem(position) as ServerMember? ?: return
        if (view.id == R.id.avatar) {
            val person = Person.create(member)
                .putUserInfoAddFrom("Group")
                .putUserInfoGroupName(serverGroup.name)
                .putUserInfoMemberName(serverGroup.myMember!!.name)
            InfoActivity.launchUser(this, person, serverGroup.id)
        } else if (view.id == R.id.tvAction) {
            // The add-friend flow starts only for a uid that MtcExtUtils accepts; other taps on
            // the action button do nothing.
            if (MtcExtUtils.Mtc_UserIsValidUid(member.uid)) {
                val person = Person.create(member)
                    .putUserInfoAddFrom("Group")
                    .putUserInfoGroupName(serverGroup.name)
                    .putUserInfoMemberName(serverGroup.myMember!!.name)
                // The two callbacks show the progress dialog and then hide it around the
                // add-friend request.
                RxAddFriend(this).addFriend(person, this,
                    {
                        ProgressDialogFragment.show(this@GroupMemberListActivity)
                    }, {
                        ProgressDialogFragment.hide(this@GroupMemberListActivity)
                    }).subscribe()
            }
        }
    }

    /**
     * Runs the group-properties refresh and the member-list refresh together. doFinally stops the
     * spinner once the merged stream completes, fails or is disposed.
     */
    override fun onRefresh() {
        Observable.merge(MtcGroupManager.refreshGroupProperties(serverGroup.id),
            MtcGroupManager.refreshMemberList(serverGroup.id, -1L))
            .doFinally {
                binding.refreshLayout.isRefreshing = false
            }
            .compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe()
    }

    /**
     * Binds each member row to the large row layout and routes avatar and action-button taps to
     * the activity's onItemChildClick.
     */
    private class GroupMemberListAdapter(data: RealmResults<ServerMember>)
        : BaseQuickAdapter<ServerMember, BaseViewHolder>(R.layout.row_item_group_member_list_large, data) {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            val holder = super.onCreateViewHolder(parent, viewType)
            // Fixed view types, such as the header, are skipped because they contain no tvAction
            // to outline.
            if (!isFixedViewType(viewType)) {
                TintUtils.drawStrokeRoundView(holder.getView<View>(R.id.tvAction),
                    mContext.getAttrColor(R.attr.themeColor), 2.toFloat())
            }
            return holder
        }

        override fun convert(helper: BaseViewHolder, item: ServerMember) {
            helper.getView<AvatarView>(R.id.avatar).bindMember(item)
            helper.getView<JTNameTextView>(R.id.tvName).run {
                text = item.displayName
                setStatusObject(item)
            }
            // setGone shows a view when its flag is true. The label appears for the owner or the
            // current user and reads "Owner and you" when both apply.
            helper.setGone(R.id.tvAdminOrYou, item.isOwner || item.uid == JTProfileManager.getInstance().ueUid)
                .setText(R.id.tvAdminOrYou, when {
                    item.isOwner && item.uid == JTProfileManager.getInstance().ueUid ->
                        R.string.Owner_and_you
                    item.isOwner -> R.string.Owner
                    else -> R.string.You
                })
                .setGone(R.id.tvAction, (item.serverFriend == null || (!item.isFriend && !item.isBlocked))
                        && item.uid != JTProfileManager.getInstance().ueUid)
                .setGone(R.id.tvBlocked, item.isBlocked)
                .addOnClickListener(R.id.avatar)
                .addOnClickListener(R.id.tvAction)
        }
    }

    companion object {
        private const val ARG_GROUP_ID = "arg_group_id"

        /**
         * Passes only the group id. If no group has that id, onDidCreate closes the screen right
         * away.
         */
        fun launch(context: Context, groupId: String) {
            context.startActivity(Intent().setClass(context, GroupMemberListActivity::class.java)
                .putExtra(ARG_GROUP_ID, groupId))
        }
    }
}
