/*
 * Hosts the app's home screen as a container of child fragments, in one of two layouts picked by
 * the layout id. If the inflated layout has a sliding pane, a primary child and a separate
 * secondary child fill the two panes, and the pane opens or closes as the child back stack grows
 * or shrinks. Without the pane, one primary child serves as both roles. Navigation requests
 * received before the secondary child has a view are held in navArgs and replayed once that view
 * exists. Visibility, login and profile events drive a chain of VIP purchase, notification guide,
 * purchase restore, message resend and avatar re-upload flows, each bound to the view lifecycle.
 */
package com.zenrimex.cyvabex.ui.home

import android.app.Activity
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.webkit.MimeTypeMap
import androidx.appcompat.widget.Toolbar
import androidx.core.app.NotificationManagerCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.slidingpanelayout.widget.SlidingPaneLayout
import com.zenrimex.cyvabex.MainSupportActivity
import com.zenrimex.cyvabex.ShowDotUtils
import com.zenrimex.cyvabex.base.BaseSupportFragment
import com.zenrimex.cyvabex.base.JTSupportFragment
import com.zenrimex.cyvabex.base.verticalTransaction
import com.zenrimex.cyvabex.calllog.CallLog
import com.zenrimex.cyvabex.event.LoginOkToRefreshFinishedEvent
import com.zenrimex.cyvabex.event.MsgFromStrangerEvent
import com.zenrimex.cyvabex.events.getFromForMain
import com.zenrimex.cyvabex.events.getTrackParam
import com.zenrimex.cyvabex.helpers.ProHelper
import com.zenrimex.cyvabex.im.ChatSupportFragment
import com.zenrimex.cyvabex.livelocation.JTLiveLocationSupportFragment
import com.zenrimex.cyvabex.loader.GlideApp
import com.zenrimex.cyvabex.loader.isValidEncryptedUri
import com.zenrimex.cyvabex.login.LaunchActivity
import com.zenrimex.cyvabex.manager.MtcFileManager
import com.zenrimex.cyvabex.manager.MtcGroupManager
import com.zenrimex.cyvabex.manager.MtcUserManager
import com.zenrimex.cyvabex.model.RatingManager
import com.zenrimex.cyvabex.moment.ui.MomentDetailSupportFragment
import com.zenrimex.cyvabex.moment.ui.MomentPublishSupportFragment
import com.zenrimex.cyvabex.notification.JTNotificationGuideSupportFragment
import com.zenrimex.cyvabex.oss.guessUrl
import com.zenrimex.cyvabex.profile.JTProfileManager
import com.zenrimex.cyvabex.profile.hasVipProps
import com.zenrimex.cyvabex.purchase.PurchaseManagerExecutor
import com.zenrimex.cyvabex.rating.JTShowRateDialogEvent
import com.zenrimex.cyvabex.realm.RealmBlockUtils
import com.zenrimex.cyvabex.realm.RealmHelper
import com.zenrimex.cyvabex.risk.isHighRisk
import com.zenrimex.cyvabex.rx.JTRxBus
import com.zenrimex.cyvabex.rx.RxSchedulers
import com.zenrimex.cyvabex.rx.ioTransformer
import com.trello.rxlifecycle3.android.FragmentEvent
import com.zenrimex.cyvabex.rx.realmTransformer
import com.zenrimex.cyvabex.utils.ChannelHelper
import com.zenrimex.cyvabex.utils.LogUtils
import com.zenrimex.cyvabex.utils.ToastUtils
import com.zenrimex.cyvabex.utils.px2dp
import com.zenrimex.cyvabex.utils.isSupportGroup
import com.zenrimex.cyvabex.vip.JTRxVipPurchase
import com.zenrimex.cyvabex.vip.VipManager
import com.zenrimex.cyvabex.vip.isMembership
import com.zenrimex.cyvabex.vip.kids.KidsVipManager
import com.zenrimex.cyvabex.vip.restore
import com.cyvabex.R
import com.cyvabex.ui.MtcDelegate
import com.cyvabex.ui.MtcUtils
import io.reactivex.Observable
import me.yokeyword.fragmentation.ISupportFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomeSupportFragment : BaseSupportFragment(), FragmentManager.OnBackStackChangedListener, MtcDelegate.Callback {

    companion object {
        /**
         * Global switch read by onLoginOk: while false, the refresh step waits for a
         * LoginOkToRefreshFinishedEvent instead of running at once.
         */
        var sLoginRefreshOk: Boolean = true

        /**
         * The caller's bundle is merged after the two defaults, so its keys win; for example, a
         * bundle holding extra_tab = 2 overrides the tab argument.
         */
        fun newInstance(tab: Int, layoutW600dp: Boolean, bundle: Bundle?): HomeSupportFragment {
            val args = bundleOf(
                "extra_tab" to tab,
                "arg_w600dp" to layoutW600dp
            )
            if (bundle != null) {
                args.putAll(bundle)
            }
            return HomeSupportFragment().apply {
                arguments = args
            }
        }
    }

    /**
     * Set by initFragmentation to the HomePrimarySupportFragment child, found or newly created.
     */
    var primaryFragment: HomePrimarySupportFragment? = null
        private set
    /**
     * Target of navigation and secondaryStart: the HomeSecondarySupportFragment in the two-pane
     * layout, otherwise the same object as primaryFragment.
     */
    var secondaryFragment: JTSupportFragment? = null
        private set

    /**
     * True while a purchase marked as required has not succeeded; together with isVipPurchasing it
     * makes onSupportVisible show the purchase flow again.
     */
    private var isVipRequired: Boolean = false

    /**
     * True from subscription to termination of a purchase flow, so no second flow starts while one
     * is open.
     */
    private var isVipPurchasing: Boolean = false

    /**
     * Becomes true once the secondary child's view is created; until then setNavigation only
     * stores its bundle in navArgs.
     */
    private var navReady: Boolean = false
    private var navArgs: Bundle? = null

    /**
     * Looked up from the current view on each access, so it follows view recreation and is null
     * while no view exists.
     */
    val slidingPaneLayout: SlidingPaneLayout?
        get() = view?.findViewById(R.id.sliding_pane_layout)

    /**
     * Kept in the saved instance state so the first-visible flows run once per fragment, not again
     * after recreation.
     */
    private var isFirstVisible: Boolean = true

    override fun realmRequest(): Boolean {
        return false
    }

    override fun getClassName(): String {
        return "HomeSupportFragment"
    }

    override fun getSupportHideSoftInput(): Boolean {
        return false
    }

    override fun getSupportToolbar(): Toolbar? {
        return null
    }

    override fun onBackPressedSupport(): Boolean {
        return false
    }

    override fun getTrackFrom(): String {
        return "main"
    }

    override fun getLayoutId(): Int {
        // The chosen layout decides whether sliding_pane_layout exists, which selects the branch
        // taken in initFragmentation.
        return ProHelper.getInstance().getHomeLayoutId(requireContext())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isFirstVisible = savedInstanceState?.getBoolean("arg_first_visible") ?: true
    }

    override fun onViewCreatedSupport(view: View, savedInstanceState: Bundle?) {
        super.onViewCreatedSupport(view, savedInstanceState)
        // Registered before initFragmentation creates the children, so the callback sees the
        // secondary child's view being created.
        childFragmentManager.addOnBackStackChangedListener(this)
        childFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
                super.onFragmentViewCreated(fm, f, v, savedInstanceState)
                // Only the secondary child matters; the callback then removes itself and replays
                // any pending navigation, or the fragment's own arguments when none was queued.
                if (f === secondaryFragment) {
                    fm.unregisterFragmentLifecycleCallbacks(this)
                    navReady = true
                    getNavigation(navArgs ?: requireArguments())
                    navArgs = null
                }
            }

        }, false)
        initFragmentation()
        initSlidingPaneLayout()
        MtcDelegate.registerCallback(this)
        EventBus.getDefault().register(this)
        // Runs the login flow at once when the state is already 16 at registration, since
        // mtcDelegateStateChanged only reacts to the state it is given.
        if (MtcDelegate.getState() == 16) {
            onLoginOk()
        }
        // Rate dialog events are ignored while this fragment is not visible; the subscription ends
        // when the view is destroyed.
        JTRxBus.toObservable(JTShowRateDialogEvent::class.java)
            .filter { isSupportVisible }
            .doOnNext { event ->
                RatingManager.showDialogIfNeeded(this, event.type)
            }
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe()
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        // Runs the purchase and notification chain on first visibility, or again when a required
        // purchase is still pending and none is open, unless the state is 18. Otherwise only the
        // rating dialog check runs.
        if (((isFirstVisible || (isVipRequired && !isVipPurchasing)) && MtcDelegate.getState() != 18)) {
            isFirstVisible = false
            ShowDotUtils.refreshAndGetNotificationsState(requireContext())
            Observable.just(true)
                .flatMap {
                    // Family channel or high-risk users get the purchase flow as required; the
                    // notification guide follows in either case once the purchase observable
                    // emits.
                    if (ChannelHelper.isFamily() || isHighRisk) {
                        getRxShowVipPurchase(true)
                            .flatMap { getRxShowNotificationGuide() }
                    } else {
                        getRxShowVipPurchase(false)
                            .flatMap { getRxShowNotificationGuide() }
                    }
                }
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe()
        } else {
            RatingManager.showDialogIfNeeded(this)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("arg_first_visible", isFirstVisible)
    }

    override fun onDestroyView() {
        // Undoes each registration made in onViewCreatedSupport; EventBus throws if the same
        // subscriber registers twice, so the next view creation depends on this.
        childFragmentManager.removeOnBackStackChangedListener(this)
        MtcDelegate.unregisterCallback(this)
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    /**
     * Carries request codes not handled in onFragmentResult over JTRxBus; getRxStartNotifications
     * waits for code 2 here.
     */
    class JTRequestResultEvent(val requestCode: Int)

    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        super.onFragmentResult(requestCode, resultCode, data)
        when (requestCode) {
            // Code 3 with an OK result opens live location in the secondary stack, with auto share
            // set on the kids channel.
            3 -> {
                if (resultCode == ISupportFragment.RESULT_OK) {
                    val fragment = JTLiveLocationSupportFragment()
                    if (ChannelHelper.isKids()) {
                        fragment.arguments = bundleOf(
                            "arg_kids_auto_share" to true
                        )
                    }
                    secondaryStart(fragment)
                }
            }
            // Code 4 starts live location from the secondary child's top fragment, which is cast
            // to JTSupportFragment.
            4 -> {
                if (resultCode == ISupportFragment.RESULT_OK) {
                    secondaryFragment?.getTopFragment()?.let {
                        ChatSupportFragment.startLiveLocationSupportFragment(it as JTSupportFragment)
                    }
                }
            }
            else -> {
                JTRxBus.post(JTRequestResultEvent(requestCode))
            }
        }
    }

    /**
     * Emits true only when a purchase flow ends with RESULT_OK; every skipped case emits false so
     * a flatMap chain after it still proceeds.
     */
    fun getRxShowVipPurchase(mVipRequired: Boolean): Observable<Boolean> {
        val from = requireArguments().getString("extra_from")
        // Users arriving from signup or login never see the purchase flow here.
        if (from == "signup" || from == "login") {
            return Observable.just(false)
        }

        if (ChannelHelper.isKids()) {
            // Kids channel: non-members see the flow when it is required or when the auto-show
            // allowance permits, and the allowance is marked used before launch.
            if (!isMembership() && (mVipRequired || KidsVipManager.canAutoShowKidsVip())) {
                isVipRequired = mVipRequired
                KidsVipManager.setKidsVipAutoShown()
                return JTRxVipPurchase(this).launchPurchaseFlow("appLaunch", false, null, !mVipRequired, false, false, false, true, false, false)
                    .map {
                        return@map it.result == Activity.RESULT_OK
                    }.doOnNext {
                        // Only a successful result clears a required purchase; a cancelled one
                        // leaves isVipRequired true so onSupportVisible shows it again.
                        if (isVipRequired) {
                            if (it) {
                                isVipRequired = false
                            }
                        }
                    }.doOnSubscribe {
                        isVipPurchasing = true
                    }.doFinally {
                        isVipPurchasing = false
                    }
            }
        } else {
            // Other channels show the flow only when required; isVipRequired ends as the inverse
            // of the result, for example false after RESULT_OK.
            if (mVipRequired && !isMembership()) {
                isVipRequired = true
                return JTRxVipPurchase(this).launchPurchaseFlow("appLaunch", false, null, false, false, false, false, true, false, false)
                    .map {
                        return@map it.result == Activity.RESULT_OK
                    }.doOnNext {
                        isVipRequired = !it
                    }.doOnSubscribe {
                        isVipPurchasing = true
                    }.doFinally {
                        isVipPurchasing = false
                    }
            }
        }
        return Observable.just(false)
    }

    /**
     * Emits false without showing anything when the guide was already shown or notifications are
     * already enabled; otherwise waits for the guide's result.
     */
    fun getRxShowNotificationGuide(): Observable<Boolean> {
        if (LaunchActivity.sNotificationGuideShown) {
            return Observable.just(false)
        }
        if (!NotificationManagerCompat.from(requireContext()).areNotificationsEnabled()) {
            return getRxStartNotifications()
                .doOnNext {
                    // Refreshes the notification dot state only if the user actually enabled
                    // notifications in the guide.
                    if (NotificationManagerCompat.from(requireContext()).areNotificationsEnabled()) {
                        ShowDotUtils.refreshAndGetNotificationsState(requireContext())
                    }
                }
        }
        return Observable.just(false)
    }

    private fun getRxStartNotifications(): Observable<Boolean> {
        // zip subscribes its sources in order, so the bus listener for request code 2 is active
        // before the guide is started and cannot miss its result. The single-item just source
        // makes zip emit once, when the guide's result event arrives.
        return Observable.zip(
            JTRxBus.toObservable(JTRequestResultEvent::class.java)
                .filter { it.requestCode == 2 }
                .map { true },
            Observable.just(true)
                .doOnNext {
                    // Avoids stacking a second guide if one is already in the stack.
                    if (findFragment(JTNotificationGuideSupportFragment::class.java) == null) {
                        verticalTransaction()
                            .startForResult(JTNotificationGuideSupportFragment().apply {
                                arguments = bundleOf("arg_show_skip" to false)
                            }, 2)
                    }
                }
        ) { _, _ ->
            true
        }
    }

    /**
     * Reacts only to state 16, the same state checked in onViewCreatedSupport.
     */
    override fun mtcDelegateStateChanged(state: Int) {
        if (state == 16) {
            onLoginOk()
        }
    }

    override fun mtcDelegateNetChanged(netifType: Int, netifIndex: Int) {
        // Shows the network toast only for type -2 while the state is 16 and the top fragment is
        // visible.
        if (netifType == -2) {
            if (MtcDelegate.getState() == 16) {
                if (getTopFragment()!!.isSupportVisible) {
                    ToastUtils.fail(requireContext(), R.string.Network_unavailable, R.drawable.ic_custom_toast_net_error)
                }
            }
        }
    }

    /**
     * Each change in the child back stack re-evaluates whether the sliding pane should be open.
     */
    override fun onBackStackChanged() {
        updateSlidingPaneLayout()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStrangerChatReceived(event: MsgFromStrangerEvent) {
        RealmBlockUtils.showTipsBlockStrangersDialog()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onProfileChangedEvent(event: JTProfileManager.ProfileChangedEvent) {
        // A profile change carrying VIP properties forces the required purchase flow for family or
        // high-risk non-members when no flow is already open.
        if (event.hasVipProps() && !isMembership() && !isVipPurchasing && (ChannelHelper.isFamily() || isHighRisk)) {
            getRxShowVipPurchase(true).subscribe()
        }
    }

    private fun initFragmentation() {
        // The tab falls back to MainSupportActivity.DEFAULT_TAB when the arguments do not carry
        // one.
        val tab = requireArguments().getInt("extra_tab", MainSupportActivity.DEFAULT_TAB)
        val screenWidthPx = MtcUtils.getScreenWidth(requireContext())
        val screenHeightPx = MtcUtils.getScreenHeight(requireContext())
        LogUtils.d(
            getClassName(),
            "screen size:px=${screenWidthPx}x${screenHeightPx}, dp=${px2dp(screenWidthPx.toFloat())}x${px2dp(screenHeightPx.toFloat())}"
        )
        if (slidingPaneLayout != null) {
            LogUtils.d(getClassName(), "slidingPaneLayout is not null")
            // Existing children are looked up first, so after recreation the restored fragments
            // are reused instead of being added twice.
            var homePrimaryFragment = findChildFragment(HomePrimarySupportFragment::class.java)
            if (homePrimaryFragment == null) {
                homePrimaryFragment = HomePrimarySupportFragment()
                // The child receives this fragment's own arguments bundle, with the tab and
                // open-tab tracking parameters written into it.
                requireArguments().apply {
                    putInt("extra_tab", tab)
                    putAll(getOpenTabTrackParam())
                }.let {
                    homePrimaryFragment.arguments = it
                }
                childFragmentManager
                    .beginTransaction()
                    .replace(R.id.fragment_home_primary, homePrimaryFragment)
                    .commitAllowingStateLoss()
            }
            primaryFragment = homePrimaryFragment
            var homeSecondaryFragment = findChildFragment(HomeSecondarySupportFragment::class.java)
            if (homeSecondaryFragment == null) {
                homeSecondaryFragment = HomeSecondarySupportFragment()
                // The secondary child is loaded as a Fragmentation root so later start and popTo
                // calls work on its stack.
                loadRootFragment(R.id.fragment_home_secondary, homeSecondaryFragment)
            }
            secondaryFragment = homeSecondaryFragment
        } else {
            LogUtils.d(getClassName(), "slidingPaneLayout is null")
            var homePrimaryFragment = findChildFragment(HomePrimarySupportFragment::class.java)
            if (homePrimaryFragment == null) {
                homePrimaryFragment = HomePrimarySupportFragment()
                requireArguments().apply {
                    putInt("extra_tab", tab)
                    putAll(getOpenTabTrackParam())
                }.let {
                    homePrimaryFragment.arguments = it
                }
                loadRootFragment(R.id.fragment_home_primary, homePrimaryFragment)
            }
            primaryFragment = homePrimaryFragment
            // Single-pane layout: navigation and secondaryStart act on the primary child.
            secondaryFragment = homePrimaryFragment
        }
    }

    /**
     * Queues the bundle until the secondary child's view exists; only the latest queued bundle is
     * kept.
     */
    fun setNavigation(bundle: Bundle) {
        if (navReady) {
            getNavigation(bundle)
        } else {
            navArgs = bundle
        }
    }

    /**
     * Reads the target class and its arguments from the bundle. With no class it pops the
     * secondary stack back to its root.
     */
    private fun getNavigation(bundle: Bundle) {
        @Suppress("UNCHECKED_CAST")
        val clazz = bundle.getSerializable("arg_nav_class") as Class<ISupportFragment>?
        try {
            clazz?.let { navClass ->
                val topSingleTask =
                    ChannelHelper.isFamily() && ProHelper.getInstance().isHomeLayoutW600dp(requireContext()) &&
                            (navClass == MomentPublishSupportFragment::class.java || clazz == MomentDetailSupportFragment::class.java) // 适配平板返回Home
                // Class.newInstance needs a public no-argument constructor; a failure here is
                // caught and logged below.
                val fragment = navClass.newInstance()
                val args = bundle.getBundle("arg_nav_data")
                args?.let {
                    fragment.putNewBundle(it)
                    (fragment as Fragment).arguments = it
                }
                // Family tablet layouts open moment publish or detail on this fragment's own
                // stack, popping back to the home first; all other targets open single-task in the
                // secondary stack.
                if (topSingleTask) {
                    verticalTransaction().startWithPopTo(fragment, HomeSupportFragment::class.java.name, false)
                } else {
                    if (clazz == MomentPublishSupportFragment::class.java) {
                        secondaryFragment!!.verticalTransaction().start(fragment, ISupportFragment.SINGLETASK)
                    } else {
                        secondaryFragment!!.start(fragment, ISupportFragment.SINGLETASK)
                    }
                }
                // Clears anything stacked above the home so the newly started fragment can be
                // seen.
                if (!topSingleTask && getTopFragment() != this) {
                    popTo(HomeSupportFragment::class.java, false, null, 0)
                }
            } ?: run {
                secondaryFragment!!.popTo(secondaryFragment!!.javaClass, false, null, 0)
            }
        } catch (e: Throwable) {
            LogUtils.e(getClassName(), "getNavigation fail", e)
        } finally {
            // Removing the keys means a later pass over the same bundle, such as the fragment's
            // own arguments after view recreation, takes the no-class branch instead of opening
            // the target again.
            bundle.apply {
                remove("arg_nav_class")
                remove("arg_nav_data")
            }
        }
    }

    private fun getOpenTabTrackParam(): Bundle {
        var trackFrom = getTrackFromPath()
        trackFrom = getFromForMain(trackFrom!!)
        // A track source of none is reported as launch, and the same value fills both tracking
        // parameters.
        if (trackFrom == "none") {
            trackFrom = "launch"
        }
        return getTrackParam(trackFrom, trackFrom)
    }

    /**
     * Starts single-task when the secondary stack already holds the target's class or the
     * secondary child is the top child. Otherwise it pops the secondary stack back to its root
     * before starting, so nothing pushed on top stays above the target.
     */
    fun secondaryStart(toFragment: ISupportFragment) {
        secondaryFragment?.let { fragment ->
            if (((fragment as Fragment).fragmentManager != null && fragment.findFragment(toFragment.javaClass) != null) || getTopChildFragment() === fragment) {
                fragment.start(toFragment, ISupportFragment.SINGLETASK)
            } else {
                fragment.startWithPopTo(toFragment, fragment.javaClass, false)
            }
        }
    }

    /**
     * Starts the fragment over the home screen as secondaryStart does, only while the home can
     * still take a transaction (added, state not saved).
     */
    fun startFragmentSafely(fragment: ISupportFragment) {
        // Skipped when the fragment is detached or its state is saved, where a fragment
        // transaction would not be allowed.
        if (isAdded && !childFragmentManager.isStateSaved) {
            secondaryStart(fragment)
        }
    }

    private fun initSlidingPaneLayout() {
        slidingPaneLayout?.apply {
            // The pane is locked so only openPane and closePane calls move it, not user swipes.
            setLockMode(SlidingPaneLayout.LOCK_MODE_LOCKED)
            val shadow = R.drawable.main_sliding_center_shadow
            setShadowResourceLeft(shadow)
            setShadowResourceRight(shadow)
        }
    }

    private fun updateSlidingPaneLayout() {
        slidingPaneLayout?.apply {
            // One back stack entry or none closes the pane; two or more open it, for example after
            // a fragment is started on top of the secondary root.
            if (childFragmentManager.backStackEntryCount <= 1) {
                closePane()
            } else {
                openPane()
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        slidingPaneLayout?.let { slidingPaneLayout ->
            if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT && childFragmentManager.backStackEntryCount > 1) {
                slidingPaneLayout.openPane()
            }
        }
    }

    fun isLayoutW600dp(): Boolean {
        return requireArguments().getBoolean("arg_w600dp")
    }

    fun isPrimaryFragmentVisible(): Boolean {
        try {
            slidingPaneLayout?.let {
                // Two-pane layout: both panes show in landscape, while in portrait the primary
                // side counts as visible only when the secondary root is the top child.
                return if (MtcUtils.isLandscape(requireContext())) {
                    true
                } else {
                    getTopChildFragment() === secondaryFragment
                }
            }
            return getTopChildFragment() === primaryFragment
        } catch (e: IllegalStateException) {
            return false
        }
    }

    private fun onLoginOk() {
        val managerExecutor = PurchaseManagerExecutor()
        // Sets up and restores purchases for each platform in turn; a failing platform is logged
        // and turned into false, so the others still run. lastElement waits until every platform
        // has finished.
        val restoreOb = Observable.fromArray(*managerExecutor.getPlatformList().toTypedArray())
            .flatMap { platform ->
                managerExecutor.setup(
                    requireContext(),
                    platform
                ).compose(ioTransformer<Any>())
                    .flatMap {
                        restore(
                            requireContext(),
                            managerExecutor,
                            platform
                        )
                    }
                    .doOnError {
                        LogUtils.e(
                            "JTVip",
                            "restore fail:$it, platform:$platform"
                        )
                    }
                    .onErrorReturnItem(false)
            }
            .lastElement()
            .toObservable()
            .flatMap { restoreResult ->
                if (sLoginRefreshOk) {
                    Observable.just(true)
                } else {
                    JTRxBus.toObservable(LoginOkToRefreshFinishedEvent::class.java).take(1).map { true }
                }
            }
            .flatMap {
                // Runs the group, VIP info and second phone refreshes together and waits for all
                // of them to finish; kids skip the second phone call and unsupported builds skip
                // the group refresh.
                Observable.merge(
                    if (isSupportGroup()) {
                        MtcGroupManager.refreshAllFamilyGroupProperties()
                    } else {
                        Observable.just(true)
                    },
                    VipManager.getVipInfos().subscribeOn(RxSchedulers.ioThread()),
                    if (!ChannelHelper.isKids()) {
                        VipManager.getSecondPhone().subscribeOn(RxSchedulers.ioThread())
                    } else {
                        Observable.just(true)
                    }
                )
                    .lastElement()
                    .toObservable()
            }
            .onErrorResumeNext(Observable.empty())

        restoreOb
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .doFinally {
                // The executor is released on completion, error or disposal at DESTROY_VIEW.
                managerExecutor.destroy()
            }
            .subscribe()

        Observable.just(true)
            .map {
                // Selects call log rows whose reason is outside 7 to 12 and that either have state
                // 111 with msgId above -1, or type React with state 109. copyFromRealm detaches
                // the results so they stay usable after use closes the Realm.
                RealmHelper.getInstance()
                    .use {
                        it.copyFromRealm(
                            it.where(CallLog::class.java)
                                .not().`in`(
                                    "reason", arrayOf(7, 8, 9, 10, 11, 12)
                                )
                                .beginGroup()
                                .beginGroup()
                                .equalTo("state", 111)
                                .greaterThan("msgId", -1)
                                .endGroup()
                                .or()
                                .beginGroup()
                                .equalTo("type", "React")
                                .equalTo(
                                    "state",
                                    109
                                )
                                .endGroup()
                                .endGroup()
                                .findAll()
                        )
                    }
            }
            .compose(realmTransformer())
            .flatMap {
                Observable.fromArray(*it.toTypedArray())
            }
            .doOnNext {
                // Rows with state 109 are resent and all others, which have state 111 by the
                // query, are recalled.
                if (it.state == 109) {
                    MtcUserManager.resendImInfo(it)
                } else {
                    MtcUserManager.recallIm(it)
                }
            }
            .subscribe()

        val avatarUri = JTProfileManager.getInstance().hdAvatarUrl
        // Re-upload the avatar unless it is already a valid encrypted uri with a known file extension
        if (avatarUri.isNotEmpty() && !(avatarUri.isValidEncryptedUri() && MimeTypeMap.getSingleton().hasExtension(MimeTypeMap.getFileExtensionFromUrl(avatarUri)))) {
            // Fetches the avatar through Glide as a local file, from cache or network, and uploads
            // that path; errors end the chain silently.
            Observable.just(avatarUri)
                .map { url ->
                    GlideApp.with(requireContext()).asFile()
                        .load(guessUrl(url))
                        .onlyRetrieveFromCache(false)
                        .submit()
                        .get().path
                }
                .compose(ioTransformer())
                .flatMap { MtcFileManager.uploadAvatar(it) }
                .onErrorResumeNext(Observable.empty())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe()
        }
    }
}
