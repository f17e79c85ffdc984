/*
 * Shows two live lists read from the activity's realm: friend-request records sorted newest first,
 * and recommended contacts from RecommendQuery. The recommendation adapter owns the outer
 * RecyclerView. The request list sits in a header that updateEmptyViews adds to that adapter.
 * Change listeners on both query results call updateEmptyViews with both sizes, so the header, the
 * label and the empty views follow the data. Taps open the info screen, the action button accepts
 * a request or adds or invites a contact, and a long press uses the point stored by onTouch to
 * place a delete menu. Every chain bound with bindUntilEvent is disposed on DESTROY.
 */
package com.zenrimex.cyvabex.ui.friends

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenrimex.cyvabex.MainActivity
import com.zenrimex.cyvabex.base.BaseActivityKt
import com.zenrimex.cyvabex.db.ContactDb
import com.zenrimex.cyvabex.db.ContactRecord
import com.zenrimex.cyvabex.dialog.ProgressDialogFragment
import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog
import com.zenrimex.cyvabex.dialog.rx.RxSnsShareDialog
import com.zenrimex.cyvabex.snsshare.SnsShareInfo
import com.zenrimex.cyvabex.friend.FriendManager
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.popup.PopupMenu2
import com.zenrimex.cyvabex.presence.PresenceHelper
import com.zenrimex.cyvabex.realm.AdapterChangeListener
import com.zenrimex.cyvabex.realm.FriendRealm
import com.zenrimex.cyvabex.realm.RecommendContact
import com.zenrimex.cyvabex.realm.RecommendQuery
import com.zenrimex.cyvabex.rx.RxTransformers
import com.zenrimex.cyvabex.rx.lifecycle.LifecycleEvent
import com.zenrimex.cyvabex.snsshare.ShareConstants
import com.zenrimex.cyvabex.snsshare.SnsShareConfig
import com.zenrimex.cyvabex.ui.addfriend.AddFriendsActivity
import com.zenrimex.cyvabex.ui.infocard.InfoActivity
import com.zenrimex.cyvabex.utils.DeviceUtils
import com.zenrimex.cyvabex.utils.DialogUtil
import com.zenrimex.cyvabex.utils.PhoneUtils
import com.zenrimex.cyvabex.utils.getAttrColor
import com.zenrimex.cyvabex.utils.ToastUtils
import com.zenrimex.cyvabex.utils.ViewUtils
import com.zenrimex.cyvabex.view.AvatarView
import com.cyvabex.R
import com.cyvabex.databinding.ActivityNewFriendsBinding
import com.cyvabex.databinding.EmptyFriendRequestsBinding
import com.cyvabex.databinding.EmptyNewFriendsBinding
import com.cyvabex.databinding.HeaderFriendRequestsBinding
import com.cyvabex.cloud.lemon.Mtc
import com.cyvabex.ui.PreferenceUtils
import io.reactivex.Observable
import io.realm.RealmResults
import io.realm.Sort

/**
 * Serves as the touch listener and as the click, child-click and long-click listener for both
 * adapters, so each callback branches on the item's type rather than on the adapter.
 */
class NewFriendsListActivity : BaseActivityKt<ActivityNewFriendsBinding>(), View.OnTouchListener,
        BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemLongClickListener {

    /**
     * Set on each ACTION_DOWN on a data row and read by onItemLongClick to anchor the popup; while
     * it is still null a long press shows no menu.
     */
    private var lastTouch: TouchPoint? = null

    /**
     * Live realm results assigned in onCreate before any adapter or listener reads them; both feed
     * their adapters directly.
     */
    private lateinit var friendRequests: RealmResults<ContactRecord>
    private lateinit var recommendFriends: RealmResults<RecommendContact>

    /**
     * Both are created in onCreate; updateEmptyViews reads both, so it must not run before they
     * exist.
     */
    private lateinit var friendRequestAdapter: FriendRequestAdapter
    private lateinit var recommendFriendAdapter: RecommendFriendAdapter

    override fun getLayoutResId() = R.layout.activity_new_friends

    override fun getPageName() = "NewFriendsActivity"

    override fun getTrackFrom() = "newFriendsListActivity"

    override fun getTitleText() = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Both queries must exist before the adapters and listeners below, which read each other's
        // result sizes.
        recommendFriends = RecommendQuery.queryNewToDisplay(realm)
        friendRequests = realm
                .where(ContactRecord::class.java)
                .sort("timestamp", Sort.DESCENDING)
                .findAll()

        // Only this adapter is bound to the screen's RecyclerView; the request adapter is attached
        // later to the header's nested list.
        recommendFriendAdapter = RecommendFriendAdapter(recommendFriends).apply {
            setOnItemChildClickListener(this@NewFriendsListActivity)
            onItemClickListener = this@NewFriendsListActivity
            onItemLongClickListener = this@NewFriendsListActivity
            bindToRecyclerView(binding.recyclerView)
        }
        // Each listener passes its own new size and reads the other list's current size, so
        // updateEmptyViews always gets both counts.
        recommendFriends.addChangeListener(object : AdapterChangeListener<RecommendContact>(recommendFriendAdapter, 1) {
            override fun onSizeChanged(size: Int) {
                updateEmptyViews(friendRequests.size, size)
            }
        })

        friendRequestAdapter = FriendRequestAdapter(friendRequests).apply {
            setOnItemChildClickListener(this@NewFriendsListActivity)
            onItemClickListener = this@NewFriendsListActivity
            onItemLongClickListener = this@NewFriendsListActivity
        }
        // Registered after both adapters exist, since updateEmptyViews may attach
        // friendRequestAdapter to the header.
        friendRequests.addChangeListener(object : AdapterChangeListener<ContactRecord>(friendRequestAdapter, 0) {
            override fun onSizeChanged(size: Int) {
                updateEmptyViews(size, recommendFriends.size)
            }
        })
        // Sets the starting header and empty state; the listeners above only cover changes after
        // this point.
        updateEmptyViews(friendRequests.size, recommendFriends.size)
    }

    override fun onDestroy() {
        // Listeners are removed before super.onDestroy so no realm change reaches the adapters of
        // a finished screen.
        friendRequests.removeAllChangeListeners()
        recommendFriends.removeAllChangeListeners()
        ContactDb.release()

        super.onDestroy()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // MENU_ADD is the id that onOptionsItemSelected matches to open AddFriendsActivity.
        menu.add(Menu.NONE, MENU_ADD, Menu.NONE, R.string.add_friends)
                .setIcon(R.drawable.ic_add_friend)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == MENU_ADD) {
            AddFriendsActivity.start(this, "friendsNewFriends")
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        // When PreferenceUtils.isLastActivity is true, MainActivity is started on its default tab
        // before the normal back handling finishes this screen.
        if (PreferenceUtils.isLastActivity(this)) {
            MainActivity.launch(this, MainActivity.DEFAULT_TAB)
        }
        super.onBackPressed()
    }

    override fun showsHomeAsUp() = true

    /**
     * Picks one of two layouts from the two counts. Both 0: the header is removed and a full-page
     * empty view is used. Otherwise the header carrying the request list is added once, the "may
     * know" label is hidden when there are no recommendations, and the request list gets its own
     * empty view. Example: 0 requests and 3 recommendations go to the else branch, keep the label
     * visible and give the header the empty-requests view. Removing the header drops the nested
     * list, so a later non-zero count inflates a new header.
     */
    fun updateEmptyViews(requestsSize: Int, recommendsSize: Int) {
        if (requestsSize == 0 && recommendsSize == 0) {
            recommendFriendAdapter.isUseEmpty(true)
            recommendFriendAdapter.removeAllHeaderView()
            // The guard keeps repeated size changes from inflating a new empty view each time.
            if (recommendFriendAdapter.emptyViewCount == 0) {
                val emptyBinding = DataBindingUtil.inflate<EmptyNewFriendsBinding>(
                    layoutInflater, R.layout.empty_new_friends, null, false)
                recommendFriendAdapter.setEmptyView(emptyBinding.root)
            }
        } else {
            recommendFriendAdapter.isUseEmpty(false)
            // The header is built only once; its nested RecyclerView shows friendRequestAdapter.
            if (recommendFriendAdapter.headerLayoutCount == 0) {
                val headerBinding = DataBindingUtil.inflate<HeaderFriendRequestsBinding>(
                    layoutInflater, R.layout.header_friend_requests, null, false)
                headerBinding.rvRequest.adapter = friendRequestAdapter
                recommendFriendAdapter.addHeaderView(headerBinding.root)
            }

            // Reads the binding back from the first header child, which is the root added above;
            // findBinding can give null, hence the safe calls.
            val headerBinding = DataBindingUtil.findBinding<HeaderFriendRequestsBinding>(
                    recommendFriendAdapter.headerLayout.getChildAt(0))
            headerBinding?.tvHeaderMayKnow?.visibility = if (recommendsSize == 0) View.GONE else View.VISIBLE

            // The request empty view is set only once, on the first time the request list is empty
            // while the header is shown.
            if (requestsSize == 0 && friendRequestAdapter.emptyViewCount == 0) {
                val emptyBinding = DataBindingUtil.inflate<EmptyFriendRequestsBinding>(
                        layoutInflater, R.layout.empty_friend_requests, null, false)
                friendRequestAdapter.setEmptyView(emptyBinding.root)
            }
        }
    }

    /**
     * Items come back as Any because both adapters are typed BaseQuickAdapter<Any, ...>. A request
     * opens InfoActivity with the extra null and true arguments. A recommendation adds its contact
     * source and tracking tags first.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = adapter.getItem(position)
        when (item) {
            is ContactRecord -> {
                val person = Person.create(item).putUserInfoTrackFrom(getTrackFrom())
                InfoActivity.show(this, person, null, true)
            }
            is RecommendContact -> {
                val person = Person.create(item)
                        .putUserInfoTrackFrom(getTrackFrom())
                        .putContactSource(item.getContactSource())
                        .putTrackPage("friends.newFriends")
                        .putTrackEventValue("friends")
                InfoActivity.show(this, person)
            }
        }
    }

    /**
     * Child clicks come from the ids registered with addOnClickListener in the bind methods; only
     * tvAction and avatarView are matched here.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = adapter.getItem(position)
        when (item) {
            is ContactRecord -> { // Handle friend request
                when {
                    view.id == R.id.tvAction -> { // Accept friend request
                        acceptFriendRequest(item)
                    }
                    view.id == R.id.avatarView -> { // Show info
                        InfoActivity.show(this, Person.create(item).putUserInfoTrackFrom(getTrackFrom()), null, true)
                    }
                }
            }
            is RecommendContact -> { // Handle recommend
                when {
                    // An already added contact goes straight to addOrInviteContact. Otherwise the
                    // share dialog runs first and calls addOrInviteContact for each share it
                    // emits.
                    view.id == R.id.tvAction -> if (item.isAdded) {
                        addOrInviteContact(item)
                    } else {
                        shareInvitation(item)
                    }
                    view.id == R.id.avatarView -> {
                        val person = Person.create(item)
                                .putUserInfoTrackFrom(getTrackFrom())
                                .putContactSource(item.getContactSource())
                                .putTrackPage("friends.newFriends")
                                .putTrackEventValue("friends")
                        InfoActivity.show(this, person)
                    }
                }
            }
        }
    }

    /**
     * Runs the popup, then the confirm dialog; filter keeps only a true answer. The item is read
     * by position only after confirmation. A request is deleted through ContactDb by its server
     * uid, and a recommendation's uid goes to FriendRealm.add. Returning true marks the long press
     * as handled even when no touch point was recorded.
     */
    override fun onItemLongClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int): Boolean {
        lastTouch?.let {
            PopupMenu2(view, it.rawX, it.rawY, it.x, it.y, listOf(getString(R.string.delete)))
                    .flatMap {
                        RxBasicConfirmDialog.Builder(this)
                                .setTitle(getString(R.string.delete))
                                .setMessage(getString(R.string.delete_friend_confirm))
                                .setPositiveButtonText(getString(R.string.ok))
                                .build().request()
                    }
                    .filter { it }
                    .doOnNext {
                        val item = adapter.getItem(position)
                        when (item) {
                            is ContactRecord -> {
                                val uid = item.serverFriend.uid
                                ContactDb.deleteRequest(realm, uid)
                            }
                            is RecommendContact -> FriendRealm.add(item.uid)
                        }
                    }
                    .compose(bindUntilEvent(LifecycleEvent.DESTROY))
                    .subscribe()
        }
        return true
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // Only the press start is kept, in both view-local and screen coordinates, because
        // PopupMenu2 takes both.
        if (event.action == MotionEvent.ACTION_DOWN) {
            lastTouch = TouchPoint(event.x, event.y, event.rawX, event.rawY)
        }
        // Returning false lets the row's own click and long-click handling still run after the
        // touch is recorded.
        return false
    }

    /**
     * Inner class so it can register the activity as each row's touch listener; convert casts
     * because the adapter is typed Any.
     */
    inner class FriendRequestAdapter(data: RealmResults<ContactRecord>)
        : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_new_friend, data) {

        public override fun convert(helper: BaseViewHolder, item: Any) {
            bindFriendRequest(helper, item as ContactRecord)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            return super.onCreateViewHolder(parent, viewType).apply {
                // isFixedViewType is true for the library's header, footer, empty and loading
                // views, so only data rows get the touch listener and tint.
                if (!isFixedViewType(viewType)) {
                    itemView.setOnTouchListener(this@NewFriendsListActivity)
                    // Tinted once per holder because the accept button's color never changes
                    // between requests.
                    ViewUtils.tint(getView<View>(R.id.tvAction), mContext.getAttrColor(R.attr.themeColor), 2f)
                }
            }
        }

        protected fun bindFriendRequest(helper: BaseViewHolder, friendRequest: ContactRecord) {
            (helper.getView<View>(R.id.avatarView) as AvatarView).setFriend(friendRequest.serverFriend)
            // setGone shows the badge only for incoming requests from someone not yet a friend.
            // The conditions make exactly one of tvAction and tvStatus visible. Example: isFriend
            // false and isHandled true hide "accept" and show request_handled. tvName takes the
            // server friend's nickname, tvContent the record's own nickname.
            helper.setGone(R.id.vBadge, !friendRequest.isOutgoing && !friendRequest.serverFriend.isFriend)
                    .setText(R.id.tvAction, R.string.accept)
                    .setVisible(R.id.tvAction, !friendRequest.serverFriend.isFriend && !friendRequest.isHandled)
                    .setText(R.id.tvStatus, if (friendRequest.serverFriend.isFriend) R.string.added else R.string.request_handled)
                    .setVisible(R.id.tvStatus, friendRequest.serverFriend.isFriend || friendRequest.isHandled)
                    .setText(R.id.tvName, friendRequest.serverFriend.nickname)
                    .setText(R.id.tvContent, friendRequest.nickname)
                    .addOnClickListener(R.id.layoutContent)
                    .addOnClickListener(R.id.tvAction)
                    .addOnClickListener(R.id.avatarView)
        }
    }

    /**
     * Rows here are set up in the same way as the request rows, except that the button's tint is
     * chosen per contact at bind time.
     */
    inner class RecommendFriendAdapter(data: RealmResults<RecommendContact>)
        : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_new_friend, data) {

        public override fun convert(holder: BaseViewHolder, item: Any) {
            bindContact(holder, item as RecommendContact)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            return super.onCreateViewHolder(parent, viewType).also {
                if (!isFixedViewType(viewType)) {
                    it.itemView.setOnTouchListener(this@NewFriendsListActivity)
                }
            }
        }

        /**
         * The button color depends on isAdded: the theme color for a contact that can be added,
         * invite_text for an invite. Since holders are reused, both tint and text color are set on
         * every bind.
         */
        protected fun bindContact(helper: BaseViewHolder, contact: RecommendContact) {
            (helper.getView<View>(R.id.avatarView) as AvatarView).setContact(contact)

            ViewUtils.tint(helper.getView<View>(R.id.tvAction), if (contact.isAdded) {
                mContext.getAttrColor(R.attr.themeColor)
            } else {
                ContextCompat.getColor(mContext, R.color.invite_text)
            }, 2f)

            helper.setVisible(R.id.tvAction, true)
                    .setText(R.id.tvAction, if (contact.isAdded) R.string.add else R.string.invite)
                    .setTextColor(R.id.tvAction, if (contact.isAdded) {
                        mContext.getAttrColor(R.attr.themeColor)
                    } else {
                        ContextCompat.getColor(mContext, R.color.invite_text)
                    })
                    .setVisible(R.id.tvStatus, helper.getView<View>(R.id.tvAction).visibility != View.VISIBLE)
                    .setText(R.id.tvStatus, if (contact.isSent) R.string.added else R.string.not_added)
                    .setText(R.id.tvName, contact.name)
                    .addOnClickListener(R.id.layoutContent)
                    .addOnClickListener(R.id.tvAction)
                    .addOnClickListener(R.id.avatarView)

            // tvContent gets one of three texts: the recommended hint for source
            // "from_new_recommend"; the formatted number when mutualCount is below 2 (0 or 1); or
            // the mutual-friends string for 2 or more, e.g. 3 gives the string with "3".
            if ("from_new_recommend" == contact.source) {
                helper.setText(R.id.tvContent, R.string.recommended_friend_hint)
            } else {
                if (contact.mutualCount < 2) {
                    helper.setText(R.id.tvContent, PhoneUtils.formatNumber(contact.number))
                    if (DeviceUtils.isRtl()) {
                        // Phone numbers are always shown left to right
                        helper.getView<TextView>(R.id.tvContent).textDirection = if ("phone" == PhoneUtils.numberType(contact.number)) {
                            View.TEXT_DIRECTION_LTR
                        } else {
                            View.TEXT_DIRECTION_FIRST_STRONG
                        }
                    }
                    // The early return skips the reset below, so the LTR direction set for a phone
                    // row stays in place.
                    return
                }

                helper.setText(R.id.tvContent, getString(R.string.mutual_friends_count, contact.mutualCount.toString()))
            }

            // Holders are reused, so this resets a direction that an earlier phone-number row may
            // have forced to LTR.
            if (DeviceUtils.isRtl()) {
                helper.getView<View>(R.id.tvContent).textDirection = View.TEXT_DIRECTION_FIRST_STRONG
            }
        }
    }

    /**
     * Chain: delay transformer, then syncPresence with the request key, the uid, the nickname and
     * a sync token. Errors are swallowed by onErrorResumeNext. The progress dialog shows at
     * subscribe and hides in doFinally on completion, error or disposal on DESTROY.
     */
    private fun acceptFriendRequest(request: ContactRecord) {
        Observable.just(request)
                .compose(RxTransformers.withDelay())
                .flatMap {
                    PresenceHelper.syncPresence(it.requestKey, it.serverFriend.uid, it.serverFriend.nickname, FriendManager.syncToken(it.serverFriend))
                }
                .flatMap {
                    // Result codes treated as an accepted request
                    if (Mtc.ZOK == it || 2025 == it) {
                        // The uid is removed, then added back to FriendRealm before addFriend runs
                        // with the true flag; the toast appears when that call is subscribed.
                        Observable.just(request.serverFriend)
                                .doOnNext { FriendRealm.remove(it.uid) }
                                .doOnNext { FriendRealm.add(it.uid) }
                                .flatMap { person ->
                                    FriendManager.addFriend(this, Person.create(person), true, getTrackFrom())
                                            .doOnSubscribe { ToastUtils.show(this, R.string.adding_friend) }
                                }
                    } else {
                        // Any other code ends the stream empty, and doFinally shows the friend
                        // error dialog with that code and the nickname.
                        Observable.empty<Any>()
                                .doFinally { DialogUtil.showFriendError(this, it, false, request.serverFriend.nickname) }
                    }
                }
                .onErrorResumeNext(Observable.empty())
                .doOnSubscribe { ProgressDialogFragment.show(this) }
                .doFinally { ProgressDialogFragment.hide(this) }
                .compose(bindUntilEvent(LifecycleEvent.DESTROY))
                .subscribe()
    }

    /**
     * The dialog is titled "invite" followed by the display name. Each share choice first calls
     * addOrInviteContact, then goes through snsShareTransformer.
     */
    private fun shareInvitation(contact: RecommendContact) {
        RxSnsShareDialog.Builder(this, "${getString(R.string.invite)} ${contact.displayName}", SnsShareConfig.Builder(
                2, "addContactsButton",
                ShareConstants.ShareTarget(ShareConstants.shareUrl(), ShareConstants.shareImage()).build())
                .withUid(contact.uid)
                .build()).build().request()
                .doOnNext { addOrInviteContact(contact) }
                .cast(SnsShareInfo::class.java)
                .compose(RxSnsShareDialog.snsShareTransformer(this))
                .subscribe()
    }

    /**
     * For an added contact: remove the uid from FriendRealm, send the request through
     * FriendRequestSender, keep only true results, then add the uid. Otherwise the uid is added
     * first and FriendManager.addFriend runs with false and the "contactList" source.
     */
    private fun addOrInviteContact(contact: RecommendContact) {
        if (contact.isAdded) {
            val person = Person.create(contact)
                    .putUserInfoTrackFrom(getTrackFrom())
                    .putContactSource(contact.getContactSource())
            Observable.just(person)
                    .doOnNext { FriendRealm.remove(it.uid) }
                    .flatMap {
                        FriendRequestSender.Companion.FriendRequestBuilder(this)
                                .build()
                                .request(person, this)
                                .doOnNext { ProgressDialogFragment.hide(this) }
                                .compose(FriendRequestSender.bind(this, person))
                                .doOnSubscribe { ProgressDialogFragment.show(this) }
                    }
                    .filter { it }
                    .doOnNext { FriendRealm.add(person.uid) }
                    .compose(bindUntilEvent(LifecycleEvent.DESTROY))
                    .subscribe()
        } else {
            Observable.just(Person.create(contact))
                    .doOnNext { FriendRealm.add(it.uid) }
                    .flatMap { person ->
                        FriendManager.addFriend(this, person, false, "contactList")
                    }
                    .compose(bindUntilEvent(LifecycleEvent.DESTROY))
                    .subscribe()
        }

    }

    /**
     * Any source other than "from_new_recommend", including null, maps to "Mutual Friends".
     */
    private fun RecommendContact.getContactSource() = if ("from_new_recommend" == this.source) {
        "Contacts.peopleKnow"
    } else {
        "Mutual Friends"
    }

    /**
     * x and y are relative to the touched view, rawX and rawY are screen coordinates; PopupMenu2
     * takes the raw pair first.
     */
    class TouchPoint(val x: Float, val y: Float, val rawX: Float, val rawY: Float)

    companion object {
        private const val MENU_ADD = 1
    }
}
