/*
 * Shows the user's Facebook friends who also have app accounts, lets the user search them, open a
 * profile, send a friend request or share an invite. onCreate attaches the adapter and starts
 * loadFriends once. loadFriends fetches Facebook friends (logging in again and retrying on reason
 * -139), maps their ids to app uids through UserCheckApi, attaches local server friend records,
 * drops entries without one, and watches those Realm records to refresh rows. facebookFriends is
 * the full list that filterFriends derives the shown rows from. loaded controls the search menu
 * item once updateFriendsView has run.
 */
package com.zenrimex.cyvabex.ui.addfriend

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.LinearLayout
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.github.stuxuhai.jpinyin.PinyinFormat
import com.github.stuxuhai.jpinyin.PinyinHelper
import com.google.common.collect.Lists
import com.zenrimex.cyvabex.social.SocialUserManager
import com.zenrimex.cyvabex.base.BaseActivityKt
import com.zenrimex.cyvabex.dialog.ProgressDialogFragment
import com.zenrimex.cyvabex.dialog.rx.RxSnsShareDialog
import com.zenrimex.cyvabex.facebook.FacebookFriendRepository
import com.zenrimex.cyvabex.facebook.FacebookLoginTask
import com.zenrimex.cyvabex.facebook.friends.FacebookFriend
import com.zenrimex.cyvabex.friend.ServerFriendManager
import com.zenrimex.cyvabex.friend.ServerFriend
import com.zenrimex.cyvabex.exception.JTException
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.rx.UserCheckApi
import com.zenrimex.cyvabex.rx.lifecycle.LifecycleEvent
import com.zenrimex.cyvabex.snsshare.SnsShareContentConfig
import com.zenrimex.cyvabex.snsshare.SnsShareInfo
import com.zenrimex.cyvabex.snsshare.SnsShareConfig
import com.zenrimex.cyvabex.ui.friends.RxAddFriend
import com.zenrimex.cyvabex.ui.infocard.InfoActivity
import com.zenrimex.cyvabex.utils.FriendUtils
import com.zenrimex.cyvabex.utils.DeviceUtils
import com.zenrimex.cyvabex.utils.getAttrColor
import com.zenrimex.cyvabex.utils.ToastUtils
import com.zenrimex.cyvabex.utils.TintUtils
import com.zenrimex.cyvabex.realm.RealmHelper
import com.zenrimex.cyvabex.view.AvatarView
import com.cyvabex.R
import com.cyvabex.databinding.ActivityFindFacebookFriendsBinding
import com.cyvabex.databinding.FacebookFriendsEmptyBinding
import com.cyvabex.databinding.FacebookFriendsFooterBinding
import unnamed.DisplayMetricsHelper
import io.reactivex.Observable
import io.realm.RealmResults

/**
 * Find Facebook friends.
 */
class FindFacebookFriendsActivity : BaseActivityKt<ActivityFindFacebookFriendsBinding>(), SearchView.OnCloseListener, SearchView.OnQueryTextListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {
    /**
     * App uids taken from the UserCheckApi result values; used as the Realm `in` filter for the
     * watched server friends.
     */
    private lateinit var uidList: Array<String>

    /**
     * Created in onCreate before loadFriends starts, so the Realm change listener and
     * updateFriendsView always find it initialised.
     */
    private lateinit var adapter: FacebookFriendAdapter

    /**
     * Kept so its change listener can be removed in onDestroy; stays null until the uid lookup has
     * succeeded.
     */
    private var friendsResults: RealmResults<ServerFriend>? = null

    /**
     * False until updateFriendsView runs; onPrepareOptionsMenu passes it to updateMenuItem for the
     * search item.
     */
    private var loaded = false
    private var query = ""

    /**
     * Full result list: fetched friends are appended, then it is replaced by the subset that has a
     * server friend. Search always filters from this list, never from the adapter's current data.
     */
    private var facebookFriends: MutableList<FacebookFriend> = Lists.newArrayList()

    override fun getPageName(): String {
        return "FindFacebookFriendsActivity"
    }

    override fun getTrackingName(): String {
        return "facebookList"
    }

    override fun getTitleText(): String {
        return ""
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_find_facebook_friends
    }

    override fun shouldShowToolbar(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.recyclerView.also {
            adapter = FacebookFriendAdapter().apply {
                onItemChildClickListener = this@FindFacebookFriendsActivity
                onItemClickListener = this@FindFacebookFriendsActivity
            }
            it.adapter = adapter
        }

        // The only place loading starts; there is no pull-to-refresh handler here, only the
        // refresh indicator driven by loadFriends.
        loadFriends()
    }

    override fun onDestroy() {
        // Detaching the Realm listener first keeps it from calling adapter notifications after the
        // activity is gone.
        friendsResults?.removeAllChangeListeners()
        super.onDestroy()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.search, menu)
        val toolbar = binding.toolbar

        // Captured before the expand listener is set, so collapsing restores the inset the toolbar
        // had when the menu was created.
        val inset = toolbar.contentInsetStartWithNavigation
        menu.findItem(R.id.action_search).also {
            it.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
                override fun onMenuItemActionExpand(item: MenuItem): Boolean {
                    // Drop the navigation inset while the search view is expanded.
                    binding.toolbar.setContentInsetStartWithNavigation(0)
                    return true
                }

                override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                    // Restore the original navigation inset.
                    binding.toolbar.setContentInsetStartWithNavigation(inset)
                    return true
                }
            })

            val searchView = it.actionView as SearchView
            searchView.setOnQueryTextListener(this)
            searchView.setOnCloseListener(this)
            searchView.queryHint = searchView.resources.getString(R.string.Search)

            // Remove the search plate background.
            ViewCompat.setBackground(searchView.findViewById<View>(R.id.search_plate), null)

            // Style the search text field.
            val viewGroup = searchView.getChildAt(0) as LinearLayout
            val viewGroup2 = viewGroup.getChildAt(2) as LinearLayout
            val viewGroup3 = viewGroup2.getChildAt(1) as LinearLayout
            val textView = viewGroup3.getChildAt(0) as AutoCompleteTextView
            textView.setHintTextColor(ContextCompat.getColor(this, R.color.toolbar_hint_text))
            textView.setTextColor(ContextCompat.getColor(this, R.color.toolbar_text))
            textView.setHint(R.string.Search)

            // RTL textView.
            if (DeviceUtils.isRtl()) {
                textView.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
            }
        }

        return super.onCreateOptionsMenu(menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // Runs again after invalidateOptionsMenu in updateFriendsView, which is how the change of
        // loaded reaches the search item.
        DisplayMetricsHelper.updateMenuItem(menu, R.id.action_search, loaded)

        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * Returning false leaves submit to SearchView's default handling; the list is already filtered
     * on every text change.
     */
    override fun onQueryTextSubmit(query: String): Boolean {
        return false
    }

    /**
     * Each keystroke refilters the full facebookFriends list rather than the previously filtered
     * rows.
     */
    override fun onQueryTextChange(newText: String): Boolean {
        filterFriends(newText)
        return false
    }

    /**
     * The default empty query restores the full list, the footer and the empty view.
     */
    override fun onClose(): Boolean {
        filterFriends()
        return false
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val friend = adapter.getItem(position) as FacebookFriend
        val person = Person.create(friend).putUserInfoTrackFrom(getTrackingName()).putUserInfoSource("Facebook")
        InfoActivity.launchUser(this, person)
    }

    /**
     * Only the add button acts; tvHeader clicks are also registered by the adapter but fall
     * through here.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (view.id == R.id.tvAction) {
            val friend = adapter.getItem(position) as FacebookFriend
            addFriend(friend)
        }
    }

    private fun loadFriends() {
        FacebookFriendRepository.getInstance().fetchFriends(this)
                // Log in to Facebook again and retry on error -139.
                .retryWhen { attempts ->
                    attempts.flatMap { throwable ->
                        if ((throwable as JTException).reason == -139) {
                            // On reason -139 this logs in again and binds the account; whatever
                            // boolean the bind yields (an error becomes false) makes retryWhen
                            // resubscribe to fetchFriends. Any other error ends the retries.
                            val facebookFriendLogin = FacebookLoginTask(this)
                            facebookFriendLogin.login().flatMap { socialAccountInfo ->
                                SocialUserManager.rxBindUserInfo(this@FindFacebookFriendsActivity, socialAccountInfo, false).onErrorReturnItem(false)
                            }
                        } else {
                            // Errors other than -139 pass downstream to the toast and finish
                            // handlers.
                            Observable.error(throwable)
                        }
                    }
                }
                .doOnNext { friends ->
                    facebookFriends.addAll(friends)
                }
                .map {
                    // Collect the Facebook uids.
                    val uidList = Lists.newArrayList<String>()
                    // Reads facebookFriends rather than the emitted batch, so every friend
                    // collected so far is sent to the uid check.
                    facebookFriends.forEach {
                        uidList.add(it.uid)
                    }
                    uidList
                }
                .flatMap { uidList ->
                    // Look up the app users (their uids) behind these Facebook ids.
                    UserCheckApi.check(uidList)
                            .doOnNext { userList ->
                                binding.refreshLayout.isRefreshing = false
                            }
                            .doOnSubscribe {
                                // The spinner turns on when the check starts and off when it
                                // returns; on error the activity finishes instead.
                                binding.refreshLayout.isRefreshing = true
                            }
                }
                .doOnNext { map ->
                    // Then get CyvaBex friend.
                    facebookFriends.forEach { facebookFriend ->
                        val serverFriend = ServerFriendManager.getFriend(RealmHelper.getInstance(), Person.create(facebookFriend).setUid(map[facebookFriend.uid]))
                        // map[facebookFriend.uid] is null when a Facebook id has no account, so
                        // the lookup usually finds nothing and the entry is dropped below. On a
                        // match the entry takes the server uid, so later Person.create calls carry
                        // the app uid.
                        if (serverFriend != null) {
                            facebookFriend.uid = serverFriend.uid
                            facebookFriend.setServerFriend(serverFriend)
                        }
                    }

                    // Filter non cyvabex user.
                    val facebookFriendsFilter = facebookFriends.filterTo(ArrayList()) {
                        // Keeping only entries with a server friend is what lets bindFriend and
                        // matchesQuery use serverFriend!! safely.
                        it.serverFriend != null
                    }
                    facebookFriends = facebookFriendsFilter

                    /**
                     * Observe the matching server friends and refresh
                     * every changed row of each change range.
                     */
                    uidList = map.values.toTypedArray()
                    // The result set is held in a field; Realm change listeners fire only while it
                    // stays referenced.
                    friendsResults = RealmHelper.getInstance()
                            .where(ServerFriend::class.java)
                            .`in`("uid", uidList)
                            .findAll()
                            .also {
                                it.addChangeListener { results, changeSet ->
                                    changeSet.changeRanges.forEach { range ->
                                        indices@ for (i in range.startIndex until range.startIndex + range.length) {
                                            for (k in 0 until adapter.data.size) {
                                                if (adapter.data[k].serverFriend == results[i]) {
                                                    adapter.notifyItemChanged(k)
                                                    break
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                }
                .doOnNext {
                    // Rows are published only after all server friends are attached and filtered.
                    updateFriendsView()
                }
                .doOnError {
                    // Both error handlers run in order: toast first, then finish.
                    // onErrorResumeNext swallows the error so the bare subscribe() gets none.
                    ToastUtils.show(this, getString(R.string.load_error_format, getString(R.string.facebook_friends_title)))
                }
                .doOnError {
                    finish()
                }
                .onErrorResumeNext(Observable.empty())
                .compose(bindUntilEvent(LifecycleEvent.DESTROY))
                .subscribe()
    }

    private fun updateFriendsView() {
        // Setting loaded before invalidateOptionsMenu makes the re-prepared menu see the new
        // value.
        loaded = true
        invalidateOptionsMenu()
        adapter.setNewData(facebookFriends)
        // An empty result shows an empty view with an invite button; otherwise the invite button
        // goes in a footer under the list.
        if (facebookFriends.isEmpty()) {
            val emptyViewBinding = DataBindingUtil.inflate<FacebookFriendsEmptyBinding>(
                    layoutInflater, R.layout.facebook_friends_empty, null, false)
            emptyViewBinding.inviteButton.setOnClickListener {
                inviteFriend()
            }
            adapter.setEmptyView(emptyViewBinding.root)
        } else {
            val header = DataBindingUtil.inflate<FacebookFriendsFooterBinding>(
                    layoutInflater, R.layout.facebook_friends_footer, null, false)
            header.inviteButton.setOnClickListener {
                inviteFriend()
            }
            adapter.addFooterView(header.root)
        }
    }

    /**
     * An empty query shows the full list with footer and empty view. Any other query shows only
     * matches, hides the footer and disables the empty view. For example, "an" keeps every friend
     * whose name, pinyin or visible id contains "an" in any case.
     */
    private fun filterFriends(query: String = "") {
        this.query = query
        val filter = query.isNotEmpty()

        // Disabling the empty view while searching keeps the invite prompt from appearing when a
        // search simply has no matches.
        adapter.isUseEmpty(!filter)
        if (adapter.footerLayoutCount > 0) {
            adapter.footerLayout.visibility = if (filter) View.GONE else View.VISIBLE
        }
        val filterList = if (filter) {
            facebookFriends.filter { friend ->
                matchesQuery(friend, query)
            }
        } else {
            facebookFriends
        }
        adapter.setNewData(filterList)
    }

    /**
     * Matching order is name, then pinyin, then CyvaBex id, all case-insensitive. For example,
     * "zhang" matches a name written in Chinese characters through its toneless pinyin.
     */
    private fun matchesQuery(friend: FacebookFriend, query: String): Boolean {
        val friendName = friend.name

        // Check input name ignore case.
        if (friendName.contains(query, true)) {
            return true
        }

        // Check pinyin ignore case.
        var pinyin = friendName
        // If conversion throws, pinyin stays as the name itself, so the next check repeats the
        // name match and returns false again.
        try {
            pinyin = PinyinHelper.convertToPinyinString(friendName, "", PinyinFormat.WITHOUT_TONE)
        } catch (e: Throwable) {
        }
        if (pinyin.contains(query, true)) {
            return true
        }

        /**
         * CyvaBex id ignore case, only when the id is shown.
         */
        if (FriendUtils.getCyvaBexIdVisibility(this, friend.serverFriend!!.cyvaBexId, false) == 0) {
            if (friend.serverFriend!!.cyvaBexId.contains(query, true)) {
                return true
            }
        }

        return false
    }

    private fun addFriend(friend: FacebookFriend) {
        // Built the same way as in onItemClick, so the request carries the same tracking name and
        // "Facebook" source.
        val person = Person.create(friend).putUserInfoTrackFrom(getTrackingName()).putUserInfoSource("Facebook")
        // The two lambdas show and hide the progress dialog around the request; the chain is
        // disposed at DESTROY.
        RxAddFriend(this).addFriend(person, this,
                { ProgressDialogFragment.show(this) }, { ProgressDialogFragment.hide(this) })
                .compose(bindUntilEvent(LifecycleEvent.DESTROY))
                .subscribe()
    }

    private fun inviteFriend() {
        val title = getString(R.string.Invite)
        // The share content uses the invite title and a share URL tagged with the source
        // "addFacebookButton".
        val shareTarget = SnsShareContentConfig.Builder(SnsShareContentConfig.getInviteTitle(), SnsShareContentConfig.getShareUrlSource("addFacebookButton")).build()
        val snsShareConfig = SnsShareConfig.Builder(2, shareTarget).build()
        // Shows the share dialog, casts each chosen result to SnsShareInfo and lets
        // snsShareTransformer perform the share until DESTROY.
        RxSnsShareDialog
                .Builder(this, title, snsShareConfig)
                .build()
                .request().cast(SnsShareInfo::class.java)
                .compose(RxSnsShareDialog.snsShareTransformer(this))
                .compose(bindUntilEvent(LifecycleEvent.DESTROY))
                .subscribe()
    }

    /**
     * Facebook friend adapter.
     */
    class FacebookFriendAdapter() : BaseQuickAdapter<FacebookFriend, BaseViewHolder>(R.layout.item_facebook_friend) {
        /**
         * Fixed view types such as the footer and the empty view have no tvAction, so only regular
         * rows get the outlined button with stroke width 2.0f.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            val holder = super.onCreateViewHolder(parent, viewType)

            if (!isFixedViewType(viewType)) {
                TintUtils.drawStrokeRoundView(holder.getView(R.id.tvAction),
                        mContext.getAttrColor(R.attr.actionTextColor),
                        2.0f)
            }

            return holder
        }

        override fun convert(helper: BaseViewHolder, item: FacebookFriend) {
            bindFriend(helper, item)
        }

        /**
         * Expects serverFriend to be set, since every row comes from the filtered list built in
         * loadFriends.
         */
        protected fun bindFriend(helper: BaseViewHolder, facebookFriend: FacebookFriend) {
            helper.apply {
                getView<AvatarView>(R.id.avatar).bindFriend(facebookFriend.serverFriend!!)

                // The section header is shown only on the row at adapter position 0.
                setText(R.id.tvHeader, R.string.facebook_friends_header)
                        .setGone(R.id.tvHeader, adapterPosition == 0)

                // Order matters: tvStatus reads tvAction's visibility set just before in the same
                // chain. For example, isFriend false and isRequested true hides the button and
                // shows the requested status.
                setVisible(R.id.tvAction, !facebookFriend.isFriend && !facebookFriend.isRequested)
                        .setText(R.id.tvAction, R.string.add_friend)
                        .setVisible(R.id.tvStatus, getView<View>(R.id.tvAction).visibility != View.VISIBLE)
                        .setText(R.id.tvStatus, if (facebookFriend.isFriend) R.string.status_friend else R.string.status_requested)
                        .setText(R.id.tvName, facebookFriend.name)
                        .setGone(R.id.tvCyvaBexId, FriendUtils.getCyvaBexIdVisibility(mContext, facebookFriend.serverFriend!!.cyvaBexId, false) == 0)
                        .setText(R.id.tvCyvaBexId, facebookFriend.serverFriend!!.cyvaBexId)
                        .addOnClickListener(R.id.tvAction)
                        .addOnClickListener(R.id.tvHeader)
            }
        }
    }
}
