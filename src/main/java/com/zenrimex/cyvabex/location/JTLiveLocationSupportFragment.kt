/*
 * Shows the live-location screen: a map plus a sliding bottom sheet that lists location sharings,
 * with one sharing able to open as a focus view inside the sheet. The list is built from the
 * profile manager's sharings and matched against the Realm friend results; the adapter, the map
 * controller and any open focus view are all updated from that same list, with the user's own
 * sharing always at index 0. A Realm change listener, location-update events and the account-ready
 * event keep that list current until the view is destroyed. The companion object holds the
 * kids-mode checks for parental control, a parent account and VIP status, which must pass before
 * sharing. Sheet height and map padding are recomputed whenever the panel, the focus view or the
 * layout changes.
 */
package com.zenrimex.cyvabex.location

import ae.KidsMapController
import ae.MapController
import ae.MyLocationUpdatedEvent
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.doOnLayout
import androidx.core.view.doOnNextLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.lifecycleScope
import com.zenrimex.cyvabex.realm.RealmHelper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.gms.common.api.ApiException
import com.google.android.material.appbar.MaterialToolbar
import com.zenrimex.cyvabex.MainSupportActivity
import com.zenrimex.cyvabex.base.BaseSupportFragment
import com.zenrimex.cyvabex.calllog.CallLog
import com.zenrimex.cyvabex.calllog.JTKidsParentControlManager
import com.zenrimex.cyvabex.friend.ServerFriend
import com.zenrimex.cyvabex.helpers.ProHelper
import com.zenrimex.cyvabex.http.ApiClientHelper
import com.zenrimex.cyvabex.http.model.livelocation.JTLiveLocationSharing
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.profile.JTProfileManager
import com.zenrimex.cyvabex.ui.infocard.JTRelationDetailsSupportFragment
import com.zenrimex.cyvabex.ui.pick.PickUserButtonClickFunction
import com.sothree.slidinguppanel.SlidingUpPanelLayout
import de.CallLogRepository
import ed.FriendNameUtils
import ed.ServerFriendRepository
import ff.RxSchedulers
import ff.SchedulerProvider
import ff.ServiceRegistry
import ff.ViewClicks
import io.realm.OrderedCollectionChangeSet
import io.realm.RealmResults
import jh.PurchaseLauncher
import jh.VipManager
import kotlinx.coroutines.launch
import kotlin.math.max
import lg.PickUserFragment
import lg.PickUserRequest
import lg.PickUserResult
import mc.AlertDialogs
import mo.FragmentBindingDelegate
import ne.PermissionUtils
import nh.DrawableRes
import nh.IdRes
import nh.LayoutRes
import nh.PluralsRes
import nh.StringRes
import ph.LiveLocationSupportFragmentBinding
import ro.LocationSettingsHelper
import uc.AccountReadyEvent
import wo.constrainToParent
import wo.doOnApplySystemBarsInsets
import wo.getSystemBarsInsets
import yg.AppLogger
import yg.AppPlatform
import yg.LiveLocationSettings
import yg.PermissionHelper
import yg.ResourceCompat
import yg.ToastHelper

class JTLiveLocationSupportFragment : BaseSupportFragment(LayoutRes.live_location_support_fragment),
    BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener,
    SlidingUpPanelLayout.PanelSlideListener {
    companion object {
        /**
         * Shares with no particular person, so checkParentAccount never shows the not-parent
         * dialog and only the parent and VIP checks apply.
         */
        fun requestShareLocation(fragment: Fragment): pk.l<Boolean> {
            return requestShareLocationTo(fragment)
        }

        /**
         * Outside kids mode the result is true at once. In kids mode
         * requestParentalControlIfNeeded, checkParentAccount and isGranted run in that order, so
         * the parent and VIP checks come only after parental control. When requestParentalControl
         * is false the parental step is skipped but the parent and VIP checks still run.
         */
        fun requestShareLocationTo(fragment: Fragment, person: Person? = null, requestParentalControl: Boolean = true): pk.l<Boolean> {
            if (!AppPlatform.isKids()) return pk.l.v0(true)
            return pk.l.v0(requestParentalControl)
                .g0 { requestParentalControlIfNeeded(fragment, it) }
                .g0 { checkParentAccount(person, fragment, it) }
                .c0 { isGranted(it) }
        }

        /**
         * When the caller skips parental control, the step yields true so the chain can continue
         * to the parent-account check.
         */
        private fun requestParentalControlIfNeeded(fragment: Fragment, requestParentalControl: Boolean): pk.l<Boolean> = if (requestParentalControl) {
            ProHelper.getInstance().requestParentalControl(fragment, JTKidsParentControlManager.JTKidsParentControlFrom.LiveLocation)
        } else {
            pk.l.v0(true)
        }

        /**
         * Looks up the first parent in Realm. With no parent, it asks the user to add a parent
         * account. With a parent, a named person other than that parent gets an explanation dialog
         * that ends in false. A VIP user gets true, and anyone else is sent to the VIP purchase,
         * where only a resultCode of -1 counts as success.
         */
        private fun checkParentAccount(person: Person?, fragment: Fragment, it: Boolean): pk.l<Boolean> = ServerFriendRepository.getParent(RealmHelper.getRealm(), false).firstOrNull()?.uid?.let { myParentId ->
            if (person != null && person.uid != myParentId) {
                AlertDialogs.Builder(fragment)
                    .setTitle(fragment.getString(StringRes.live_location_not_parent_title))
                    .setMessage(fragment.getString(StringRes.live_location_not_parent_message, person.displayName))
                    .setPositiveText(fragment.getString(StringRes.ok))
                    .build()
                    .show()
                    .y0 { false }
            } else if (VipManager.isVip()) {
                pk.l.v0(true)
            } else {
                PurchaseLauncher(fragment).launch("liveLocation", VipManager.getVipProductId())
                    .y0 { purchaseResult -> purchaseResult.resultCode == -1 }
            }
        } ?: ProHelper.getInstance().requestParentAccount(fragment.childFragmentManager, "parentAccountAdd", null, -1, StringRes.live_location_parent_account_required)

        private fun isGranted(granted: Boolean): Boolean {
            return granted
        }

        /**
         * Shares with the parent without any prompt, but only when sharing is allowed, the user is
         * VIP and a parent exists. The parent is copied out of Realm before its uid is used in the
         * network call. A call-log entry is written only if the server lists at least one
         * successful user. If any precondition fails, the result is false and nothing is sent.
         */
        fun autoShareToParent(context: Context): pk.l<Boolean> {
            if (LocationPermissions.canShareLocation(context) && VipManager.isVip()) {
                val parent = ServerFriendRepository.getParent(RealmHelper.getRealm(), false).first(null)
                if (parent != null) {
                    val friend = RealmHelper.getRealm().copyFromRealm(parent)
                    if (friend != null) {
                        val text = context.getString(StringRes.live_location_call_log_format, context.getString(StringRes.live_location_call_log_started))
                        return ApiClientHelper.INSTANCE.liveLocationShare(friend.uid)
                            .y0 { responseData -> responseData.successUserList.isNotEmpty() }
                            .s(RxSchedulers.ioToMain())
                            .T { shared ->
                                if (shared) {
                                    CallLogRepository.insert(CallLog.create(Person.create(friend), "LiveLocation", text))
                                }
                            }
                    }
                }
            }
            return pk.l.v0(false)
        }
    }

    /**
     * The view binding comes from a delegate, so it is only usable between view creation and
     * onDestroyView.
     */
    private val binding: LiveLocationSupportFragmentBinding by FragmentBindingDelegate()
    /**
     * Built lazily on first use, which happens after the view exists, because the non-kids
     * controller needs requireContext().
     */
    private val mapController: MapController by lazy { createMapController() }
    /**
     * Read once per fragment instance, so a change in screen width is only picked up by a new
     * instance.
     */
    private val splitLayout by lazy { isSplitLayoutEnabled() }
    /**
     * The adapter's data is the one list shared with the map controller and the focus view. Index
     * 0 holds the user's own sharing, and the other code depends on that.
     */
    private var adapter: JTLiveLocationAdapter? = null
    /**
     * Non-null while a sharing is focused. showFocusView refuses to open a second one, and the
     * close callback clears this field.
     */
    private var focusView: JTLiveLocationFocusView? = null
    /**
     * The sheet's peek height with no focus view open, computed in onInitialize. The focus view's
     * close callback restores it.
     */
    private var panelHeight = 0
    /**
     * Called with true when a focus view opens and false when it closes, so a host can react to
     * focus changes.
     */
    var focusCallback: ((hasFocus: Boolean) -> Unit)? = null
    /**
     * The uid that was focused before the state was saved. It is read in onViewCreatedSupport and
     * applied once the first sharing list is loaded.
     */
    private var savedFocusUid: String? = null
    private lateinit var activityResultLauncher: ActivityResultLauncher<IntentSenderRequest>
    private lateinit var activityResultLauncherForIntent: ActivityResultLauncher<Intent>
    /**
     * Both result launchers hand their result to this one callback and then clear it, so each
     * pending callback runs at most once.
     */
    private var pendingResultCallback: ((ActivityResult) -> Unit)? = null
    /**
     * Keeps the acknowledgement dialogs from being checked again when the sharing list is reloaded
     * in the same view lifetime.
     */
    private var isSharingAcked = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The launchers are registered in onCreate because result launchers must be registered
        // before the fragment is started. They are unregistered in onDestroy.
        activityResultLauncher = registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
            pendingResultCallback?.invoke(result)
            pendingResultCallback = null
        }
        activityResultLauncherForIntent = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            pendingResultCallback?.invoke(result)
            pendingResultCallback = null
        }
    }

    private fun createMapController(): MapController {
        return if (!AppPlatform.isKids()) {
            // A focus change from the map keeps any focus view already open and switches its
            // target. Otherwise it opens a new focus view. The adapter is expected to exist by
            // then, because the focus view is only opened from list data.
            LocationMapController(requireContext()) { newFocusSharing ->
                val focusView = this.focusView
                if (focusView != null) {
                    focusView.changeFocus(adapter!!.data, newFocusSharing.toUser.uid)
                } else {
                    showFocusView(newFocusSharing)
                }
            }
        } else {
            KidsMapController()
        }
    }

    private fun isSplitLayoutEnabled(): Boolean {
        return ResourceCompat.isWideScreen(this)
    }

    override fun onDestroy() {
        activityResultLauncher.unregister()
        activityResultLauncherForIntent.unregister()
        super.onDestroy()
    }

    /**
     * The Realm listener and the panel listener are dropped together with the view, so no callback
     * touches the binding afterwards. Friend updates stop fully only when the user shares with
     * nobody. If sharingCount is above zero, ServerFriendManager keeps running after observation
     * stops.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        friendResults?.removeAllChangeListeners()
        friendResults = null
        binding.recyclerView.adapter = null
        binding.slidingLayout.removePanelSlideListener(this)
        ServerFriendManager.stopObserving()
        if (profileManager.sharingCount == 0) {
            ServerFriendManager.stop()
        }
    }

    override fun getClassName(): String {
        return "JTLiveLocationSupportFragment"
    }

    override fun getTrackFrom(): String {
        return "liveLocation"
    }

    /**
     * Back is consumed outside family mode and on the wide home layout: it first closes an open
     * focus view, and only a second press leaves the screen. Returning false lets the host handle
     * back in family mode on narrow layouts.
     */
    override fun onBackPressedSupport(): Boolean {
        if (!AppPlatform.isFamily() || ProHelper.getInstance().isHomeLayoutW600dp(requireContext())) {
            if (focusView != null) {
                focusView!!.close()
            } else {
                pop()
            }
            return true
        }
        return false
    }

    /**
     * In kids mode the up button behaves like back, so it closes the focus view before it leaves
     * the screen.
     */
    override fun onHomeUpPressedSupport() {
        if (AppPlatform.isKids()) {
            onBackPressedSupport()
            return
        }
        pop()
    }

    override fun getSupportToolbar(): MaterialToolbar {
        return binding.toolbar
    }

    /**
     * Any row opens a focus view. The own-sharing row also makes sure location works: if location
     * is not ready it asks for permission, and if it is ready it checks the device location
     * settings inside a coroutine.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = adapter.getItem(position) as JTLiveLocationSharing
        showFocusView(item)
        // The first item is the user's own sharing
        if (position == 0) {
            val context = requireContext()
            if (!LocationPermissions.isLocationReady(context)) {
                requestLocationOnce(false).s(bindUntilEvent(gf.b_2.DESTROY_VIEW)).f1()
            } else {
                lifecycleScope.launch {
                    try {
                        LocationSettingsHelper.checkLocationSettings(requireContext(), LocationPermissions.createLocationRequest(), true)
                    } catch (e: ApiException) {
                        // 8502: the location settings cannot be changed from here
                        if (e.statusCode != 8502) {
                            // Any other settings failure falls back to the permission request,
                            // which can then ask the user again.
                            requestLocationOnce(false).s(bindUntilEvent(gf.b_2.DESTROY_VIEW)).f1()
                        } else {
                            AppLogger.log(className, "onItemClick SETTINGS_CHANGE_UNAVAILABLE:$e")
                        }
                    }
                }
            }
        }
    }

    /**
     * Opens the friend's relation details. In family mode on a narrow layout, the details go
     * through the main activity's main fragment instead of this fragment's own stack.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = adapter.getItem(position) as JTLiveLocationSharing
        val person = Person.create(item.toUser.serverFriend).setSource(trackFrom).setTrackFrom(trackFrom)
        if (!AppPlatform.isFamily() || ProHelper.getInstance().isHomeLayoutW600dp(requireContext())) {
            JTRelationDetailsSupportFragment.start(this, person)
        } else {
            (requireActivity() as MainSupportActivity).mainFragment.startFragment(JTRelationDetailsSupportFragment.newInstance(person))
        }
    }

    /**
     * Map padding follows the sheet only while it sits at or below the anchor point. Above the
     * anchor the padding is left as it was. In split layout the sheet sits to the side, so sliding
     * never changes the padding.
     */
    override fun onPanelSlide(panel: View, slideOffset: Float) {
        if (slideOffset <= binding.slidingLayout.anchorPoint && !splitLayout) {
            updateSheetLayout()
        }
    }

    override fun onPanelStateChanged(
        panel: View,
        previousState: SlidingUpPanelLayout.PanelState,
        newState: SlidingUpPanelLayout.PanelState
    ) {
        // The map controller is told only when the panel settles in the collapsed or anchored
        // state, not while it is dragged or expanded.
        if (newState == SlidingUpPanelLayout.PanelState.COLLAPSED || newState == SlidingUpPanelLayout.PanelState.ANCHORED) {
            mapController.onPanelSettled()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only the focused friend's uid is saved, and the focus view is rebuilt from the list
        // after recreation.
        focusView?.focusSharing?.toUser?.uid?.let {
            outState.putString("arg_saved_focus_uid", it)
        }
    }

    /**
     * HiddenEvent and the removal of the sticky VisibleEvent go together, so later subscribers see
     * no stale visible state. Stopping lifecyclerOwner pauses the ServerFriendManager observation
     * tied to it.
     */
    override fun onSupportInvisible() {
        super.onSupportInvisible()
        ServiceRegistry.post(HiddenEvent())
        ServiceRegistry.removeSticky(VisibleEvent::class.java)
        lifecyclerOwner.stop()
    }

    /**
     * VisibleEvent is posted as sticky so subscribers that arrive later still learn the screen is
     * visible. lifecyclerOwner is moved back to started.
     */
    override fun onSupportVisible() {
        super.onSupportVisible()
        ServiceRegistry.postSticky(VisibleEvent())
        lifecyclerOwner.start()
    }

    override fun getSupportHideSoftInput(): Boolean {
        return false
    }

    override fun onViewCreatedSupport(view: View, savedInstanceState: Bundle?) {
        super.onViewCreatedSupport(view, savedInstanceState)
        savedFocusUid = savedInstanceState?.getString("arg_saved_focus_uid")
        // When this fragment is hosted by the family live-location tab fragment, that host is left
        // to handle the bottom inset. The sheet's top margin is the status-bar inset plus the
        // action bar height, where the action bar only counts in kids or split layout. For
        // example, a 24px top inset and a 56px action bar give an 80px margin, or 24px in the
        // phone layout.
        view.doOnApplySystemBarsInsets { v, insets ->
            if (parentFragment?.javaClass?.name != "com.zenrimex.cyvabex.tab.JTFamilyTabLiveLocationSupportFragment") {
                v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, insets.bottom)
            }
            binding.toolbar.setPadding(insets.left, insets.top, insets.right, binding.toolbar.paddingBottom)
            val actionBarHeight = if (AppPlatform.isKids() || splitLayout) {
                ResourceCompat.getAttrDimension(this@JTLiveLocationSupportFragment, android.R.attr.actionBarSize).toInt()
            } else {
                0
            }
            val topMargin = insets.top
            binding.sheetView.layoutParams = (binding.sheetView.layoutParams as ViewGroup.MarginLayoutParams).apply {
                this.topMargin = topMargin + actionBarHeight
            }
        }

        val addFriends = binding.ivAddFriends
        if (!ResourceCompat.isDarkMode(this)) {
            addFriends.setImageTintList(ColorStateList.valueOf(ResourceCompat.getAttrColor(this, DrawableRes.add_friends_tint)))
        }
        // The setup callback runs only once the map is ready. It builds the list, shows the guide
        // and then requests location with checkAck true. In kids mode, a denied permission leaves
        // the screen.
        mapController.init(this, IdRes.map_container, binding.fabCompass) {
            onInitialize()
            ProHelper.getInstance().showLiveLocationGuide(this)
                .g0 { requestLocationOnce(true) }
                .T { permission ->
                    if (AppPlatform.isKids() && !permission.granted) {
                        pop()
                    }
                }
                .s(bindUntilEvent(gf.b_2.DESTROY_VIEW)).f1()
        }
        mapController.setLocationButton(binding.fabLocation)
        // Kids mode uses a fixed, expanded sheet that cannot be dragged, with a share action in
        // the toolbar. On a wide screen the sheet becomes a 340dp side column and the compass
        // gains a 24dp end margin.
        if (AppPlatform.isKids()) {
            binding.toolbar.setTitle(StringRes.live_location_title)
            binding.toolbar.getMenu().add(0, 2, 0, StringRes.live_location_share_menu).setIcon(ResourceCompat.getAttrDrawable(this, DrawableRes.share_location_icon)).setShowAsAction(2)
            binding.toolbar.setOnMenuItemClickListener(::onToolbarMenuClick)
            binding.slidingLayout.setTouchEnabled(false)
        } else if (splitLayout) {
            binding.fabCompass.layoutParams = (binding.fabCompass.layoutParams as ViewGroup.MarginLayoutParams).apply {
                marginEnd = ResourceCompat.dp2px(this@JTLiveLocationSupportFragment, 24f)
            }
            binding.sheetView.layoutParams = binding.sheetView.layoutParams.apply {
                width = ResourceCompat.dp2px(this@JTLiveLocationSupportFragment, 340f)
            }
        }
    }

    private fun onToolbarMenuClick(item: MenuItem): Boolean {
        // Menu item 2 starts sharing the location
        if (item.itemId == 2) {
            // Parental control is skipped here, but the parent and VIP checks still run. The share
            // dialog opens only after location permission has been granted.
            requestShareLocationTo(this, requestParentalControl = false)
                .g0 { requestLocationOnce() }
                .c0 { permission -> permission.granted }
                .g0 {
                    getRxShareLocation()
                }
                .s(bindUntilEvent(gf.b_2.DESTROY_VIEW)).f1()
            return true
        }
        return false
    }

    /**
     * A live Realm query of all friends. It is created on the first list update, and its change
     * listener drives onSharingsChanged until onDestroyView removes it.
     */
    private var friendResults: RealmResults<ServerFriend>? = null

    private fun onInitialize() {
        // The peek height clears both the header and the add-friends button, plus 8dp. For
        // example, bottoms of 120px and 132px at density 3 give 132 + 24 = 156px.
        panelHeight = max(binding.headerView.bottom, binding.ivAddFriends.bottom) + ResourceCompat.dp2px(this, 8f)
        updateSheetPeek(panelHeight)
        val slidingLayout = binding.slidingLayout
        // Waits for layout, because the panel listener and updateSheetLayout need measured sizes.
        // The first list load restores the saved focus and runs the acknowledgement check.
        // AccountReadyEvent later clears the sharings. All of it stops when the view is destroyed.
        slidingLayout.doOnLayout {
            if (!AppPlatform.isKids()) {
                slidingLayout.addPanelSlideListener(this@JTLiveLocationSupportFragment)
                updateSheetLayout()
            }
            pk.l.v0(profileManager.liveLocationSharings)
                .y0 { sharings -> sharings.toList() }
                .T { sharings ->
                    updateSharingsList(sharings, true)
                    savedFocusUid?.let { uid ->
                        adapter?.data?.find { it.toUser.uid == uid }?.let { showFocusView(it) }
                    }
                }
                .g0 { sharings ->
                    if (!isSharingAcked) {
                        checkSharingAck(sharings)
                    }
                    pk.l.v0(Unit)
                }
                .E0(
                    ServiceRegistry.toObservableSticky(AccountReadyEvent::class.java).n1(1L)
                        .g0 { event -> pk.l.v0(event) }
                        .g0 {
                            clearSharings()
                            pk.l.v0(Unit)
                        }
                )
                .s(bindUntilEvent(gf.b_2.DESTROY_VIEW)).f1()
        }
        // Every own-location update rebuilds the own-sharing row on the main thread.
        ServiceRegistry.toObservable(MyLocationUpdatedEvent::class.java)
            .G0(SchedulerProvider.mainThread())
            .T { addMySharing() }
            .s(bindUntilEvent(gf.b_2.DESTROY_VIEW)).f1()
        // The add-friends button asks for location permission first and opens the share picker
        // only if permission is granted.
        ViewClicks.clicks(binding.ivAddFriends)
            .g0 { requestLocationOnce() }
            .c0 { permission -> permission.granted }
            .g0 { getRxShareLocation() }
            .s(bindUntilEvent(gf.b_2.DESTROY_VIEW)).f1()
    }

    /**
     * The anchor is placed so that the sheet top reaches about half the layout height. With a
     * measured height of 2000, px of 200 and no padding, (1000 - 200) / 1800 ≈ 0.44. The state is
     * set on the next layout so that the new panel height is applied first. The split layout
     * outside kids mode keeps its state untouched.
     */
    private fun updateSheetPeek(px: Int) {
        val slidingLayout = binding.slidingLayout
        slidingLayout.panelHeight = px
        slidingLayout.anchorPoint = (slidingLayout.measuredHeight / 2f - px - slidingLayout.paddingBottom) /
                (slidingLayout.measuredHeight - px - slidingLayout.paddingBottom)
        val state = if (AppPlatform.isKids()) {
            SlidingUpPanelLayout.PanelState.EXPANDED
        } else {
            SlidingUpPanelLayout.PanelState.ANCHORED
        }
        if (slidingLayout.panelState != state && (AppPlatform.isKids() || !splitLayout)) {
            slidingLayout.doOnNextLayout {
                slidingLayout.panelState = state
            }
            updateSheetLayout()
        }
    }

    /**
     * Asks the user to share back with a friend who is sharing with them. The positive action
     * focuses that sharing. A false dialog result sends a "stop" status for that friend on the io
     * scheduler. If that request fails, the error is replaced and the dialog chain does not fail.
     */
    private fun showSharingAckDialog(sharing: JTLiveLocationSharing): pk.l<*> {
        val name = FriendNameUtils.getDisplayName(sharing.toUser.serverFriend)
        return AlertDialogs.Builder(this)
            .setIcon(ResourceCompat.getAttrDrawable(this, DrawableRes.live_location_dialog_icon))
            .setTitle(getString(StringRes.live_location_share_title))
            .setMessage(getString(StringRes.live_location_ack_message, name, name))
            .setPositiveText(getString(StringRes.live_location_ack_confirm))
            .setNegativeText(getString(StringRes.cancel))
            .setPositiveAction {
                showFocusView(sharing)
            }
            .build()
            .show()
            .c0 {
                !it
            }
            .g0 {
                ApiClientHelper
                    .getInstance()
                    .liveLocationStatus(sharing.toUser.uid, "stop")
                    .j1(SchedulerProvider.io())
                    .J0(pk.l.Z())
            }
    }

    /**
     * Only one focus view can be open, so a second call is ignored until the close callback runs.
     * The three callbacks replace a sharing in place, remove a sharing from the list and map, and
     * tear the view down.
     */
    private fun showFocusView(sharing: JTLiveLocationSharing) {
        if (focusView != null) return
        // A replaced sharing keeps its index, so the list order does not change. A sharing that is
        // no longer in the list is ignored.
        val view = JTLiveLocationFocusView(this, sharing, { old: JTLiveLocationSharing, new: JTLiveLocationSharing ->
            val data = adapter?.data ?: return@JTLiveLocationFocusView
            val index = data.indexOf(old)
            if (index != -1) {
                data.remove(old)
                data.add(index, new)
            }
        }, { removed: JTLiveLocationSharing ->
            val data = adapter?.data ?: return@JTLiveLocationFocusView
            val index = data.indexOf(removed)
            if (index == -1) return@JTLiveLocationFocusView
            adapter?.notifyItemRemoved(index)
            data.removeAt(index)
            mapController.setSharings(data, false)
        }, {
            // Closing undoes every change the open step made: the peek height, the map focus, the
            // focus callback and, in kids mode, the toolbar and background.
            binding.sheetView.removeView(focusView)
            updateSheetPeek(panelHeight)
            mapController.setFocusSharing(null)
            focusView = null
            focusCallback?.invoke(false)
            if (AppPlatform.isKids()) {
                binding.toolbar.setTitle(StringRes.live_location_title)
                binding.toolbar.setNavigationIcon(ResourceCompat.getAttrDrawable(this, DrawableRes.nav_back_icon))
                binding.toolbar.getMenu().add(0, 2, 0, StringRes.live_location_share_menu).setIcon(ResourceCompat.getAttrDrawable(this, DrawableRes.share_location_icon)).setShowAsAction(2)
                if (!ResourceCompat.isDarkMode(this)) {
                    requireView().setBackgroundColor(ResourceCompat.getAttrColor(this, DrawableRes.background_color))
                }
            }
        })
        binding.sheetView.addView(view, ConstraintLayout.LayoutParams(0, 0))
        binding.sheetView.constrainToParent(view)
        // The header's bottom is only known after layout, so the peek height is set in a post once
        // the focus view has been measured.
        view.post {
            updateSheetPeek(view.findViewById<View>(IdRes.focus_header).bottom + ResourceCompat.dp2px(this, 8f))
        }
        mapController.setFocusSharing(sharing)
        focusView = view
        focusCallback?.invoke(true)
        // In kids mode the toolbar switches to the focus title and a close icon and drops the
        // share action. The close callback restores them.
        if (AppPlatform.isKids()) {
            binding.toolbar.setTitle(StringRes.live_location_focus_title)
            binding.toolbar.setNavigationIcon(ResourceCompat.getAttrDrawable(this, DrawableRes.nav_close_icon))
            binding.toolbar.getMenu().removeItem(2)
            if (!ResourceCompat.isDarkMode(this)) {
                requireView().setBackgroundColor(ResourceCompat.getAttrColor(this, DrawableRes.focus_background_color))
            }
        }
    }

    /**
     * Pads the map so that its visible area avoids the sheet and the app bar. In the phone layout
     * the bottom padding is the height of the sheet showing below its top. For example, 2000 - 0 -
     * 1200 gives 800px, and the location button sits 16dp above that. In split layout the sheet
     * width goes into the left padding, and the button moves to the bottom-right corner with 24dp
     * margins.
     */
    private fun updateSheetLayout() {
        val left = ResourceCompat.dp2px(this, 11f) + (if (splitLayout) binding.sheetView.width else 0)
        val top = requireView().getSystemBarsInsets().top + ResourceCompat.getAttrDimension(this, android.R.attr.actionBarSize).toInt()
        val right = ResourceCompat.dp2px(this, 11f)
        val bottom = if (splitLayout) {
            ResourceCompat.dp2px(this, 19f)
        } else {
            binding.slidingLayout.measuredHeight - binding.slidingLayout.paddingBottom - binding.sheetView.top
        }
        mapController.setMapPadding(left, top, right, bottom)

        binding.fabLocation.let { fab ->
            if (splitLayout) {
                val parent = fab.parent as ConstraintLayout
                ConstraintSet().apply {
                    clone(parent)
                    clear(fab.id)
                    constrainWidth(fab.id, ViewGroup.LayoutParams.WRAP_CONTENT)
                    constrainHeight(fab.id, ViewGroup.LayoutParams.WRAP_CONTENT)
                    connect(fab.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                    connect(fab.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
                    applyTo(parent)
                }
                fab.layoutParams = (fab.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    marginEnd = ResourceCompat.dp2px(this@JTLiveLocationSupportFragment, 24f)
                    bottomMargin = ResourceCompat.dp2px(this@JTLiveLocationSupportFragment, 24f)
                }
            } else {
                fab.layoutParams = (fab.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    bottomMargin = bottom + ResourceCompat.dp2px(this@JTLiveLocationSupportFragment, 16f)
                }
            }
        }
    }

    /**
     * Requests location permission. A granted result is delivered inside the view lifecycle scope,
     * so it arrives only while that scope is active. The follow-up runs only when permission is
     * granted and either checkAck is set or the permission has just been granted. Only a new grant
     * refreshes the own-sharing row. Friend observation and location updates start only when live
     * location is enabled.
     */
    private fun requestLocationOnce(checkAck: Boolean = false): pk.l<PermissionHelper.PermissionResult> {
        return pk.l.v0(true).g0 {
            PermissionHelper.requestLocationPermission(this, checkAck)
        }.g0 { permission ->
            pk.l.A<PermissionHelper.PermissionResult> { emitter ->
                if (!permission.granted) {
                    emitter.b(permission)
                    emitter.onComplete()
                } else {
                    viewLifecycleOwner.lifecycleScope.launch {
                        emitter.b(permission)
                        emitter.onComplete()
                    }
                }
            }
        }.T { permission ->
            if (permission.granted && (checkAck || !permission.isAlreadyGranted())) {
                if (!permission.isAlreadyGranted()) {
                    adapter?.let { adapter ->
                        adapter.refreshMySharing()
                        focusView?.onMySharingChanged(adapter.data)
                    }
                }
                mapController.onLocationPermissionGranted()
                val enabled = LiveLocationSettings.isEnabled()
                if (enabled) {
                    ServerFriendManager.observe(lifecyclerOwner)
                }
                if (enabled && LocationPermissions.canUpdateLocation(requireContext()) && PermissionUtils.hasPermission(requireContext(), 1)) {
                    ServerFriendManager.requestLocationUpdate()
                }
            }
        }
    }

    /**
     * In kids mode sharing goes only to the parent. It shows an "already sharing" notice or a
     * confirmation whose positive action shares with the parent, and the result is false when no
     * parent exists. In other modes it opens a friend picker, and its button sends the share
     * request.
     */
    private fun getRxShareLocation(): pk.l<Boolean> {
        if (AppPlatform.isKids()) {
            val friend = ServerFriendRepository.getParent(RealmHelper.getRealm(), false).firstOrNull()
            if (friend != null) {
                val sharing = adapter?.data?.find { it.toUser.uid == friend.uid }
                return if (sharing?.fromUser?.shareStatus == "start") {
                    AlertDialogs.Builder(this)
                        .setIcon(ResourceCompat.getAttrDrawable(this, DrawableRes.live_location_dialog_icon))
                        .setMessage(getString(StringRes.live_location_already_sharing))
                        .setPositiveText(getString(StringRes.ok))
                        .build()
                        .show()
                } else {
                    AlertDialogs.Builder(this)
                        .setIcon(ResourceCompat.getAttrDrawable(this, DrawableRes.live_location_dialog_icon))
                        .setMessage(getString(StringRes.live_location_share_with_parent, FriendNameUtils.getDisplayName(friend)))
                        .setPositiveText(getString(StringRes.live_location_share_confirm))
                        .setNegativeText(getString(StringRes.cancel))
                        .setPositiveAction {
                            ApiClientHelper.INSTANCE.liveLocationShare(friend.uid).s(RxSchedulers.ioToMain()).f1()
                        }
                        .build()
                        .show()
                }
            }
            return pk.l.v0(false)
        }
        // Friends that already receive the location are excluded from the picker
        val excludedUids = adapter?.data
            ?.filter { it.fromUser.shareStatus == "start" }
            ?.map { it.toUser.uid }
            ?.let { arrayListOf(*it.toTypedArray()) }
        return PickUserRequest.Builder(childFragmentManager, "type_friends")
            .setTitle(getString(StringRes.live_location_share_title))
            .setExcludedUids(excludedUids)
            .setButtonClickFunction(object : PickUserButtonClickFunction {
                override fun onButtonClick(result: PickUserResult, fragment: PickUserFragment): pk.l<Boolean> {
                    return ApiClientHelper.INSTANCE
                        .liveLocationShare(*result.persons.map { it.uid }.toTypedArray())
                        .s(RxSchedulers.ioToMain())
                        .g0 { responseData ->
                            if (responseData.successUserList.isNotEmpty()) {
                                adapter?.let { adapter ->
                                    val zIndex = (adapter.getItem(1)?.toUser?.zIndex ?: 4f) + responseData.successUserList.size
                                    val sharings = arrayListOf(*adapter.data.toTypedArray())
                                    // The own sharing is removed because updateSharingsList puts a
                                    // fresh one back at index 0.
                                    sharings.removeAt(0)
                                    responseData.successUserList.forEachIndexed { index, uid ->
                                        val person = result.persons.first { it.uid == uid }
                                        CallLogRepository.insert(
                                            CallLog.create(
                                                person,
                                                "LiveLocation",
                                                getString(StringRes.live_location_call_log_format, getString(StringRes.live_location_call_log_started))
                                            )
                                        )
                                        // A friend already in the list keeps its position, with a
                                        // "start" copy in place of the old entry. A friend not yet
                                        // in the list goes near the front.
                                        val sharing = sharings.find { it.toUser.uid == uid }
                                        if (sharing != null) {
                                            val indexOf = sharings.indexOf(sharing)
                                            sharings.remove(sharing)
                                            sharings.add(indexOf, JTLiveLocationSharing.createTempCopySharing(sharing, "start"))
                                        } else {
                                            val newSharing = JTLiveLocationSharing.createTempStartSharing(person)
                                            newSharing.toUser.zIndex = zIndex - index
                                            sharings.add(index, newSharing)
                                        }
                                    }
                                    updateSharingsList(sharings)
                                }
                            }
                            // A failure dialog names the users that failed, and the plural string
                            // is chosen by the number of failed uids.
                            if (responseData.failUserList.isNotEmpty()) {
                                val builder = StringBuilder()
                                val size = responseData.failUserList.size
                                responseData.failUserList.forEachIndexed { index, uid ->
                                    result.persons.find { it.uid == uid }?.let { person ->
                                        builder.append(person.displayName)
                                        if (index < size - 1) {
                                            builder.append(", ")
                                        }
                                    }
                                }
                                AlertDialogs.Builder(this@JTLiveLocationSupportFragment)
                                    .setMessage(resources.getQuantityString(PluralsRes.live_location_share_failed_users, size, builder.toString()))
                                    .setPositiveText(getString(StringRes.ok))
                                    .build()
                                    .show()
                                    .f1()
                            }
                            pk.l.v0(true)
                        }
                        .R { ToastHelper.show(StringRes.live_location_share_failed) }
                        .M0(true)
                        .U { fragment.showProgress() }
                }
            })
            .build()
            .request()
    }

    /**
     * Runs on AccountReadyEvent: the adapter refreshes its own items, and the focus view gets the
     * new data.
     */
    private fun clearSharings() {
        val adapter = this.adapter ?: return
        adapter.refreshItems()
        focusView?.updateSharings(adapter.data)
    }

    /**
     * The rebuilt list always starts with the own sharing. A sharing is kept only when its friend
     * is in Realm, and in kids mode only when that friend is the parent and the user is VIP. Every
     * other sharing is deleted on the server without waiting for the result. The adapter is reused
     * when it exists, or created and bound once.
     */
    private fun updateSharingsList(sharings: List<JTLiveLocationSharing>, checkForAdd: Boolean = false): List<JTLiveLocationSharing> {
        if (friendResults == null) {
            friendResults = ServerFriendRepository.getFriends(RealmHelper.getRealm())
            friendResults?.addChangeListener { results, changeSet -> onSharingsChanged(results, changeSet) }
        }
        val data = arrayListOf(JTLiveLocationSharing.createMySharing())
        sharings.forEach { sharing ->
            val trueUid = sharing.toUser.uid
            // In kids mode only the parent may receive the location
            val serverFriend = friendResults?.find {
                it.uid == trueUid && (!AppPlatform.isKids() || it.relation == "parent" && VipManager.isVip())
            }
            if (serverFriend != null) {
                sharing.toUser.serverFriend = serverFriend
                data.add(sharing)
            } else {
                ApiClientHelper
                    .getInstance()
                    .liveLocationDelete(trueUid)
                    .j1(SchedulerProvider.io())
                    .J0(pk.l.Z())
                    .f1()
            }
        }
        if (adapter != null) {
            adapter!!.replaceData(data)
            if (binding.recyclerView.adapter !== adapter) {
                binding.recyclerView.adapter = adapter
            }
        } else {
            adapter = JTLiveLocationAdapter(data)
            adapter!!.setOnItemClickListener(this)
            adapter!!.setOnItemChildClickListener(this)
            adapter!!.bindToRecyclerView(binding.recyclerView)
        }
        mapController.setSharings(data, checkForAdd)
        focusView?.updateSharings(data)
        return data
    }

    /**
     * Replaces the row at index 0 with a fresh own sharing. The adapter is expected to be
     * non-empty here, since updateSharingsList always puts that row first.
     */
    private fun addMySharing() {
        val adapter = this.adapter ?: return
        adapter.data.removeAt(0)
        adapter.data.add(0, JTLiveLocationSharing.createMySharing())
        adapter.updateMySharing(true)
        mapController.updateSharings(adapter.data)
        focusView?.onMySharingChanged(adapter.data)
    }

    /**
     * A dialog is shown for each sharing where the friend is sharing, the user is not sharing
     * back, the sharing is not yet acknowledged, and the friend is not the user. The dialogs run
     * one after another, and isSharingAcked records the outcome.
     */
    private fun checkSharingAck(sharings: List<JTLiveLocationSharing>) {
        pk.l.n0(*sharings.toTypedArray())
            .c0 {
                it.fromUser.shareStatus != "start"
                        && it.fromUser.ack.not()
                        && it.toUser.shareStatus == "start"
                        && it.toUser.uid != profileManager.uid
            }
            .x(::showSharingAckDialog)
            .U {
                isSharingAcked = true
            }
            .N {
                isSharingAcked = false
            }
            .f1()
    }

    /**
     * On friend deletions, every non-own row whose friend is no longer valid is removed locally
     * and deleted on the server. The loop walks backwards, so a removal does not shift the rows
     * still to be visited. On friend changes, only the first changeRanges entry is used to find
     * one friend to refresh. An empty list is ignored.
     */
    private fun onSharingsChanged(results: RealmResults<ServerFriend>, changeSet: OrderedCollectionChangeSet) {
        adapter?.let { adapter ->
            val count = adapter.data.size
            if (count == 0) return
            if (changeSet.deletionRanges.isNotEmpty()) {
                // Index 0 is the user's own sharing and is kept
                for (i in count - 1 downTo 1) {
                    if (adapter.getItem(i)!!.toUser.serverFriend.isValidFriend.not()) {
                        val data = adapter.getItem(i)!!
                        adapter.notifyItemRemoved(i)
                        adapter.data.removeAt(i)
                        ApiClientHelper
                            .getInstance()
                            .liveLocationDelete(data.toUser.uid)
                            .j1(SchedulerProvider.io())
                            .J0(pk.l.Z())
                            .f1()
                    }
                }
                mapController.setSharings(adapter.data, false)
                focusView?.updateSharings(adapter.data)
            }
            if (changeSet.changeRanges.isNotEmpty()) {
                val friend = results[changeSet.changeRanges[0].a] ?: return
                for (i in 0 until adapter.data.size) {
                    if (adapter.getItem(i)!!.toUser.serverFriend == friend) {
                        adapter.notifyItemChanged(i)
                        break
                    }
                }
            }
        }
    }

    class HiddenEvent

    class VisibleEvent

    /**
     * A separate lifecycle driven by onSupportVisible and onSupportInvisible. Work observed with
     * it follows the screen's visibility instead of the fragment's own lifecycle.
     */
    class FragmentLifecycleOwner : LifecycleOwner {
        val registry by lazy { LifecycleRegistry(this) }
        override val lifecycle: Lifecycle get() = registry
        fun stop() {
            registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        }

        fun start() {
            registry.handleLifecycleEvent(Lifecycle.Event.ON_START)
        }
    }

    /**
     * Passed to ServerFriendManager.observe. It starts and stops as the screen becomes visible or
     * hidden.
     */
    private val lifecyclerOwner = FragmentLifecycleOwner()

    /**
     * The profile manager provides the sharing list, the sharing count checked in onDestroyView
     * and the user's own uid for the acknowledgement check.
     */
    private val profileManager = JTProfileManager.getInstance()

}
