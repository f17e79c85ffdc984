/*
 * A live location screen: a sliding panel lists location sharings over a map area that
 * SharingStore drives, and tapping a row opens a focus view for that sharing. refreshSharings is
 * the single path by which data reaches the screen: it matches incoming sharings against a Realm
 * friend query and passes one list to the adapter, the SharingStore and any open focus view. In
 * child mode, the toolbar menu item with id 2 starts sharing with a parent, panel dragging is off
 * and the panel expands; otherwise a user picker starts sharing. Result launchers live from
 * onCreate to onDestroy, the query and adapter live from first refresh to onDestroyView, and
 * visibility drives a sticky EventBus event and a private lifecycle.
 */
package unnamed

import org.greenrobot.eventbus.EventBus
import android.Manifest.permission.ACCESS_BACKGROUND_LOCATION
import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.Manifest.permission.ACTIVITY_RECOGNITION
import android.content.res.ColorStateList
import android.content.res.Resources
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.os.bundleOf
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.lifecycleScope
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zenrimex.cyvabex.MainSupportActivity
import com.zenrimex.cyvabex.friend.ServerFriend
import com.zenrimex.cyvabex.helpers.ProHelper
import com.zenrimex.cyvabex.http.model.livelocation.JTLiveLocationSharing
import com.zenrimex.cyvabex.location.JTLiveLocationAdapter
import com.zenrimex.cyvabex.location.JTLiveLocationFocusView
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.profile.JTProfileManager
import com.zenrimex.cyvabex.ui.infocard.JTRelationDetailsSupportFragment
import com.cyvabex.kids.android.R
import com.sothree.slidinguppanel.SlidingUpPanelLayout
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState
import com.sothree.slidinguppanel.d
import io.realm.RealmQuery
import kotlinx.coroutines.launch
import io.realm.RealmResults
import com.zenrimex.cyvabex.realm.RealmHelper

/**
 * Serves as its own row-click and child-click listener, wired to each adapter that refreshSharings
 * creates.
 */
class JTLiveLocationSupportFragment : BaseFragment2(R.layout.live_location_support_fragment),
    BaseQuickAdapter.OnItemClickListener,
    BaseQuickAdapter.OnItemChildClickListener,
    d {
    val binding: LiveLocationSupportFragmentBinding by FragmentBindingDelegate(3)
    /**
     * Created on first use with this fragment; onViewCreatedSupport touches it first, to attach
     * the FAB listeners.
     */
    val locationController by lazy {
        SharingStore(this)
    }
    val profileManager: JTProfileManager = JTProfileManager.getInstance()
    var adapter: JTLiveLocationAdapter? = null
    var focusView: JTLiveLocationFocusView? = null
    var isFocusMode = false
    /**
     * Non-null only while a view exists; holding it keeps the Realm change listener alive, and
     * onDestroyView resets it so the next view builds a fresh query.
     */
    var friendResults: RealmResults<ServerFriend>? = null
    /**
     * Read from saved state in onViewCreatedSupport; onSaveInstanceState writes it from the
     * focused sharing's uid.
     */
    var savedFocusUid: String? = null
    /**
     * Both launchers are registered in onCreate, as the Activity Result API requires, and
     * unregistered in onDestroy.
     */
    lateinit var activityResultLauncher: ActivityResultLauncher<*>
    lateinit var activityResultLauncherForIntent: ActivityResultLauncher<*>
    /**
     * Moved to ON_START and ON_STOP by onSupportVisible and onSupportInvisible, not by the
     * fragment's own lifecycle.
     */
    val lifecycleOwner = LiveLocationLifecycle(1)
    /**
     * Receives the outcome of whichever launcher returns.
     */
    var dismissCallback: ((Boolean) -> Unit)? = null
    var pendingRequestCode: Int = 0
    /**
     * Evaluated once on first access and needs an attached context; a 600dp smallest width gives
     * true, 411dp gives false.
     */
    val isTabletLayout by lazy { requireContext().resources.configuration.smallestScreenWidthDp >= 600 }

    override fun getSupportToolbar() = binding.toolbar

    override fun getClassName(): String {
        return "JTLiveLocationSupportFragment"
    }

    override fun getTrackFrom(): String {
        return "liveLocation"
    }

    /**
     * Sizes the panel to the focus view's height and anchors it so the panel's top sits at half
     * the layout height. With measuredHeight 2000, panelHeight 400 and paddingBottom 100, the
     * anchor is (1000 - 400 - 100) / (2000 - 400 - 100) = 500 / 1500 ≈ 0.33.
     */
    fun updatePanelHeight(panelHeight: Int) {
        binding.slidingLayout.apply {
            setPanelHeight(panelHeight)
            anchorPoint = (measuredHeight.toFloat() / 2 - panelHeight - paddingBottom) / (measuredHeight - panelHeight - paddingBottom)
            val targetPanelState =
                if (FeatureFlags.isChildMode) PanelState.EXPANDED else PanelState.ANCHORED
            // On large screens outside child mode, the panel keeps its current state; only child
            // mode or narrow screens force the target state.
            if (panelState != targetPanelState &&
                (FeatureFlags.isChildMode || !isLargeScreen())
            ) {
                // 布局完成后再切换面板状态
                addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View, left: Int, top: Int, right: Int, bottom: Int,
                        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                    ) {
                        removeOnLayoutChangeListener(this)
                        panelState = targetPanelState
                    }
                })
                // Runs at once rather than in the listener, so the FAB moves before the panel
                // animates.
                adjustBottomMargin()
            }
        }
    }

    /**
     * Returns false only when hosted in the family tab fragment on a narrow family-tab layout,
     * leaving back to the parent. Otherwise it closes an open focus view, marking UiFlags with bit
     * 8 while keeping its other bits, or pops this fragment; either way it returns true.
     */
    override fun onBackPressedSupport(): Boolean {
        if (FeatureFlags.hasFamilyTab && !ProHelper.getInstance().isHomeLayoutW600dp(requireContext())) {
            val parentCls = parentFragment?.javaClass?.name
            if (parentCls == "com.zenrimex.cyvabex.tab.JTFamilyTabLiveLocationSupportFragment") {
                return false
            }
        }
        val focusView = this.focusView
        if (focusView != null) {
            focusView.closeAction.invoke()
            UiFlags.dirtyFlags = UiFlags.dirtyFlags or 8
            EventBusProvider.bus.post(LiveLocationUiEvent(8))
        } else {
            pop()
        }
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This launcher passes its own result straight to dismissCallback.
        activityResultLauncher = registerForActivityResult(ResultContract(4)) {
            dismissCallback?.invoke(it)
        }
        // This launcher ignores its result and reports whether fine or coarse location is granted
        // now.
        activityResultLauncherForIntent = registerForActivityResult(ResultContract(3)) {
            dismissCallback?.invoke(RuntimePermissions.hasPermissions(requireContext(), ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION))
        }
    }

    override fun onDestroy() {
        activityResultLauncher.unregister()
        activityResultLauncherForIntent.unregister()
        super.onDestroy()
    }

    /**
     * Dropping the query, adapter and focus view makes the next view's refreshSharings rebuild all
     * three. Location updates always stop. Monitoring stops only when liveLocationSharingCount is
     * 0, and optInt also yields 0 when the key is missing.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        friendResults?.removeAllChangeListeners()
        friendResults = null
        binding.recyclerView.adapter = null
        adapter = null
        focusView = null
        val slidingLayout = binding.slidingLayout
        // This fragment is taken out of slidingLayout.Z0 under a lock on that same object.
        synchronized(slidingLayout.Z0) {
            slidingLayout.Z0.remove(this)
        }
        LiveLocationMonitor.stopLocationUpdates()
        if (profileManager.profileJson.optInt("liveLocationSharingCount") == 0) {
            LiveLocationMonitor.stopMonitoring()
        }
    }

    override fun getSupportHideSoftInput(): Boolean {
        return false
    }

    /**
     * In child mode, up behaves like back, so an open focus view closes before the fragment pops.
     */
    override fun onHomeUpPressedSupport() {
        if (FeatureFlags.isChildMode) onBackPressedSupport() else pop()
    }

    /**
     * Every row opens the focus view, which is ignored if one is already open. Only row 0 goes on,
     * since refreshSharings always puts the user's own sharing first. In child mode, the check
     * also needs the GPS provider on, plus background location and activity recognition on Android
     * Q and later. A failed check opens the share dialog without the battery step; a passing one
     * starts location updates in the view's lifecycleScope, which is cancelled when the view is
     * destroyed.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val sharing = adapter.getItem(position) as JTLiveLocationSharing
        showFocusView(sharing)
        if (position != 0) return
        val context = requireContext()
        val isGranted = if (FeatureFlags.isChildMode) {
            val locationManager = context.getSystemService(LocationManager::class.java)
            val gpsEnabled = locationManager?.isProviderEnabled("gps") ?: false
            gpsEnabled && if (SdkUtils.isAtLeast(Build.VERSION_CODES.Q)) {
                RuntimePermissions.hasPermissions(context, ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION, ACCESS_BACKGROUND_LOCATION, ACTIVITY_RECOGNITION)
            } else {
                RuntimePermissions.hasPermissions(context, ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION)
            }
        } else {
            RuntimePermissions.hasPermissions(context, ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION)
        }
        if (!isGranted) {
            createShareLocationDialog(false).f(bindUntilEvent(fe3.DESTROY_VIEW)).H()
            return
        }
        viewLifecycleOwner.lifecycleScope.launch {
            LiveLocationMonitor.startLocationUpdates(requireContext())
        }
    }

    /**
     * Opens details for the row's friend, using the server friend that refreshSharings attached.
     * Special accounts get their own details fragment. The bundle goes into both arguments and
     * putNewBundle. On narrow family-tab layouts, the host activity's home fragment starts the
     * details, and the host is cast to MainSupportActivity.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val sharing = adapter.getItem(position) as JTLiveLocationSharing
        val relation = Person.fromServerFriend(sharing.toUser.serverFriend).apply {
            entrance = "liveLocation"
            fromWhere = "liveLocation"
        }
        if (FeatureFlags.hasFamilyTab && !ProHelper.getInstance().isHomeLayoutW600dp(requireContext())) {
            val activity = requireActivity() as MainSupportActivity
            val homeFragment = activity.homeFragment
            val detailsFragment = if (AccountIds.isSpecialAccount(relation.uid)) {
                SpecialAccountDetailsFragment()
            } else {
                JTRelationDetailsSupportFragment()
            }
            val bundle = bundleOf("key_relation" to relation)
            detailsFragment.arguments = bundle
            detailsFragment.putNewBundle(bundle)
            homeFragment.startFragment(detailsFragment)
        } else {
            val detailsFragment = if (AccountIds.isSpecialAccount(relation.uid)) {
                SpecialAccountDetailsFragment()
            } else {
                JTRelationDetailsSupportFragment()
            }
            val bundle = bundleOf("key_relation" to relation)
            detailsFragment.arguments = bundle
            detailsFragment.putNewBundle(bundle)
            start(detailsFragment, 2)
        }
    }

    /**
     * Window inset changes and action FAB changes both rerun adjustBottomMargin, so the locate FAB
     * follows the panel. The icon tint applies only in day mode.
     */
    override fun onViewCreatedSupport(view: View, savedInstanceState: Bundle?) {
        savedFocusUid = savedInstanceState?.getString(ARG_SAVED_FOCUS_UID)

        view.doOnApplyWindowInsets { _ ->
            adjustBottomMargin()
        }
        if (!isNightMode()) {
            binding.iconView.imageTintList = ColorStateList.valueOf(getAttrColor(R.attr.themeColor))
        }
        with(locationController) {
            addChangedListenerToFab(this@JTLiveLocationSupportFragment, binding.actionFab) {
                adjustBottomMargin()
            }
            addAdjustFabPositionListener(binding.locateFab)
        }

        // Child mode returns early, so the large-screen sizing below never applies there. Menu
        // item 2 is the same id that showFocusView removes and its close callback adds back.
        if (FeatureFlags.isChildMode) {
            binding.toolbar.apply {
                setTitle(R.string.Live_location)
                menu.add(Menu.NONE, 2, Menu.NONE, R.string.Live_location_start_sharing).apply {
                    icon = getAttrIcon(R.attr.icMomentAdd)
                    setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
                }
                setOnMenuItemClickListener {
                    when (it.itemId) {
                        2 -> {
                            createShareLocationDialog(true).f(bindUntilEvent(fe3.DESTROY_VIEW)).H()
                            true
                        }
                        else -> {
                            false
                        }
                    }
                }
            }
            binding.slidingLayout.setTouchEnabled(false)
            return
        }

        // On large screens, the content panel is a fixed 340dp column and the action FAB is inset
        // 24dp from the end.
        if (isLargeScreen()) {
            binding.actionFab.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                marginEnd = 24.dp
            }
            binding.contentLayout.updateLayoutParams {
                width = 340.dp
            }
        }
    }


    /**
     * The event is sticky, so subscribers registered after this call still receive it, until
     * onSupportInvisible removes it.
     */
    override fun onSupportVisible() {
        super.onSupportVisible()
        EventBus.getDefault().postSticky(LiveLocationSharingAction())
        (lifecycleOwner.registry.value as LifecycleRegistry).handleLifecycleEvent(Lifecycle.Event.ON_START)
    }

    override fun onSupportInvisible() {
        super.onSupportInvisible()
        EventBusProvider.bus.post(FragmentLoader(0))
        EventBus.getDefault().removeStickyEvent(LiveLocationSharingAction::class.java)
        (lifecycleOwner.registry.value as LifecycleRegistry).handleLifecycleEvent(Lifecycle.Event.ON_STOP)
    }

    /**
     * 适配悬浮按钮的底部间距。
     */
    fun adjustBottomMargin() {
        // On narrow screens, the locate FAB sits 16dp above the visible part of the panel. For
        // example, measuredHeight 2000, paddingBottom 100 and contentLayout.top 1400 give a bottom
        // margin of 500 plus 16dp. On large screens, it is pinned to the parent's bottom-end
        // corner with 24dp margins.
        val density = Resources.getSystem().displayMetrics.density
        if (isLargeScreen()) binding.contentLayout.width
        val systemBarInsets = requireView().getInsetsOfTypes(647)
        val toolbarHeight = requireContext().getAttrDimension(android.R.attr.actionBarSize)
        val topDisTopDensity = Resources.getSystem().displayMetrics.density
        val leftTopOffset = if (isLargeScreen()) {
            19.dp
        } else binding.slidingLayout.measuredHeight - binding.slidingLayout.paddingBottom - binding.contentLayout.top

        // SharingStore updates its layout before the locate FAB is placed.
        locationController.updateLayout()
        val floatingButton = binding.locateFab
        if (isLargeScreen()) {
            val parent = floatingButton.parent as ConstraintLayout
            // clear drops every constraint the FAB had, including those from XML, before only the
            // bottom and end links to the parent are added back.
            ConstraintSet().apply {
                clone(parent)
                clear(floatingButton.id)
                constrainHeight(floatingButton.id, ConstraintSet.WRAP_CONTENT)
                constrainWidth(floatingButton.id, ConstraintSet.WRAP_CONTENT)
                connect(floatingButton.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                connect(floatingButton.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
                applyTo(parent)
            }
            floatingButton.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                marginEnd = 24.dp
                bottomMargin = 24.dp
            }
        } else {
            floatingButton.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                bottomMargin = leftTopOffset + 16.dp
            }
        }
    }

    fun isLargeScreen() = isTabletLayout

    /**
     * The chain requests permissions, then runs the share flow from getRxShareLocation. The
     * handler shows the low battery check only when the final value is true and showBatteryDialog
     * was set. Callers bind the result to DESTROY_VIEW.
     */
    fun createShareLocationDialog(showBatteryDialog: Boolean): hj7<Boolean> {
        val source = zh7.v(true)
            .q { LiveLocationPermissions.request(this, showBatteryDialog) }
            .q { getRxShareLocation() }
        return hj7(
            source,
            { isGranted: Boolean ->
                if (isGranted && showBatteryDialog) {
                    context?.apply { JTLowBatteryChecker.show(this) }
                }
            },
            pm3.d,
            pm3.c
        )
    }

    /**
     * In child mode, the first friend FriendProvider returns is the share target; with none, false
     * is emitted and no dialog appears. If that friend's row already has fromUser.shareStatus
     * "start", only an OK notice shows. Otherwise a confirm dialog starts sharing, passing the
     * existing row, which may be null. In parent mode, the picker preselects uids of rows already
     * in "start"; with no adapter, nothing is preselected.
     */
    fun getRxShareLocation(): zh7<Boolean> {
        if (FeatureFlags.isChildMode) {
            val child = FriendProvider.findFriends(RealmHelper.getInstance(), false).firstOrNull()
            child ?: return zh7.v(false)
            val sharing = adapter?.data?.firstOrNull { it.toUser.uid == child.uid }
            return when (sharing?.fromUser?.shareStatus) {
                "start" -> {
                    AlertDialogBuilder.showConfirm(
                        ConfirmDialogBuilder(this).apply {
                            icon = getAttrIcon(R.attr.JTLiveLocationSharing48)
                            message = getString(R.string.Live_location_already_started_sharing_with_parent_dialog_message)
                            positiveText = getString(R.string.OK)
                        }
                    )
                }

                else -> {
                    AlertDialogBuilder.showConfirm(
                        ConfirmDialogBuilder(this).apply {
                            icon = getAttrIcon(R.attr.JTLiveLocationSharing48)
                            message = getString(R.string.Live_location_start_sharing_with_parent_dialog_message, child.getDisplayName(null))
                            positiveText = getString(R.string.Live_location_start_sharing_dialog_confirm)
                            negativeText = getString(R.string.Cancel)
                            positiveClickFunction = {
                                LiveLocationMonitor.startSharing(this@JTLiveLocationSupportFragment, child, sharing)
                            }
                        }
                    )
                }
            }
        } else {
            val names = adapter?.data?.filter { it.fromUser.shareStatus == "start" }?.map { it.toUser.uid }?.toTypedArray()
                ?.let { arrayListOf(*it) }
            val builder = PickUserDialogBuilder(childFragmentManager, "type_friends", 1).apply {
                title = getString(R.string.Live_location_share)
                selectedUsers = names
                clickFunction = { users ->
                    LiveLocationMonitor.startSharing(this@JTLiveLocationSupportFragment, users)
                }
            }
            return AlertDialogBuilder.showPickUser(builder)
        }
    }

    /**
     * Only one focus view exists at a time. Its callbacks refocus the map, push refreshed sharings
     * with isYou false, and close the view. Closing clears the field and, in child mode, restores
     * the untitled toolbar, removes the up icon and adds menu item 2 back.
     */
    fun showFocusView(sharing: JTLiveLocationSharing) {
        if (focusView != null) return
        val view = JTLiveLocationFocusView(
            this,
            sharing,
            { focused -> locationController.focusOn(focused) },
            { sharings -> refreshSharings(sharings, false) },
            {
                focusView?.let { focused ->
                    binding.contentLayout.removeView(focused)
                    focusView = null
                    if (FeatureFlags.isChildMode) {
                        binding.toolbar.apply {
                            title = ""
                            navigationIcon = null
                            menu.add(Menu.NONE, 2, Menu.NONE, R.string.Live_location_start_sharing).apply {
                                icon = getAttrIcon(R.attr.icMomentAdd)
                                setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
                            }
                            requireView().apply {
                                if (isNightMode()) setBackgroundColor(getAttrColor(R.attr.JTBackgroundColorPrimary60))
                            }
                        }
                    }
                }
            }
        )
        val rootView = binding.contentLayout
        // A 0x0 size with all four edges tied to the parent makes the view fill contentLayout
        // through match-constraint sizing.
        rootView.addView(view, ConstraintLayout.LayoutParams(0, 0))
        ConstraintSet().also { set ->
            set.clone(rootView)
            set.connect(view.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
            set.connect(view.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
            set.connect(view.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
            set.connect(view.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
            set.applyTo(rootView)
        }
        // Posted so the view's measured height is known before the panel is resized to it.
        view.post {
            updatePanelHeight(view.height)
        }
        locationController.focusOn(sharing)
        focusView = view
        // Child mode swaps the toolbar into a Details screen with an up icon and hides the
        // start-sharing item while focused.
        if (FeatureFlags.isChildMode) {
            binding.toolbar.apply {
                setTitle(R.string.Details)
                navigationIcon = getAttrIcon(R.attr.homeAsUpIndicator)
                menu.removeItem(2)
                if (!isNightMode()) {
                    requireView().setBackgroundColor(getAttrColor(R.attr.JTBackgroundColorSecondary))
                }
            }
        }
    }

    /**
     * The result always starts with the user's own sharing, followed by each incoming sharing that
     * matches a friend in friendResults. In child mode, that friend must also have relationship
     * "parent" with FamilyPlanChecker enabled. An unmatched row is left out of this pass while
     * AccountApi fetches its user. For example, incoming [A, B] with only A a friend gives [me, A]
     * and a fetch for B. The same list then reaches the adapter, SharingStore and focus view.
     */
    fun refreshSharings(newSharings: List<JTLiveLocationSharing>, isYou: Boolean): ArrayList<JTLiveLocationSharing> {
        // The friend query is built once per view and kept for later calls. Its change listener reruns this
        // method with the adapter's current data, so friend changes re-attach server friends to
        // rows already shown.
        if (friendResults == null) {
            val query: RealmQuery<ServerFriend> = FriendProvider.friendQuery(RealmHelper.getInstance())
            // Friends whose reciprocalState equals 1 are never matched to a sharing.
            query.notEqualTo("reciprocalState", 1)
            friendResults = query.findAll()
            friendResults?.h { _ ->
                refreshSharings(adapter?.data.orEmpty(), false)
            }
        }

        val sharings = arrayListOf(JTLiveLocationSharing.Companion.createMySharing())
        for (sharing in newSharings) {
            val uid = sharing.toUser.uid
            val remoteUser = friendResults
                ?.firstOrNull { it.uid == uid && (!FeatureFlags.isChildMode || (it.relationship == "parent" && FamilyPlanChecker.isEnabled())) }
            if (remoteUser != null) {
                sharing.toUser.serverFriend = remoteUser
                sharings.add(sharing)
                continue
            }
            AccountApi.fetchUser(uid).J(u79.c).C(nj7.a).H()
        }

        // The first call for a view creates and binds the adapter. Later calls update it through the diff
        // callback.
        if (adapter != null) {
            adapter?.setNewDiffData(
                StaticDataSetCallback(sharings, 1),
                true
            )
        } else {
            adapter = JTLiveLocationAdapter(R.layout.live_location_item, sharings).apply {
                setOnItemClickListener(this@JTLiveLocationSupportFragment)
                setOnItemChildClickListener(this@JTLiveLocationSupportFragment)
                bindToRecyclerView(binding.recyclerView)
            }
        }
        locationController.setSharings(sharings, isYou)
        focusView?.updateSharings(sharings)

        return sharings
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // A uid is saved only while a focus view is open.
        focusView?.focusSharing?.toUser?.uid?.let { outState.putString(ARG_SAVED_FOCUS_UID, it) }
    }

    companion object {
        /**
         * This key holds the focused uid in the saved state bundle.
         */
        private const val ARG_SAVED_FOCUS_UID = "arg_saved_focus_uid"
    }
}
