/*
 * Shows the phone's address-book contacts from Realm, lets the user search them, and lets them add
 * registered contacts as friends or send invitations to the rest. onCreate wires the result
 * adapter and a Realm change listener, then starts a contact sync if READ_CONTACTS is granted. A
 * ContactSyncDoneEvent from EventBus fills the list through searchContacts and reveals the search
 * menu item. Each query swaps in a new RealmResults and moves the change listener to it. The empty
 * view's state depends on the permission and on a stored guide flag, and the sync dialog can
 * change both.
 */
package com.zenrimex.cyvabex.ui.addfriend

import android.Manifest
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import androidx.databinding.DataBindingUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenrimex.cyvabex.base.BaseActivityKt
import com.zenrimex.cyvabex.contact.Contact
import com.zenrimex.cyvabex.contact.ContactManager
import com.zenrimex.cyvabex.contact.ContactSyncDoneEvent
import com.zenrimex.cyvabex.dialog.ProgressDialogFragment
import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog
import com.zenrimex.cyvabex.dialog.rx.RxSnsShareDialog
import com.zenrimex.cyvabex.snsshare.SnsShareInfo
import com.zenrimex.cyvabex.friend.ServerFriendManager
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.mmkv.MMKVUtils
import com.zenrimex.cyvabex.realm.RealmAdapterListener
import com.zenrimex.cyvabex.rx.lifecycle.LifecycleEvent
import com.zenrimex.cyvabex.snsshare.SnsShareContentConfig
import com.zenrimex.cyvabex.snsshare.SnsShareConfig
import com.zenrimex.cyvabex.ui.friends.RxAddFriend
import com.zenrimex.cyvabex.ui.infocard.InfoActivity
import com.zenrimex.cyvabex.utils.JTPermissions
import com.zenrimex.cyvabex.utils.DeviceUtils
import com.zenrimex.cyvabex.utils.dp2px
import com.zenrimex.cyvabex.utils.getAttrColor
import com.zenrimex.cyvabex.utils.TintUtils
import com.zenrimex.cyvabex.view.AvatarView
import com.cyvabex.BR
import com.cyvabex.R
import com.cyvabex.databinding.ActivityFindContactsBinding
import com.cyvabex.databinding.FindContactsEmptyBinding
import com.zenrimex.cyvabex.realm.RealmHelper
import unnamed.DisplayMetricsHelper
import unnamed.PermissionChecker
import io.realm.Case
import io.realm.RealmResults
import io.realm.Sort
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FindContactsActivity : BaseActivityKt<ActivityFindContactsBinding>(), SearchView.OnCloseListener,
  SearchView.OnQueryTextListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {

  /**
   * Assigned in onCreate; every later method assumes it exists.
   */
  private lateinit var adapter: FindContactResultAdapter
  private lateinit var realmListener: RealmAdapterListener
  /**
   * Null until the first searchContacts call, then replaced on every query.
   */
  private var realmResults: RealmResults<Contact>? = null
  /**
   * Set only when the user left for the system settings from the permission prompt; onResume uses
   * it once to retry the sync.
   */
  private var needsRefresh = false
  /**
   * Stays false until the first ContactSyncDoneEvent; onPrepareOptionsMenu uses it to show or hide
   * search.
   */
  private var contactsLoaded = false
  /**
   * One instance shared with the inflated empty view's binding, so changing its state updates that
   * view in place.
   */
  private val emptyState = EmptyState()
  /**
   * Current search text; ContactsRealmListener reads it to show the empty view only for the
   * unfiltered list.
   */
  private var query: String = ""

  override fun getLayoutId(): Int {
    return R.layout.activity_find_contacts
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    EventBus.getDefault().register(this)

    binding.recyclerView.apply {
      val resultAdapter = FindContactResultAdapter().apply {
        setOnItemChildClickListener(this@FindContactsActivity)
        setOnItemClickListener(this@FindContactsActivity)
      }
      // The same adapter is passed twice; only the second argument reaches the
      // RealmAdapterListener base.
      realmListener = ContactsRealmListener(resultAdapter, resultAdapter, this@FindContactsActivity)
      this@FindContactsActivity.adapter = resultAdapter
      setAdapter(resultAdapter)
    }

    // With permission, the spinner runs until onContactRefreshComplete loads the list; without it,
    // the empty view is prepared at once.
    if (PermissionChecker.hasPermission(this, Manifest.permission.READ_CONTACTS)) {
      binding.refreshLayout.isRefreshing = true
      ContactManager.startSync(this)
    } else {
      updateEmptyView()
    }
  }

  private fun addRealmListener() {
    // Requires realmResults to be set, which holds because searchContacts is the only caller and
    // assigns it first.
    realmResults!!.addChangeListener(realmListener)
  }

  private fun removeRealmListener() {
    realmResults?.removeAllChangeListeners()
  }

  private fun searchContacts(query: String) {
    this.query = query
    // The old results lose their listener before being replaced, so they no longer push changes
    // into the adapter.
    removeRealmListener()
    val empty = query.isEmpty()
    // Rows sort with registered contacts first (DESCENDING on the boolean) and then by
    // nameSortKey. A query matches name or nameSortKey ignoring case, or value with case kept. For
    // example, "an" finds "Anna" by name.
    realmResults = if (empty) {
      RealmHelper.getInstance().where(Contact::class.java)
        .sort(arrayOf("registered", "nameSortKey"), arrayOf(Sort.DESCENDING, Sort.ASCENDING)).findAll()
    } else {
      RealmHelper.getInstance().where(Contact::class.java).contains("name", this.query, Case.INSENSITIVE).or()
        .contains("nameSortKey", this.query, Case.INSENSITIVE).or()
        .contains("value", this.query)
        .sort(arrayOf("registered", "nameSortKey"), arrayOf(Sort.DESCENDING, Sort.ASCENDING)).findAll()
    }
    // The empty view is prepared only for the unfiltered list with no rows; for filtered searches
    // isUseEmpty(false) keeps it hidden when nothing matches.
    if (empty) {
      if (realmResults!!.isEmpty()) {
        updateEmptyView()
      }
    }
    adapter.isUseEmpty(empty)
    adapter.setNewData(realmResults)
    addRealmListener()
  }

  /**
   * Granted permission gives PROGRESS. Without permission, OK is chosen until the guide flag is
   * stored, and PERMISSION_DENIED after that. The view is inflated only once; later calls only
   * change emptyState.
   */
  private fun updateEmptyView() {
    if (PermissionChecker.hasPermission(this, Manifest.permission.READ_CONTACTS)) {
      emptyState.state = STATE_CONTACTS_PROGRESS
    } else if (!MMKVUtils.getBoolean("key_connect_contact_guide_show")) {
      emptyState.state = STATE_CONTACTS_OK
    } else {
      emptyState.state = STATE_CONTACTS_PERMISSION_DENIED
    }
    if (adapter.emptyViewCount == 0) {
      val binding = DataBindingUtil.inflate<FindContactsEmptyBinding>(layoutInflater, R.layout.find_contacts_empty,
        null, false)
      binding.emptyState = emptyState
      binding.button.setOnClickListener { openSyncDialog() }
      adapter.emptyView = binding.root
    }
  }

  override fun onResume() {
    super.onResume()
    // The flag is cleared even when the permission is still missing, so each trip to the settings
    // triggers one check.
    if (needsRefresh) {
      needsRefresh = false
      if (PermissionChecker.hasPermission(this, Manifest.permission.READ_CONTACTS)) {
        // The list is emptied with the empty view off, so no stale rows or empty view show while
        // the sync runs.
        adapter.isUseEmpty(false)
        adapter.setNewData(null)
        binding.refreshLayout.isRefreshing = true
        ContactManager.startSync(this)
      }
    }
  }

  override fun onDestroy() {
    // Unregistering and removing Realm listeners here pairs with the registration in onCreate and
    // the listener added by searchContacts.
    EventBus.getDefault().unregister(this)
    removeRealmListener()
    super.onDestroy()
  }

  override fun onCreateOptionsMenu(menu: Menu): Boolean {
    menuInflater.inflate(R.menu.find_contacts_menu, menu)
    val toolbar = binding.toolbar
    // The original inset is kept so collapsing the search restores it after expanding set it to 0.
    val b = toolbar.contentInsetStartWithNavigation
    val item = menu.findItem(R.id.action_search)
    item.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
      override fun onMenuItemActionExpand(menuItem: MenuItem): Boolean {
        binding.toolbar.contentInsetStartWithNavigation = 0
        return true
      }

      override fun onMenuItemActionCollapse(menuItem: MenuItem): Boolean {
        binding.toolbar.contentInsetStartWithNavigation = b
        return true
      }
    })
    val searchView = item.actionView as SearchView
    searchView.setOnQueryTextListener(this)
    searchView.setOnCloseListener(this)
    searchView.queryHint = searchView.getResources().getString(R.string.SearchHint)
    ViewCompat.setBackground(searchView.findViewById(R.id.search_plate), null)
    // Walk the SearchView's internal layout down to its text field
    val searchPlateLinear = searchView.getChildAt(0) as LinearLayout
    val searchEditFrameLinear = searchPlateLinear.getChildAt(2) as LinearLayout
    val searchEditLinear = searchEditFrameLinear.getChildAt(1) as LinearLayout
    val searchAutoComplete = searchEditLinear.getChildAt(0) as AutoCompleteTextView
    searchAutoComplete.setHintTextColor(ContextCompat.getColor(this, R.color.alpha_blue))
    searchAutoComplete.setTextColor(ContextCompat.getColor(this, R.color.dark_blue))
    searchAutoComplete.setHint(R.string.SearchHint)
    // In right-to-left layouts, the text aligns to the view's start.
    if (DeviceUtils.isRtl()) {
      searchAutoComplete.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
    }
    return super.onCreateOptionsMenu(menu)
  }

  override fun onPrepareOptionsMenu(menu: Menu): Boolean {
    // Search stays hidden until the first ContactSyncDoneEvent sets contactsLoaded.
    // invalidateOptionsMenu then re-runs this.
    DisplayMetricsHelper.updateMenuItem(menu, R.id.action_search, contactsLoaded)
    return super.onPrepareOptionsMenu(menu)
  }

  override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
    // Any row opens the info card, tagged with this page's key and the "Contacts" origin.
    val contact = adapter.getItem(position) as Contact
    InfoActivity.launchUser(this,
      Person.create(contact).putUserInfoSource(getPageKey()).putUserInfoFrom("Contacts"))
  }

  override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
    val id = view.id
    // Only tvAction is handled here; tv_header clicks also reach this method but do nothing.
    // Registered contacts are added as friends, and the others are invited.
    if (id == R.id.tvAction) {
      val clickContact = adapter.getItem(position) as Contact
      if (clickContact.isRegistered()) {
        handleContactAction(clickContact)
      } else {
        shareContact(clickContact)
      }
    }
  }

  override fun onQueryTextSubmit(query: String): Boolean {
    // Returning false leaves submit to SearchView, because the search already runs on every text
    // change.
    return false
  }

  override fun onQueryTextChange(newText: String): Boolean {
    // Each keystroke runs a new Realm query and rebinds the adapter.
    searchContacts(newText)
    return false
  }

  override fun onClose(): Boolean {
    // Closing the search restores the full list; false lets SearchView collapse normally.
    searchContacts("")
    return false
  }

  /**
   * Delivered on the main thread because it changes views and rebinds the adapter.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onContactRefreshComplete(event: ContactSyncDoneEvent) {
    binding.refreshLayout.isRefreshing = false
    contactsLoaded = true
    searchContacts("")
    invalidateOptionsMenu()
  }

  /**
   * Only a confirmed dialog goes on to the permission request. Any result marks the guide as
   * shown. A refusal sets PERMISSION_DENIED, and a trip to settings also sets needsRefresh. Only a
   * grant clears the list and starts the sync. The chain is disposed on DESTROY.
   */
  private fun openSyncDialog() {
    RxBasicConfirmDialog.Builder(this)
      .setMessage(getString(R.string.ContactsSyncBody, getString(R.string.App)))
      .setPositiveButtonText(getString(R.string.Sure))
      .setNegativeButtonText(getString(R.string.Cancel))
      .build().request()
      .filter { it }
      .flatMap { JTPermissions.requestPermission(this, arrayOf(Manifest.permission.READ_CONTACTS), getString(R.string.Permission_contacts), getString(R.string.Permission_content_contacts)) }
      // Granted is 0; a refusal -1, or -2 when the user went on to the system settings.
      .map { if (it.granted) 0 else if (it.permanentlyDeniedDialogGoSettingClicked) -2 else -1 }
      .doOnNext {
        // After this, updateEmptyView picks PERMISSION_DENIED instead of OK whenever the
        // permission is missing.
        if (!MMKVUtils.getBoolean("key_connect_contact_guide_show")) {
          MMKVUtils.onReadContactGuideShowed()
        }
        if (it <= -1) {
          emptyState.state = STATE_CONTACTS_PERMISSION_DENIED
        }
        if (it == -2) {
          needsRefresh = true
        }
      }
      .filter { it >= 0 }
      .doOnNext { adapter.isUseEmpty(false) }
      .doOnNext { adapter.setNewData(null) }
      .doOnNext { binding.refreshLayout.isRefreshing = true }
      .doOnNext { ContactManager.startSync(this) }
      .compose(bindUntilEvent<Int>(LifecycleEvent.DESTROY))
      .subscribe()
  }

  private fun handleContactAction(contact: Contact) {
    // An invited but unregistered contact needs nothing more, so a repeated share does not send a
    // second request.
    if (contact.isInvited() && !contact.isRegistered()) {
      return
    }
    val person = Person.create(contact).putUserInfoSource(getPageKey()).putUserInfoFrom("Contacts")
    if (contact.isRegistered()) {
      // The progress dialog is shown for the add-friend request and hidden when it finishes.
      RxAddFriend(this).addFriend(person, this@FindContactsActivity,
        { ProgressDialogFragment.show(this@FindContactsActivity) }, { ProgressDialogFragment.hide(this) })
        .compose(bindUntilEvent(LifecycleEvent.DESTROY))
        .subscribe()
    } else {
      // This branch is reached from shareContact, after the share dialog emits for an unregistered
      // contact.
      ServerFriendManager.addAsContact(person, false, getPageKey())
        .compose(bindUntilEvent(LifecycleEvent.DESTROY))
        .subscribe()
    }
  }

  private fun shareContact(contact: Contact) {
    // The message is the invitation text followed by the contact's name. The phone number sent to
    // the share config is the contact's value.
    val message = getString(R.string.SendInvitation) + " " + contact.getName()
    val subMessage = SnsShareContentConfig.getInviteTitle()
    val shareUrl = SnsShareContentConfig.getShareUrlSource("addContactsButton")
    val builder = SnsShareContentConfig.Builder(subMessage, shareUrl).build()
    val config = SnsShareConfig.Builder(2, builder)
      .setPhone(contact.getValue()).build()
    RxSnsShareDialog.Builder(this, message, config)
      .build().request()
      .doOnNext { handleContactAction(contact) }
      .cast(SnsShareInfo::class.java)
      .compose(RxSnsShareDialog.snsShareTransformer(this))
      .subscribe()
  }

  override fun getToolbarSubtitle(): String {
    return ""
  }

  override fun showsHomeAsUp(): Boolean {
    return true
  }

  override fun getPageName(): String {
    return "FindContactsActivity"
  }

  override fun getPageKey(): String {
    // This key is attached to each Person built here as its user-info source and is passed to
    // addAsContact.
    return "contactList"
  }

  private class ContactsRealmListener(
    adapter: FindContactResultAdapter,
    adapter2: BaseQuickAdapter<*, *>,
    private val activity: FindContactsActivity
  ) : RealmAdapterListener(adapter2, 0) {

    override fun onDataCountChanged(count: Int, init: Boolean) {
      // An empty result shows the empty view only when no search text is active; a search with no
      // matches shows nothing.
      if (count == 0 && activity.query.isEmpty()) {
        activity.updateEmptyView()
      }
    }

  }

  class FindContactResultAdapter : BaseQuickAdapter<Contact, BaseViewHolder>(R.layout.item_contacts_result) {

    override fun convert(helper: BaseViewHolder, item: Contact) {
      bindContact(helper, item)
    }

    protected fun bindContact(helper: BaseViewHolder, contact: Contact) {
      val friend = contact.isRegistered()
      // The first row always shows a header: the friends header if it is registered, or the
      // members header if not, with no top margin. setGone with true makes the view visible.
      if (helper.adapterPosition == 0) {
        helper.setText(R.id.tv_header, if (friend) R.string.InviteFriendsHeader else R.string.InviteMembersHeader)
          .setGone(R.id.tv_header, true)
        val tv = helper.getView<TextView>(R.id.tv_header)
        val lp = tv.layoutParams as ViewGroup.MarginLayoutParams
        lp.topMargin = mContext.dp2px(0f)
        tv.layoutParams = lp
      } else {
        // A later row gets a header only where its registered flag differs from the row above.
        // Because of the sort order, that happens once, at the switch to unregistered rows, so it
        // always uses the members header with a 20dp margin. For example, rows [registered,
        // registered, unregistered] show headers on rows 0 and 2.
        val lastItem = getItem(helper.adapterPosition - 1)
        if (friend == lastItem!!.isRegistered()) {
          helper.setGone(R.id.tv_header, false)
        } else {
          helper.setText(R.id.tv_header, R.string.InviteMembersHeader)
            .setGone(R.id.tv_header, true)
          val tv = helper.getView<TextView>(R.id.tv_header)
          val lp = tv.layoutParams as ViewGroup.MarginLayoutParams
          lp.topMargin = mContext.dp2px(20f)
          tv.layoutParams = lp
        }
      }
      // This color is used for both the button's 2-width stroke and its text.
      val color: Int
      if (friend) {
        color = mContext.getAttrColor(R.attr.primaryButtonBackground)
      } else {
        color = ContextCompat.getColor(mContext, R.color.accent)
      }
      TintUtils.drawStrokeRoundView(helper.getView(R.id.tvAction), color, 2f)
      (helper.getView<View>(R.id.iv_avatar) as AvatarView).bindPerson(Person.create(contact))
      // The button hides for friends and for invited registered contacts. Registered contacts get
      // "AddFriend", invited unregistered ones get "SuccessInvitationSent", and the rest get
      // "SendInvitation". The status label shows exactly when the button does not, so it must be
      // set after the button.
      helper.setVisible(R.id.tvAction, !contact.isFriend() && (!contact.isRegistered() || !contact.isInvited()))
        .setText(R.id.tvAction,
          if (contact.isRegistered()) R.string.AddFriend else if (contact.isInvited()) R.string.SuccessInvitationSent else R.string.SendInvitation)
        .setTextColor(R.id.tvAction, color)
        .setVisible(R.id.iv_status, helper.getView<View>(R.id.tvAction).visibility != View.VISIBLE)
        .setText(R.id.iv_status, if (contact.isInvited()) R.string.Pending else R.string.FriendsAdded)
        .setText(R.id.tv_name, if ((contact.isInvited() || contact.isFriend()) && !contact.getServerFriend().getName().isNullOrBlank()) contact.getServerFriend().getName() else contact.getName())
        .setText(R.id.tv_value, contact.getValue())
        .addOnClickListener(R.id.tvAction)
        .addOnClickListener(R.id.tv_header)
    }

  }

  /**
   * The setter calls notifyPropertyChanged so the bound empty layout sees each new state.
   */
  class EmptyState : BaseObservable() {
    @Bindable
    var state = STATE_CONTACTS_OK
      set(value) {
        field = value
        notifyPropertyChanged(BR.state)
      }
  }

  companion object {
    /**
     * These three values are the only ones assigned to EmptyState.state in this class.
     */
    const val STATE_CONTACTS_PROGRESS = 0
    const val STATE_CONTACTS_PERMISSION_DENIED = 1
    const val STATE_CONTACTS_OK = 2
  }

}
