/*
 * Shows a map of live-location sharings with a bottom-sheet list of the same sharings, and lets
 * the user start sharing with friends or, in the kids channel, with a parent. On view creation the
 * sheet is laid out per channel and the map is bound; once the map is ready onInitialize seeds the
 * list from the JSON saved in the profile, then queries the server each time the fragment becomes
 * visible and again after each own-location update. newSharingListRefreshOk is the single path
 * that filters server results against the Realm friend list, builds or updates the adapter, and
 * pushes the list to the map and any focus helper. Tapping an item opens a focus view through
 * JTLiveLocationFocusHelper, which hides the sheet until it closes. Visibility is broadcast on
 * JTRxBus as a sticky JTSupportVisible and a plain JTSupportInvisible, which start and stop the
 * query loop.
 */
package com.zenrimex.cyvabex.livelocation

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isGone
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.gms.common.api.ApiException
import com.google.gson.Gson
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.zenrimex.cyvabex.base.BaseSupportFragmentKt
import com.zenrimex.cyvabex.conf.view.SheetBehavior
import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog
import com.zenrimex.cyvabex.event.ServerFriendRefreshedEvent
import com.zenrimex.cyvabex.friend.ServerFriend
import com.zenrimex.cyvabex.friend.ServerFriendManager
import com.zenrimex.cyvabex.helpers.ProHelper
import com.zenrimex.cyvabex.http.ApiClientHelper
import com.zenrimex.cyvabex.http.model.livelocation.JTLiveLocationSharing
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.profile.JTProfileManager
import com.zenrimex.cyvabex.realm.RealmHelper
import com.zenrimex.cyvabex.rx.JTRxBus
import com.zenrimex.cyvabex.rx.JTRxView
import com.zenrimex.cyvabex.rx.RxSchedulers
import com.zenrimex.cyvabex.rx.ioTransformer
import com.trello.rxlifecycle3.android.FragmentEvent
import com.zenrimex.cyvabex.ui.infocard.InfoActivity
import com.zenrimex.cyvabex.ui.pick.JTPickUserFragment
import com.zenrimex.cyvabex.ui.pick.JTPickUserResult
import com.zenrimex.cyvabex.ui.pick.PickUserButtonClickFunction
import com.zenrimex.cyvabex.ui.pick.RxPickUser
import com.zenrimex.cyvabex.utils.ChannelHelper
import com.zenrimex.cyvabex.utils.JTGMSAvailability
import com.zenrimex.cyvabex.utils.JTPermissions
import com.zenrimex.cyvabex.utils.LogUtils
import com.zenrimex.cyvabex.utils.dp2px
import com.zenrimex.cyvabex.utils.getAttrColor
import com.zenrimex.cyvabex.utils.getAttrResId
import com.zenrimex.cyvabex.utils.isCuteTheme
import com.zenrimex.cyvabex.vip.isMembership
import com.cyvabex.R
import com.cyvabex.databinding.LiveLocationSupportFragmentBinding
import io.reactivex.Observable
import io.realm.RealmResults
import kotlinx.coroutines.launch
import org.cyvabex.kotlin.stdlib.app.FragmentViewDataBindingProperty
import org.cyvabex.kotlin.stdlib.location.locationsettings.LocationSettingsUtil
import org.cyvabex.kotlin.stdlib.view.applyWindowInsets
import org.cyvabex.kotlin.stdlib.view.applyWindowInsetsListener

class JTLiveLocationSupportFragment : BaseSupportFragmentKt(R.layout.live_location_support_fragment),
    BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Marker event posted sticky in onSupportVisible; in onInitialize each emission of it starts a
     * new server query chain.
     */
    class JTSupportVisible

    /**
     * Marker event posted on each invisibility; the query chain started for the last
     * JTSupportVisible ends on it through takeUntil.
     */
    class JTSupportInvisible

    companion object {
        /**
         * In the kids channel this emits true only when isMembership() is true and otherwise
         * completes without emitting, so any flatMap chained after it never runs; in other
         * channels it emits true at once. The fromFab value only seeds the chain and is replaced
         * by the membership result.
         */
        fun getRxCheckGranted(
            fragment: Fragment,
            kidsSharingData: Person? = null,
            fromFab: Boolean = true
        ): Observable<Boolean> {
            return if (ChannelHelper.isKids()) {
                Observable.just(fromFab).flatMap {
                    // live location for kids is a membership feature
                    Observable.just(isMembership())
                }.flatMap { isMember ->
                    Observable.just(isMember)
                }.filter { it }
            } else {
                Observable.just(true)
            }
        }

        /**
         * Overload that passes no Person and keeps fromFab at its default of true.
         */
        fun getRxCheckGranted(fragment: Fragment): Observable<Boolean> {
            return getRxCheckGranted(fragment, null)
        }

        /**
         * Emits false without any network call unless all location permissions are granted and the
         * user is a member, and also emits false when no parent friend is found. Otherwise it
         * shares with the parent's uid and emits true when the request emits; request errors reach
         * the caller, which in onInitialize turns them into a failure dialog.
         */
        fun getRxKidsAutoShare(context: Context): Observable<Boolean> {
            return if (JTLiveLocationUtil.isAllLocationGranted(context) && isMembership()) {
                // copyFromRealm makes an unmanaged copy, so parent.uid can still be read after use
                // closes the Realm instance.
                val parent = RealmHelper.getInstance().use { realm ->
                    ServerFriendManager.getParent(realm, false).first(null)?.let {
                        realm.copyFromRealm(it)
                    }
                } ?: return Observable.just(false)
                // shareTo is built only for the log line below.
                val shareTo = context.getString(R.string.square_brackets_format, context.getString(R.string.Live_location_sharing))
                ApiClientHelper.INSTANCE.liveLocationShare(parent.uid)
                    .map { true }
                    .compose(ioTransformer())
                    .doOnNext {
                        LogUtils.i("JTLiveLocationSupportFragment", "getRxKidsAutoShare shareTo:$shareTo uid:${parent.uid}")
                    }
            } else {
                Observable.just(false)
            }
        }
    }

    /**
     * LifecycleOwner driven by the fragment's support visibility: it moves to STARTED on each
     * onSupportVisible and back down through ON_STOP on each onSupportInvisible, independent of
     * the fragment's own lifecycle.
     */
    class JTSupportVisibilityLifecycle : LifecycleOwner {
        private val lifecycleRegistry by lazy {
            LifecycleRegistry(this)
        }

        override fun getLifecycle(): Lifecycle {
            return lifecycleRegistry
        }

        fun onSupportVisible() {
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
        }

        fun onSupportInvisible() {
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        }
    }

    override fun getClassName() = "JTLiveLocationSupportFragment"

    override fun realmRequest() = true

    override fun getSupportHideSoftInput() = false

    override fun getTrackFrom() = "liveLocation"

    /**
     * View binding; it is only usable between view creation and view destruction.
     */
    private val binding: LiveLocationSupportFragmentBinding by FragmentViewDataBindingProperty()

    override fun getSupportToolbar() = binding.toolbar

    /**
     * Null until the first newSharingListRefreshOk and again after onDestroyView; callers use ?.
     * so list updates that arrive before then do nothing.
     */
    var adapter: JTLiveLocationAdapter? = null

    /**
     * Created on first access from the sheet view of the binding, which happens in
     * onViewCreatedSupport.
     */
    val listBehavior by lazy {
        SheetBehavior.from(binding.sheetView)
    }

    /**
     * Evaluated once: the kids channel, or a device where JTGMSAvailability reports no services,
     * gets JTLiveLocationMapFake; otherwise a real map whose marker callback opens the focus view
     * for the tapped sharing.
     */
    val locationMap: JTLiveLocationMapInterface by lazy {
        if (ChannelHelper.isKids() || !JTGMSAvailability.isAvailable()) {
            JTLiveLocationMapFake()
        } else JTLiveLocationMap(requireContext()) { focusSharingUser(it) }
    }

    /**
     * Non-null exactly while a focus view is open; focusSharingUser returns early while it is set,
     * and the close callback passed to show() resets it.
     */
    var focusHelper: JTLiveLocationFocusHelper? = null

    /**
     * Live Realm query of the friend list, created on the first newSharingListRefreshOk together
     * with its change listener and released in onDestroyView.
     */
    var serverFriends: RealmResults<ServerFriend>? = null

    private val visibilityLifecycle = JTSupportVisibilityLifecycle()

    override fun onViewCreatedSupport(view: View, savedInstanceState: Bundle?) {
        super.onViewCreatedSupport(view, savedInstanceState)
        // The bottom inset is applied to the root except in the family channel on a narrow layout;
        // there the narrow branch below adds insets.bottom to the peek height itself.
        view.applyWindowInsets(
            top = false,
            bottom = !ChannelHelper.isFamily() || ProHelper.getInstance().isHomeLayoutW600dp(requireContext())
        )
        binding.toolbar.applyWindowInsets(
            top = true,
            start = false,
            end = false,
            bottom = false
        )
        listBehavior.apply {
            isHideable = false
            // Default peek height; the kids and family branches below override it.
            peekHeight = resources.getDimensionPixelSize(R.dimen.live_location_sheet_height)
        }
        binding.ivAddFriends.apply {
            // The add-friends icon is tinted with the theme color only outside the cute theme.
            if (!isCuteTheme()) {
                imageTintList = ColorStateList.valueOf(getAttrColor(R.attr.themeColor))
            }
        }
        // In the kids channel the sheet is expanded and its peek height is set to the container's
        // full height, so the collapsed and expanded sheet show the same height.
        if (ChannelHelper.isKids()) {
            listBehavior.expand()
            // sheet
            binding.sheetContainer.apply {
                updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    topMargin = 0
                }
                // A laid-out view with no pending layout already has its final height; otherwise
                // the height is read on the next layout pass.
                if (isLaidOut && !isLayoutRequested) {
                    listBehavior.peekHeight = height
                } else {
                    addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                        override fun onLayoutChange(
                            v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int,
                            oldRight: Int, oldBottom: Int) {
                            // The listener removes itself first so the peek height is taken from a
                            // single layout pass only.
                            v?.removeOnLayoutChangeListener(this)
                            // With a null view the peek height is left unchanged.
                            listBehavior.peekHeight = v?.height ?: return
                        }
                    })
                }
            }
            // recyclerView
            binding.recyclerView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = dp2px(12f)
            }
            // toolbar
            binding.toolbar.apply {
                setTitle(R.string.Live_location)

                // Menu id Menu.FIRST + 1 is the same id that focusSharingUser removes while a
                // focus view is open and adds back when it closes.
                menu.add(Menu.NONE, Menu.FIRST + 1, Menu.NONE, R.string.Live_location_start_sharing)
                    .setIcon(getAttrResId(R.attr.icMomentAdd))
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
                setOnMenuItemClickListener {
                    // Only this id is consumed; any other item returns false so it can be handled
                    // elsewhere.
                    val handled = it.itemId == Menu.FIRST + 1
                    if (handled) {
                        // Membership check (which may complete empty), then the permission
                        // request, then the share dialog only when permission was granted; the
                        // chain is disposed when the view is destroyed.
                        getRxCheckGranted(this@JTLiveLocationSupportFragment, fromFab = false)
                            .flatMap { getRxPermission() }
                            .filter { permission -> permission.granted }
                            .flatMap { rxShareLocation }
                            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                            .subscribe()
                    }
                    handled
                }
            }
        } else if (ChannelHelper.isFamily()) {
            // On a wide family layout the sheet becomes a floating panel: 360dp wide, 82.5% of the
            // parent's height, pinned to the bottom-start corner by horizontal bias 0 and vertical
            // bias 1.
            if (ProHelper.getInstance().isHomeLayoutW600dp(requireContext())) {
                binding.toolbar.setNavigationIcon(getAttrResId(R.attr.icClose))
                binding.sheetContainer.apply {
                    val rootView = parent as ConstraintLayout
                    val set = ConstraintSet()
                    set.clone(rootView)
                    // clear(id) drops every existing constraint of the container before it is
                    // connected to all four parent edges.
                    set.clear(id)
                    set.connect(id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                    set.connect(id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                    set.connect(id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                    set.connect(id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
                    set.constrainPercentHeight(id, 0.825f)
                    set.setHorizontalBias(id, 0.0f)
                    set.setVerticalBias(id, 1.0f)
                    set.constrainWidth(id, dp2px(360f))

                    set.applyTo(rootView)

                    // applyTo also writes the margins cloned into the set, so the start and top
                    // margins are changed after it.
                    updateLayoutParams<ViewGroup.MarginLayoutParams> {
                        marginStart = dp2px(32f)
                        topMargin = 0
                    }
                }
                listBehavior.apply {
                    // A 135dp peek with the sheet starting expanded.
                    peekHeight = dp2px(135f)
                    expand()
                    addCallback(object : SheetBehavior.SheetCallback {
                        override fun onStateChanged(bottomSheet: View, newState: Int) {
                            // Grid mode is on exactly while the sheet reports state 4 and list
                            // mode in every other state; newSharingListRefreshOk applies the same
                            // check when it first builds the adapter.
                            setGridMode(newState == 4)
                        }

                        override fun onSlide(bottomSheet: View, slideOffset: Float, otherOffset: Float) {
                        }
                    })
                }
            } else {
                binding.toolbar.setNavigationIcon(null)
                // Recomputed each time insets are dispatched. For example, with the dimension at
                // 300px, 56dp at 168px and a 48px bottom inset, the peek height is 516px.
                binding.sheetContainer.applyWindowInsetsListener { _, insets ->
                    listBehavior.peekHeight = resources.getDimensionPixelSize(R.dimen.live_location_sheet_height) + dp2px(56f) + insets.bottom
                }
            }
        }
        // The block runs once the map is ready in map_container; the guide emitting true skips the
        // permission request, and false asks for permission.
        locationMap.bindToLifecycle(this, R.id.map_container) {
            onInitialize()
            //check guide. 引导用户开启获取定位权限
            ProHelper.getInstance().showLiveLocationGuide(this@JTLiveLocationSupportFragment)
                .flatMap {
                    if(it){ return@flatMap Observable.just(true)}
                    getRxPermission()
                }.doOnNext {
                    if(it !is Boolean)return@doOnNext
                    if(!it){ return@doOnNext}
                }
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe()
        }
        // The map takes over the location FAB for re-centering.
        locationMap.setupRelocationView(binding.fabLocation)

    }

    /**
     * A configuration change can change the container's height, so in the kids channel the
     * full-height peek is re-read on the next layout pass.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (ChannelHelper.isKids()) {
            binding.sheetContainer.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int,
                    oldRight: Int, oldBottom: Int) {
                    v?.removeOnLayoutChangeListener(this)
                    listBehavior.peekHeight = v?.height ?: return
                }
            })
        }
        // Lets an open focus view adapt to the new configuration.
        focusHelper?.onConfigurationChanged()
    }

    /**
     * True from subscription until the ack chain ends, by completion, error or disposal.
     */
    private var isCheckingAck = false

    /**
     * For each sharing whose fromUser.shareStatus is not "start", this shows a confirm dialog
     * asking to share back with that friend; concatMap shows the dialogs one at a time, each after
     * the previous dialog's observable completes. On confirm it shares with toUser.uid, and a
     * failed request becomes false, so one failure does not stop the remaining dialogs.
     */
    fun checkSharingAck(list: List<JTLiveLocationSharing>) {
        Observable.fromArray(*list.toTypedArray())
            .filter {
                it.fromUser.shareStatus != "start"
            }
            .concatMap { sharing ->
                val name = sharing.toUser.serverFriend.displayName
                // The friend's display name fills both placeholders of the ack message.
                RxBasicConfirmDialog.Builder(this)
                    .setCuteTopIconRes(getAttrResId(R.attr.JTLiveLocationSharing48))
                    .setTitle(getString(R.string.Live_location_share))
                    .setMessage(
                        getString(
                            R.string.Live_location_share_ack,
                            name,
                            name
                        )
                    )
                    .setPositiveButtonText(getString(R.string.Live_location_share_ack_confirm))
                    .setNegativeButtonText(getString(R.string.Cancel))
                    .setButtonClickFunction { confirmed ->
                        if (confirmed) {
                            ApiClientHelper.INSTANCE.liveLocationShare(sharing.toUser.uid)
                                .compose(ioTransformer())
                                .map { true }
                                .onErrorReturnItem(false)
                        } else {
                            Observable.just(false)
                        }
                    }.build().request()
                    .filter {
                        it
                    }.flatMap {
                        Observable.just(sharing)
                    }
            }
            .doOnSubscribe {
                isCheckingAck = true
            }
            .doFinally {
                isCheckingAck = false
            }
            .subscribe()
    }

    /**
     * A new chain is built on each read. Kids channel: with no parent friend it emits false; if my
     * sharing to the parent already has status "start" it only shows an information dialog;
     * otherwise a confirm dialog shares with the parent. Other channels: a friend picker whose
     * confirm shares with every picked uid in one request, and any picker emission becomes true.
     */
    val rxShareLocation: Observable<Boolean>
        get() {
            return if (ChannelHelper.isKids()) {
                val parent = RealmHelper.getInstance().use { realm ->
                    ServerFriendManager.getParent(realm, false).first(null)?.let {
                        realm.copyFromRealm(it)
                    }
                }
                parent?.let {
                    // Looks in the adapter for the sharing whose target is the parent; its
                    // fromUser.shareStatus is the state of my side of that sharing.
                    val myShare = adapter?.data?.find { it.toUser.uid == parent.uid }
                    val share = myShare?.fromUser?.shareStatus
                    val rx = if (share == "start") {
                        val dialog = RxBasicConfirmDialog.Builder(this@JTLiveLocationSupportFragment)
                            .setCuteTopIconRes(getAttrResId(R.attr.JTLiveLocationSharing48))
                            .setMessage(getString(R.string.Live_location_already_started_sharing_with_parent_dialog_message))
                            .setPositiveButtonText(getString(R.string.OK))
                        dialog.build().request()
                    } else {
                        val dialog = RxBasicConfirmDialog.Builder(this@JTLiveLocationSupportFragment)
                            .setCuteTopIconRes(getAttrResId(R.attr.JTLiveLocationSharing48))
                            .setMessage(
                                getString(
                                    R.string.Live_location_start_sharing_with_parent_dialog_message,
                                    parent.displayName
                                ))
                            .setPositiveButtonText(getString(R.string.Live_location_start_sharing_dialog_confirm))
                            .setNegativeButtonText(getString(R.string.Cancel))
                            .setButtonClickFunction { confirmed ->
                                if (confirmed) {
                                    ApiClientHelper.INSTANCE.liveLocationShare(parent.uid)
                                        .compose(ioTransformer())
                                        .map { true }
                                        .onErrorReturnItem(false)
                                } else {
                                    Observable.just(false)
                                }
                            }
                        dialog.build().request()
                    }
                    rx
                } ?: Observable.just(false)
            } else {
                val builder = RxPickUser.Builder(childFragmentManager, "type_friends")
                    .setTitleText(getString(R.string.Live_location_share))
                    .setDisabledUids(adapter?.data?.filter { it.fromUser.shareStatus == "start" }?.map { it.toUser.uid }?.toTypedArray()?.let { arrayListOf(*it) })
                    .setPickUserButtonClickFunction(object : PickUserButtonClickFunction() {
                        override fun apply(result: JTPickUserResult, fragment: JTPickUserFragment): Observable<*> {
                            val peoples = result.people
                            // All picked uids go as varargs into a single share request, whose
                            // result ShareLocationResultHandler turns into the picker's result.
                            return ApiClientHelper.INSTANCE.liveLocationShare(*peoples.map { it.uid }.toTypedArray()).let {
                                it.compose(ioTransformer())
                                    .flatMap(ShareLocationResultHandler(this@JTLiveLocationSupportFragment, result)::invoke)
                                    .doOnError { e -> LogUtils.e(getClassName(), "liveLocationShare fail:$e") }
                                    .onErrorReturnItem(true)
                                    .doOnSubscribe { LogUtils.i(getClassName(), "liveLocationShare start") }
                            }
                        }
                    })
                    .build()
                // Whatever the picker emits is mapped to true for the callers' flatMap chains.
                builder.request().map { true }
            }
        }

    /**
     * Registered in onCreate because registerForActivityResult must be called before the fragment
     * is started.
     */
    lateinit var activityResultLauncher: ActivityResultLauncher<IntentSenderRequest>

    lateinit var activityResultLauncherForIntent: ActivityResultLauncher<Intent>

    /**
     * One-shot handler shared by both launchers; whoever launches sets it, and it is cleared after
     * the first result so it never runs for a later launch.
     */
    private var activityResultCallback: ((ActivityResult) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both launchers route into the same callback, then clear it.
        activityResultLauncher = registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
            activityResultCallback?.invoke(result)
            activityResultCallback = null
        }
        activityResultLauncherForIntent = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            activityResultCallback?.invoke(result)
            activityResultCallback = null
        }
    }

    /**
     * The request sits inside flatMap so it only happens on subscription. A granted result is
     * emitted from a coroutine in viewLifecycleOwner.lifecycleScope, so it never arrives if the
     * view is destroyed first, and viewLifecycleOwner requires a view to exist; a denied result is
     * emitted at once.
     */
    fun getRxPermission(isFirstRequest: Boolean = false): Observable<JTPermissions.JTPermission> {
        return Observable.just(true).flatMap {
            JTPermissions.requestForLiveLocation(this, isFirstRequest)
        }.flatMap {
            Observable.create<JTPermissions.JTPermission> { e ->
                if (it.granted) {
                    viewLifecycleOwner.lifecycleScope.launch {
                        e.onNext(it)
                        e.onComplete()
                    }
                } else {
                    e.onNext(it)
                    e.onComplete()
                }
            }
        }.doOnNext {
            LogUtils.i(getClassName(), "getRxPermission isFirstRequest:$isFirstRequest granted:${it.granted}")
        }
    }

    /**
     * Opens the focus view for one sharing and hides the sheet; while a focus view is open, a
     * second call does nothing. The first callback swaps oldItem for newItem at the same index in
     * the adapter data without notifying; the second removes an item, notifies the adapter and
     * pushes the shortened list to the map.
     */
    fun focusSharingUser(sharing: JTLiveLocationSharing) {
        if (focusHelper != null) return
        focusHelper = JTLiveLocationFocusHelper(this, sharing, { oldItem, newItem ->
            adapter?.data?.run {
                // indexOf returns -1 when the item is no longer in the list, and such updates are
                // ignored.
                val index = indexOf(oldItem)
                if (index != -1) {
                    remove(oldItem)
                    add(index, newItem)
                }
            }
        }, {
            adapter?.data?.run {
                val index = indexOf(it)
                if (index != -1) {
                    adapter?.notifyItemRemoved(index)
                    removeAt(index)
                    locationMap.notifySharingListUpdate(this, false)
                }
            }
        })
        if (!ChannelHelper.isKids()) {
            // The sheet is collapsed first outside the kids channel, since the kids sheet has no
            // shorter collapsed height.
            listBehavior.collapsed()
        }
        // The close callback undoes every change made below: it shows the sheet again, clears the
        // map focus and, for kids, restores the title, the start-sharing item and the background.
        focusHelper?.show(binding.toolbar.id) {
            focusHelper = null
            binding.sheetContainer.isGone = false
            locationMap.setFocusSharing(null)
            if (ChannelHelper.isKids()) {
                // toolbar
                binding.toolbar.apply {
                    setTitle(R.string.Live_location)

                    menu.add(Menu.NONE, Menu.FIRST + 1, Menu.NONE, R.string.Live_location_start_sharing)
                        .setIcon(getAttrResId(R.attr.icMomentAdd))
                        .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
                }
                if (!isCuteTheme()) {
                    requireView().setBackgroundColor(getAttrColor(R.attr.backgroundPrimary))
                }
            }
        }
        // These changes are applied after show() so they take effect only once the focus helper
        // has been created and shown.
        binding.sheetContainer.isGone = true
        locationMap.setFocusSharing(sharing)
        if (ChannelHelper.isKids()) {
            // toolbar
            binding.toolbar.apply {
                setTitle(R.string.Details)

                // Removed here and added again on close, so the item appears once at any time.
                menu.removeItem(Menu.FIRST + 1)
            }
            if (!isCuteTheme()) {
                requireView().setBackgroundColor(getAttrColor(R.attr.backgroundColorSecondary))
            }
        }
    }

    /**
     * Releases what belongs to this view: the Realm listener and the adapter, so the next view
     * builds a fresh adapter through the null branch of newSharingListRefreshOk. Location updates
     * always stop, but user-activity tracking is unregistered only when the profile reports zero
     * active sharings.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        serverFriends?.removeAllChangeListeners()
        serverFriends = null
        binding.recyclerView.adapter = null
        adapter = null
        JTLiveLocationMonitor.stopLocationUpdates()
        if (JTProfileManager.getInstance().liveLocationSharingCount == 0) {
            JTLiveLocationMonitor.unregisterUserActivity()
        }
    }

    /**
     * In the kids channel the toolbar's up arrow goes through the back handling, so an open focus
     * view closes instead of the fragment being popped.
     */
    override fun onHomeUpPressedSupport() {
        if (ChannelHelper.isKids()) {
            onBackPressedSupport()
            return
        }
        pop()
    }

    /**
     * On a narrow family layout it returns false and leaves the back press unconsumed. Otherwise
     * the press is always consumed: the fragment pops unless the focus helper reports that it hid
     * itself; with no focus helper, null != true, so it pops.
     */
    override fun onBackPressedSupport(): Boolean {
        if (ChannelHelper.isFamily() && !ProHelper.getInstance().isHomeLayoutW600dp(requireContext())) {
            return false
        }
        if (focusHelper?.hidden() != true) {
            pop()
        }
        return true
    }

    /**
     * Builds the list shown by the sheet and the map, and returns it. The friend query and its
     * listener are created on the first call only. The listener reacts only to deletions: it walks
     * adapter items from the last down to index 1, leaving my own sharing at index 0, and removes
     * and deletes on the server each sharing whose friend is no longer isFriendPeople. Walking
     * backwards keeps the remaining indices valid; with 4 items it visits 3, 2 and 1.
     */
    fun newSharingListRefreshOk(data: List<JTLiveLocationSharing>, synchro: Boolean = false): List<JTLiveLocationSharing> {
        if (serverFriends == null) {
            serverFriends = ServerFriendManager.getFriendList(realm)
            serverFriends?.addChangeListener { _, changeSet ->
                if (changeSet.deletionRanges.isNotEmpty()) {
                    adapter?.let {
                        val itemCount = it.data.size
                        if (itemCount > 0) {
                            (itemCount - 1 downTo 1).forEach { i ->
                                val sharing = it.getItem(i)!!
                                if (!sharing.toUser.serverFriend.isFriendPeople) {
                                    it.notifyItemRemoved(i)
                                    it.data.removeAt(i)
                                    ApiClientHelper.INSTANCE.liveLocationDelete(sharing.toUser.uid)
                                        .subscribeOn(RxSchedulers.ioThread())
                                        .onErrorResumeNext(Observable.empty())
                                        .subscribe()
                                }
                            }
                            locationMap.notifySharingListUpdate(it.data, false)
                            focusHelper?.notifySharingListUpdate(it.data)
                        }
                    }
                }
            }
        }
        // The list always starts with my own sharing at index 0; onMyLocationUpdate and the
        // deletion walk above rely on that position.
        val newList = arrayListOf(JTLiveLocationSharing.createMySharing())
        data.forEach { sharing ->
            val uid = sharing.toUser.uid
            // A sharing is kept only when its uid is a friend; in the kids channel that friend
            // must also have relationship "parent" while the user is a member.
            val serverFriend = serverFriends?.find {
                it.uid == uid && (!ChannelHelper.isKids() || it.relationship == "parent" && isMembership())
            }
            if (serverFriend != null) {
                sharing.toUser.serverFriend = serverFriend
                newList.add(sharing)
            } else {
                // Sharings with no matching friend are deleted on the server in the background,
                // with errors swallowed.
                ApiClientHelper.INSTANCE.liveLocationDelete(uid)
                    .subscribeOn(RxSchedulers.ioThread())
                    .onErrorResumeNext(Observable.empty())
                    .subscribe()
            }
        }
        // An existing adapter is updated in place; otherwise a new one is built, wired to this
        // fragment's click handlers and bound to the RecyclerView.
        adapter?.run {
            notifySharingListUpdate(newList)
        } ?: run {
            val adapter = JTLiveLocationAdapter(newList).apply {
                setOnItemClickListener(this@JTLiveLocationSupportFragment)
                setOnItemChildClickListener(this@JTLiveLocationSupportFragment)
                bindToRecyclerView(binding.recyclerView)
            }
            this@JTLiveLocationSupportFragment.adapter = adapter
            if (ChannelHelper.isFamily() && ProHelper.getInstance().isHomeLayoutW600dp(requireContext())) {
                if (listBehavior.state == 4) {
                    setGridMode(true)
                }
            }
        }
        // synchro is true only for the saved-JSON seed in onInitialize; server results use false.
        locationMap.notifySharingListUpdate(newList, synchro)
        focusHelper?.notifySharingListUpdate(newList)
        return newList
    }

    /**
     * Posted sticky so a query chain that subscribes later still receives it.
     */
    override fun onSupportVisible() {
        super.onSupportVisible()
        JTRxBus.postSticky(JTSupportVisible())
        visibilityLifecycle.onSupportVisible()
    }

    override fun onSupportInvisible() {
        super.onSupportInvisible()
        JTRxBus.post(JTSupportInvisible())
        // The sticky copy is removed so a chain subscribing while the fragment is hidden does not
        // start a query.
        JTRxBus.removeSticky(JTSupportVisible::class.java)
        visibilityLifecycle.onSupportInvisible()
    }

    /**
     * Sets up three chains, each disposed when the view is destroyed. The first seeds the list
     * from saved JSON, optionally auto-shares with the parent when the arguments ask for it, and
     * is merged with the query loop: after the first ServerFriendRefreshedEvent, each
     * JTSupportVisible starts a query that refreshes the list, runs again after each
     * JTLiveLocationUpdate, and stops at JTSupportInvisible. The second reacts to my own location
     * updates, and the third handles the add-friends button.
     */
    private fun onInitialize() {
        Observable.just(JTProfileManager.getInstance().liveLocationSharingData)
            .map {
                // The list SharingListSaver stored as JSON; none yet reads as empty.
                (Gson().fromJson(it, Array<JTLiveLocationSharing>::class.java) ?: emptyArray()).toMutableList()
            }
            .doOnNext {
                // true marks this as the cached seed rather than a server result.
                newSharingListRefreshOk(it, true)
            }
            .flatMap {
                // Missing arguments or a missing flag count as false, so auto-share runs only when
                // arg_kids_auto_share is explicitly true.
                if (arguments?.getBoolean("arg_kids_auto_share") != true) Observable.just(false) else {
                    getRxKidsAutoShare(requireContext())
                        .doOnNext { LogUtils.i(getClassName(), "getRxKidsAutoShare result:$it") }
                        .doOnError { LogUtils.e(getClassName(), "getRxKidsAutoShare fail:$it") }
                        .onErrorResumeNext { _: Throwable ->
                            RxBasicConfirmDialog.Builder(this)
                                .setCuteTopIconRes(getAttrResId(R.attr.JTLiveLocationSharing48))
                                .setMessage(getString(R.string.Live_location_auto_share_failed_kids))
                                .setPositiveButtonText(getString(R.string.OK))
                                .build().request()
                                .map { false }
                        }
                        .doOnSubscribe { LogUtils.i(getClassName(), "getRxKidsAutoShare start") }
                }
            }
            .mergeWith(
                JTRxBus.toStickyObservable(ServerFriendRefreshedEvent::class.java).take(1)
                .flatMap { JTRxBus.toStickyObservable(JTSupportVisible::class.java) }
                .flatMap {
                    // A failed query calls newSharingListRefreshFail and then completes empty, so
                    // repeatWhen also schedules the next query after a failure, not only after a
                    // success.
                    ApiClientHelper.INSTANCE.liveLocationQuery()
                        .doOnNext { LogUtils.i("JTLiveLocationSupportFragment", "liveLocationQuery ok") }
                        .compose(ioTransformer())
                        .doOnSubscribe { LogUtils.i("JTLiveLocationSupportFragment", "liveLocationQuery start") }
                        .doOnError { newSharingListRefreshFail() }
                        .onErrorResumeNext(
                            Observable.empty())
                        .doOnNext { list -> newSharingListRefreshOk(list) }
                        .map { true }
                        .repeatWhen { notifications ->
                            // query again after each update of my own location
                            notifications.flatMap { JTRxBus.toObservable(JTLiveLocationUpdate::class.java).take(1) }
                        }
                        .takeUntil(JTRxBus.toObservable(JTSupportInvisible::class.java))
                })
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe()

        // Each update of my own location replaces my row on the main thread.
        JTRxBus.toObservable(JTLiveLocationUpdate::class.java)
            .observeOn(RxSchedulers.mainThread())
            .doOnNext {
                onMyLocationUpdate()
            }
            .compose(bindUntilEvent<JTLiveLocationUpdate>(FragmentEvent.DESTROY_VIEW))
            .subscribe()

        // Throttled taps on the add-friends icon ask for permission and open the share flow only
        // when it is granted.
        JTRxView.throttleClicks(binding.ivAddFriends)
            .flatMap {
                getRxPermission()
            }
            .filter { it.granted }
            .flatMap {
                rxShareLocation
            }
            .compose(bindUntilEvent<Any>(FragmentEvent.DESTROY_VIEW))
            .subscribe()
    }

    /**
     * Replaces index 0 with a freshly created own sharing, relying on newSharingListRefreshOk
     * always placing it there, then tells the adapter, the map and any focus view that my own
     * sharing changed; without an adapter it does nothing.
     */
    private fun onMyLocationUpdate() {
        adapter?.run {
            data.removeAt(0)
            data.add(0, JTLiveLocationSharing.createMySharing())
            notifyMySharingUpdate(true)
            locationMap.notifyMySharingUpdate(data)
            focusHelper?.notifyMySharingUpdate(data)
        }
    }

    /**
     * After a failed query the adapter and any focus view are refreshed with the data they already
     * hold.
     */
    private fun newSharingListRefreshFail() {
        adapter?.run {
            notifySharingListUpdate()
            focusHelper?.notifySharingListUpdate(data)
        }
    }

    /**
     * Any row opens its focus view. Only position 0, my own sharing, continues: without location
     * permission it asks for it; otherwise it checks the location settings in a coroutine. An
     * ApiException with SETTINGS_CHANGE_UNAVAILABLE is only logged, and any other status code runs
     * the permission flow again.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val sharing = adapter.getItem(position) as JTLiveLocationSharing
        focusSharingUser(sharing)
        if (position != 0) return
        if (!JTLiveLocationUtil.isLocationGrantedCompact(requireContext())) {
            getRxPermission().compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe()
            return
        }
        lifecycleScope.launch {
            try {
                val locationRequest = JTLiveLocationUtil.getLocationRequest()
                LocationSettingsUtil.checkSettings(requireContext(), locationRequest, true)
            } catch (e: ApiException) {
                if (e.statusCode == LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE) {
                    LogUtils.e(getClassName(), "onItemClick SETTINGS_CHANGE_UNAVAILABLE:$e")
                } else {
                    getRxPermission().compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe()
                }
            }
        }
    }

    /**
     * In grid mode a child click behaves like a row click; in list mode it opens the friend's info
     * page, tagged with trackFrom as both source and previous page.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        adapter as JTLiveLocationAdapter
        if (adapter.gridMode) {
            onItemClick(adapter, view, position)
            return
        }
        val sharing = adapter.getItem(position) as JTLiveLocationSharing
        val friend = sharing.toUser.serverFriend
        InfoActivity.launchUser(this, Person.create(friend).putUserInfoFromPage(trackFrom).putUserInfoPreviousPage(trackFrom))
    }

    /**
     * Does nothing without an adapter or when the mode is unchanged; grid mode uses a five-column
     * GridLayoutManager, and list mode uses a LinearLayoutManager.
     */
    private fun setGridMode(isGrid: Boolean) {
        val adapter = adapter ?: return
        if (adapter.gridMode != isGrid) {
            if (isGrid) {
                binding.recyclerView.layoutManager = GridLayoutManager(requireContext(), 5)
            } else {
                binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
            }
            adapter.notifyGridModeChanged(isGrid)
        }
    }

}
