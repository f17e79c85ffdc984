/*
 * Runs a local search screen: every change of the query text, and every change to the friend list,
 * posts a TabSearchKey on JTRxBus. A stream set up in onViewCreatedSupport debounces those keys,
 * runs Realm queries for conversations, friends, groups and members, and wraps the result in
 * TabSearchData. It then hands that data to the adapter on the main thread. Tapping a result acts
 * according to the home screen's selected tab: it opens a chat, starts a call, offers an invite or
 * opens an info page. The stream and the Realm listener both end with the view.
 */
package com.zenrimex.cyvabex.ui.tabsearch

import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.AutoCompleteTextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zenrimex.cyvabex.MainSupportActivity
import com.zenrimex.cyvabex.base.BaseSupportFragmentKt
import com.zenrimex.cyvabex.db.ServerGroupHelpers
import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog
import com.zenrimex.cyvabex.dialog.rx.RxSnsShareDialog
import com.zenrimex.cyvabex.fix.FixAndroidBug5497Workaround
import com.zenrimex.cyvabex.friend.ServerFriend
import com.zenrimex.cyvabex.friend.ServerFriendManager
import com.zenrimex.cyvabex.im.ChatSupportFragment
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.realm.RealmHelper
import com.zenrimex.cyvabex.rx.JTRxBus
import com.zenrimex.cyvabex.rx.RxSchedulers
import com.trello.rxlifecycle3.android.FragmentEvent
import com.zenrimex.cyvabex.snsshare.SnsShareConfig
import com.zenrimex.cyvabex.snsshare.SnsShareContentConfig
import com.zenrimex.cyvabex.snsshare.SnsShareInfo
import com.zenrimex.cyvabex.ui.group.GroupInfoActivity
import com.zenrimex.cyvabex.ui.group.UiGroupHelper
import com.zenrimex.cyvabex.ui.infocard.InfoActivity
import com.zenrimex.cyvabex.utils.MtcExtUtils.Mtc_GroupIsValidGroupId
import com.zenrimex.cyvabex.utils.MtcExtUtils.Mtc_UserIsValidUid
import com.zenrimex.cyvabex.utils.initSearchMenu
import com.zenrimex.cyvabex.utils.MtcExtUtils.uri2Phone
import com.cyvabex.R
import com.cyvabex.databinding.FragmentSupportTabSearchBinding
import com.cyvabex.ui.JTCallDelegate
import io.reactivex.Observable
import io.realm.Case
import io.realm.RealmResults
import org.cyvabex.kotlin.stdlib.app.FragmentViewDataBindingProperty
import java.util.concurrent.TimeUnit

class TabSearchSupportFragment : BaseSupportFragmentKt(R.layout.fragment_support_tab_search),
    androidx.appcompat.widget.SearchView.OnQueryTextListener,
    BaseQuickAdapter.OnItemClickListener,
    BaseQuickAdapter.OnItemChildClickListener,
    FixAndroidBug5497Workaround.KeyboardListener {

    private val binding: FragmentSupportTabSearchBinding by FragmentViewDataBindingProperty()
    /**
     * Last text seen by onQueryTextChange. The friend listener re-posts it so the current results
     * refresh when friend data changes; before any typing it is empty, which gives the empty
     * result.
     */
    private var keyword: String = ""
    /**
     * Written by onKeyboardPopsUp and read by the scroll listener; starting as true lets the first
     * drag hide the keyboard before any keyboard report arrives.
     */
    private var isKeyboardPopUp: Boolean = true

    /**
     * Assigned in onCreateOptionsMenuSupport, so onKeyboardPopsUp must not run before the menu is
     * created, or this lateinit access throws.
     */
    private lateinit var autoCompleteTextView: AutoCompleteTextView
    private lateinit var adapter: TabSearchAdapter
    /**
     * Held in a field so onDestroyView can remove the change listener registered on it.
     */
    private lateinit var serverFriends: RealmResults<ServerFriend>

    override fun realmRequest(): Boolean = true

    override fun getSupportToolbar(): Toolbar
        = binding.toolbar

    override fun getSupportHideSoftInput(): Boolean
        = true

    override fun onViewCreatedSupport(view: View, savedInstanceState: Bundle?) {
        super.onViewCreatedSupport(view, savedInstanceState)

        // Starts with an empty keyword and no data; rows only arrive through setSearchData.
        adapter = TabSearchAdapter("", null)
        adapter.onItemClickListener = this
        adapter.onItemChildClickListener = this
        adapter.bindToRecyclerView(binding.recyclerView)

        // With a 500 ms debounce, typing "a", "ab", "abc" quickly runs only one query, for "abc".
        // switchMap then drops a search still in flight when a newer keyword arrives.
        JTRxBus.toObservable(TabSearchKey::class.java)
            .debounce(500, TimeUnit.MILLISECONDS)
            .map {
                it.keyword
            }
            .switchMap {
                // An empty keyword skips Realm entirely. A whitespace-only keyword is not empty
                // here and is still queried; setSearchData treats it as blank.
                if (TextUtils.isEmpty(it)) {
                    Observable.just(TabSearchRet.newEmptyInstance())
                } else {
                    // debounce without a scheduler emits on RxJava's computation scheduler, so
                    // this Realm instance is opened on that thread. The `use` block closes it
                    // after the result is built.
                    RealmHelper.getInstance().use { realm ->
                        Observable.just(
                            TabSearchRet.newFilterInstance(
                                realm,
                                it,
                                TabSearchUtils.getConversationList(realm, it, Case.INSENSITIVE),
                                TabSearchUtils.getServerFriendList(realm, it, Case.INSENSITIVE),
                                TabSearchUtils.getServerGroupList(realm, it, Case.INSENSITIVE),
                                TabSearchUtils.getServerMemberList(realm, it, Case.INSENSITIVE)
                            )
                        )
                    }
                }
            }
            .map {
                TabSearchData(it)
            }
            .observeOn(RxSchedulers.mainThread())
            .doOnNext {
                setSearchData(it)
            }
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe()

        // 监听联系人数据改变
        serverFriends = ServerFriendManager.getFriendList(realm) as RealmResults<ServerFriend>
        // Any friend change re-posts the current keyword; this still passes the debounce, so a
        // burst of changes gives one refresh.
        serverFriends.addChangeListener {
            JTRxBus.post(TabSearchKey(keyword))
        }

        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Only the start of a finger drag hides the keyboard, and only while it is
                // reported as shown.
                if (isKeyboardPopUp && newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    hideSoftInput()
                }
                super.onScrollStateChanged(recyclerView, newState)
            }
        })
    }

    override fun onCreateOptionsMenuSupport(menu: Menu) {
        binding.toolbar.inflateMenu(R.menu.menu_tab_search)

        val searchItem = menu.findItem(R.id.search)
        searchItem.initSearchMenu(requireContext(), this, R.string.Search, binding.toolbar)
        // Expanding at once shows the search field on entry. search_src_text is the text field
        // inside the SearchView's action view.
        searchItem.expandActionView()
        val view = searchItem.actionView!!
        autoCompleteTextView = view.findViewById(R.id.search_src_text)
        searchItem.setOnActionExpandListener(
            object : MenuItem.OnActionExpandListener {
                override fun onMenuItemActionExpand(item: MenuItem): Boolean {
                    return true
                }

                // Collapsing the search closes this whole screen via pop(). Returning false stops
                // the collapse from being carried out on the item itself.
                override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                    pop()
                    return false
                }
            }
        )
        super.onCreateOptionsMenuSupport(menu)
    }

    override fun onQueryTextChange(newText: String): Boolean {
        keyword = newText
        JTRxBus.post(TabSearchKey(newText))
        // Returning false leaves the SearchView's default handling in place.
        return false
    }

    /**
     * Submitting adds nothing, since results already follow each text change.
     */
    override fun onQueryTextSubmit(query: String?) = false

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val tabSearchItem = adapter.getItem(position) as TabSearchItem<*>
        // Non-data rows and rows without a person are ignored.
        if (!tabSearchItem.isDataType) {
            return
        }
        val person = tabSearchItem.newPerson ?: return
        val mainSupportActivity = requireActivity() as MainSupportActivity
        val homeFragment = mainSupportActivity.homeFragment.primaryFragment
        // Chats tab opens a chat. Calls tab starts a group call for a valid group id, a video call
        // for a valid user id, and otherwise asks to invite the person. Any other tab opens the
        // group or user info page.
        when (homeFragment!!.selectedTab) {
            MainSupportActivity.TAB_CHATS -> {
                start(ChatSupportFragment.getNewFragment(person), 2)
            }
            MainSupportActivity.TAB_CALLS -> {
                if (Mtc_GroupIsValidGroupId(person.uid)) {
                    startConf(person)
                } else if (Mtc_UserIsValidUid(person.uid)) {
                    startVideoCall(person)
                } else {
                    RxBasicConfirmDialog.Builder(this)
                        .setMessage(getString(R.string.title_invite_friend_for_video_call, person.displayName))
                        .setPositiveButtonText(getString(R.string.Invite))
                        .setNegativeButtonText(getString(R.string.Cancel))
                        .build()
                        .request()
                        .filter {
                            // Only a confirmed dialog (true) goes on to the share step.
                            it
                        }
                        .flatMap {
                            // A non-blank phone is used as is, and a blank one falls back to
                            // uri2Phone(person.uri). A null phone skips both and becomes "", even
                            // if a uri exists.
                            val phone = person.phone?.let {
                                it.ifBlank {
                                    uri2Phone(person.uri)
                                }
                            } ?: ""
                            val title = "${getString(R.string.Invite)} ${person.displayName}"
                            val contentConfig = SnsShareContentConfig.Builder(SnsShareContentConfig.getInviteTitle(), SnsShareContentConfig.getInviteUrl()).build()
                            val config =
                                SnsShareConfig.Builder(2, contentConfig)
                                    .setPhone(phone).build()
                            // The share dialog's result is cast to SnsShareInfo and passed to the
                            // share transformer, which needs the hosting activity.
                            RxSnsShareDialog.Builder(this, title, config).build().request().cast(SnsShareInfo::class.java).compose(RxSnsShareDialog.snsShareTransformer(requireActivity()))
                        }
                        .subscribe()
                }
            }
            else -> {
                if (Mtc_GroupIsValidGroupId(person.uid)) {
                    GroupInfoActivity.launch(this, person)
                } else {
                    InfoActivity.launchUser(this, person)
                }
            }
        }
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The nullable cast lets a missing item end the handler instead of throwing.
        val tabSearchItem = adapter.getItem(position) as TabSearchItem<*>? ?: return
        if (!tabSearchItem.isDataType) {
            return
        }
        // Only avatar taps act here, opening the group or user info page.
        if (view.id == R.id.avatarView) {
            val person = tabSearchItem.newPerson ?: return
            if (Mtc_GroupIsValidGroupId(person.uid)) {
                GroupInfoActivity.launch(this, person)
            } else {
                InfoActivity.launchUser(this, person)
            }
        }
    }

    override fun onKeyboardPopsUp(isKeyboardPopUp: Boolean) {
        // When the keyboard goes away, clearing focus removes the cursor from the field. The
        // stored flag is what the scroll listener checks.
        if (!isKeyboardPopUp) {
            autoCompleteTextView.clearFocus()
        }
        this.isKeyboardPopUp = isKeyboardPopUp
    }

    override fun onDestroyView() {
        // Removing the listener here keeps friend changes from posting keys for a view that no
        // longer exists.
        serverFriends.removeAllChangeListeners()
        super.onDestroyView()
    }

    private fun startConf(person: Person) {
        // 直接发起群组电话
        UiGroupHelper.pickUsersForGroupCall(this, ServerGroupHelpers.getGroupById(realm, person.uid), 6)
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe()
    }

    private fun startVideoCall(person: Person) {
        // The trackFrom value ("tabSearch") is passed along with the call request.
        JTCallDelegate.callWithCheckPermission(this, person, true, trackFrom)
    }


    override fun getTrackFrom(): String {
        return "tabSearch"
    }

    override fun getClassName(): String {
        return "TabSearchSupportFragment"
    }

    private fun setSearchData(tabSearchData: TabSearchData) {
        // A blank keyword hides the empty view, so no "no results" page shows before typing. The
        // adapter still receives that result's data.
        if (tabSearchData.keyword.isBlank()) {
            // 空界面
            adapter.isUseEmpty(false)
            adapter.setData(tabSearchData.keyword, tabSearchData.data)
        } else {
            // 搜索结果
            if (adapter.emptyViewCount == 0) {
                val emptyView = View.inflate(requireContext(), R.layout.item_no_results, null)
                adapter.emptyView = emptyView
            }
            adapter.isUseEmpty(true)
            // only top
            if (adapter.setData(tabSearchData.keyword, tabSearchData.data)) {
                (binding.recyclerView.layoutManager!!).scrollToPosition(0)
            }
        }
    }
}
