/*
 * Shows the benefits of one or more VIP types and routes the user to purchase, family setup or the
 * next onboarding step. With a single benefit entry it shows a header and an auto-scrolling banner
 * pager. With several entries it shows a tab strip, and the selected tab sets selectPurchaseType.
 * updateExpireTime and updateBenefitsView redraw the toolbar title, button colours and benefit
 * cards from that selection. Outcomes go into purchaseResult through updatePurchaseResult, which
 * also sets the activity result. goNext either opens the notification guide or finishes the
 * activity.
 */
package com.zenrimex.cyvabex.vip

import android.app.Activity
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.tabs.TabLayout
import com.zenrimex.cyvabex.base.BaseSupportFragmentKt
import com.zenrimex.cyvabex.base.JTSupportFragment
import com.zenrimex.cyvabex.db.ServerGroupHelpers
import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog
import com.zenrimex.cyvabex.events.PurchaseTracker
import com.zenrimex.cyvabex.events.SignUpLoginTracker
import com.zenrimex.cyvabex.guide.JTKidsSignUpParentAccountGuideNavHostSupportFragment
import com.zenrimex.cyvabex.guide.JTKidsSignUpParentAccountGuideSupportFragment
import com.zenrimex.cyvabex.helpers.ProHelper
import com.zenrimex.cyvabex.livelocation.JTLiveLocationSupportFragment
import com.zenrimex.cyvabex.mmkv.MMKVUtils
import com.zenrimex.cyvabex.notification.JTNotificationGuideSupportFragment
import com.zenrimex.cyvabex.realm.RealmHelper
import com.zenrimex.cyvabex.rx.JTRxView
import com.zenrimex.cyvabex.rx.RxSchedulers
import com.trello.rxlifecycle3.android.FragmentEvent
import com.zenrimex.cyvabex.utils.ChannelHelper
import com.zenrimex.cyvabex.utils.clicksMenuItem
import com.zenrimex.cyvabex.utils.dp2px
import com.zenrimex.cyvabex.utils.getAttrColor
import com.zenrimex.cyvabex.utils.getAttrResId
import com.zenrimex.cyvabex.utils.tablayout.indicator.BaseIndicator
import com.zenrimex.cyvabex.utils.tablayout.indicator.LinearIndicator
import com.cyvabex.R
import com.cyvabex.databinding.FragmentVipBenefitsBinding
import com.cyvabex.databinding.LayoutVipBenefitTabItemBinding
import com.cyvabex.ui.MtcDelegate
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import org.cyvabex.kotlin.stdlib.app.FragmentViewDataBindingProperty
import org.cyvabex.kotlin.stdlib.view.applyWindowInsets
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Reads its whole configuration from the arguments bundle, so it must be created with arguments,
 * normally through getNewInstance.
 */
class JTVipBenefitsSupportFragment : BaseSupportFragmentKt(R.layout.fragment_vip_benefits) {

    /**
     * Argument keys shared with callers; ARG_VIP_TYPE is also reused as the saved-state key for
     * the current selection.
     */
    companion object {
        private const val ARG_VIP_TYPE = "arg_type"
        private const val ARG_SHOW_SKIP = "arg_show_skip"
        private const val ARG_SIGNUP = "arg_signup"
        private const val ARG_LOGIN = "arg_login"
        private const val ARG_CANCEL_ABLE = "arg_cancelable"
        private const val ARG_SHOW_SELECTED_TYPE_ONLY = "arg_show_selected_type_only"
        /**
         * Request code whose OK result opens the live location page in onFragmentResult instead of
         * updating the purchase result.
         */
        private const val REQUEST_CODE_LIVE_LOCATION = 2

        /**
         * Seconds between automatic banner page advances in startAutoScrollBanner.
         */
        private const val AUTO_SCROLL_BANNER_INTERVAL_SECOND = 3L

        /**
         * The caller's bundle becomes the arguments as is, so it must carry at least ARG_VIP_TYPE.
         */
        fun getNewInstance(data: Bundle) = JTVipBenefitsSupportFragment().apply { arguments = data }

    }

    private val vipType: String by lazy {
        // The non-null assertion throws on first access if the caller left out the VIP type.
        requireArguments().getString(ARG_VIP_TYPE)!!
    }
    private val showSkip: Boolean by lazy {
        requireArguments().getBoolean(ARG_SHOW_SKIP, false)
    }
    private val cancelable: Boolean by lazy {
        // Defaults to true; when false it hides the back arrow, blocks back presses until a
        // purchase succeeds, forces anonymous mode in the detail dialog and changes what the live
        // location banner does.
        requireArguments().getBoolean(ARG_CANCEL_ABLE, true)
    }
    private val isKidsSignupBindParentPhone: Boolean by lazy {
        // True only when the caller's "arg_from" equals the tracker's formatted value for a parent
        // phone signup; it picks the confirm dialog branch when Skip is tapped.
        requireArguments().getString("arg_from") == PurchaseTracker.formatFrom("parentPhone", "signup")
    }

    private val isSignup by lazy {
        requireArguments().getBoolean(ARG_SIGNUP)
    }

    private val isLogin by lazy {
        requireArguments().getBoolean(ARG_LOGIN)
    }

    private val binding: FragmentVipBenefitsBinding by FragmentViewDataBindingProperty()
    /**
     * With ARG_SHOW_SELECTED_TYPE_ONLY set, the list is filtered to vipType, so its size is what
     * chooses the single-type banner layout or the multi-type tabs.
     */
    private val benefitInfoList: List<JTVipBenefitInfo> by lazy {
        val isSelectedVipTypeOnly = requireArguments().getBoolean(ARG_SHOW_SELECTED_TYPE_ONLY, false)
        ProHelper.getInstance().getVipBenefitInfoList(requireContext(), if (isSelectedVipTypeOnly) vipType else null)
    }

    /**
     * Set in onCreate, so any access before onCreate throws; changed only by the tab listener.
     */
    private lateinit var selectPurchaseType: String
    /**
     * Starts as cancelled; once it becomes RESULT_OK, updatePurchaseResult refuses to overwrite
     * it.
     */
    private var purchaseResult = Activity.RESULT_CANCELED

    /**
     * Null means the banner is not auto-scrolling; the page change callback checks this before
     * restarting.
     */
    private var autoScrollBannerDisposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A saved selection (from onSaveInstanceState) wins over the argument, so the chosen tab
        // survives recreation.
        selectPurchaseType = savedInstanceState?.getString(ARG_VIP_TYPE) ?: vipType
    }

    override fun onViewCreatedSupport(view: View, savedInstanceState: Bundle?) {
        super.onViewCreatedSupport(view, savedInstanceState)

        // Hides the back arrow when Skip is offered or the page cannot be cancelled; family signup
        // shows an explicit back indicator instead.
        if (showSkip || !cancelable) {
            binding.toolbar.navigationIcon = null
        } else if (isSignup && vipType == "family") {
            binding.toolbar.setNavigationIcon(getAttrResId(R.attr.homeAsUpIndicator))
            binding.toolbar.setNavigationContentDescription(R.string.Back)
        }
        binding.toolbar.applyWindowInsets(bottom = false)
        binding.clNext.applyWindowInsets(top = false)
        // One benefit entry uses the header and banner layout; two or more use the tab layout.
        val isSingleVipType = benefitInfoList.size == 1
        if (isSingleVipType) {
            binding.topBgView.visibility = View.VISIBLE
            binding.tvHeader.visibility = View.VISIBLE
            binding.vpBenefitsBanner.visibility = View.VISIBLE
            binding.pagerIndicator.visibility = View.VISIBLE
            binding.topBgView.setBackgroundResource(benefitInfoList[0].topBackgroundResId)
            binding.tvHeader.setTextColor(ContextCompat.getColor(requireContext(), benefitInfoList[0].vipTabTitleColorResId))
            binding.tvHeader.setText(benefitInfoList[0].vipTabTitleResId)
            binding.tvHeader.setVectorDrawableStart(benefitInfoList[0].vipIconResId)
            binding.svBenefits.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = resources.getDimensionPixelSize(R.dimen.family_vip_benefit_title_bottom_margin)
            }
            binding.clBenefits.updatePadding(
                top = resources.getDimensionPixelSize(R.dimen.family_vip_benefit_banner_top_margin),
                bottom = dp2px(8f)
            )
            binding.llBenefits.updatePadding(left = dp2px(16f), right = dp2px(16f))
            // Family 渠道且尚未创建家庭组时，按钮改为创建家庭，并显示加入家庭入口
            if (ChannelHelper.isFamily() &&
                null == RealmHelper.getInstance().use { realm ->
                    ServerGroupHelpers.getOwnFamilyGroup(realm)
                }) {
                // Pulls the button up and drops its bottom margin to make room for the join family
                // link shown below it.
                binding.cvNext.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    topMargin = dp2px(10f)
                    bottomMargin = 0
                }
                binding.tvNext.setText(R.string.Create_a_family)
                binding.tvJoinFamily.visibility = View.VISIBLE
            }
            // The horizontal padding needs the pager's measured width, so the banner is set up now
            // only if layout has finished; otherwise it waits for the first layout pass.
            if (binding.vpBenefitsBanner.isLaidOut && !binding.vpBenefitsBanner.isLayoutRequested) {
                // The non-null assertion means a single-type entry must carry a banner list.
                val bannerList = benefitInfoList[0].bannerList!!
                (binding.vpBenefitsBanner.getChildAt(0) as? RecyclerView)?.let { recyclerView ->
                    // 左右留出内边距，露出相邻的 banner
                    val bannerWidth = binding.vpBenefitsBanner.width
                    // Centres each page with a width capped at 480dp or the width minus twice the
                    // minimum margin, plus both item margins. For example, with a width of 1080px,
                    // a minimum margin of 48px, an item margin of 24px and 480dp above 984px: min
                    // gives 984, plus 48 is 1032, and (1080 - 1032) / 2 gives a padding of 24px.
                    val horizontalPadding = (bannerWidth - (minOf(dp2px(480f), bannerWidth - resources.getDimensionPixelSize(R.dimen.family_vip_benefit_banner_margin_horizontal_min) * 2) +
                            resources.getDimensionPixelSize(R.dimen.family_vip_benefit_banner_item_margin) * 2)) / 2
                    if (recyclerView.paddingStart != horizontalPadding) {
                        recyclerView.setPadding(horizontalPadding, 0, horizontalPadding, 0)
                    }
                    // Without this the padding would clip the neighbouring pages that the padding
                    // is meant to reveal.
                    recyclerView.clipToPadding = false
                    recyclerView.overScrollMode = View.OVER_SCROLL_NEVER
                }
                val adapter = JTVipBenefitBannerViewPagerAdapter(bannerList)
                adapter.setOnItemClickListener(bannerItemClick())
                binding.vpBenefitsBanner.adapter = adapter
                // Keeps every banner page plus two more attached, so neighbours are already drawn
                // when they peek in from the sides.
                binding.vpBenefitsBanner.offscreenPageLimit = bannerList.size + 2
                // Starts on page 1 without animation; the indicator gets the same offset of 1 so
                // its dots line up with that start.
                binding.vpBenefitsBanner.setCurrentItem(1, false)
                adapter.bindViewPager2(binding.vpBenefitsBanner)
                binding.pagerIndicator.setViewPager(binding.vpBenefitsBanner, 1)
                // Lets a user drag pause the auto-scroll and resume it once the pager settles.
                binding.vpBenefitsBanner.registerOnPageChangeCallback(vpChangeCallback)
                startAutoScrollBanner()
            } else {
                // The listener removes itself first, so the setup below runs only on the first
                // layout change and the callback and timer are not added twice.
                binding.vpBenefitsBanner.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                        binding.vpBenefitsBanner.removeOnLayoutChangeListener(this)
                        val bannerList = benefitInfoList[0].bannerList!!
                        (binding.vpBenefitsBanner.getChildAt(0) as? RecyclerView)?.let { recyclerView ->
                            // 左右留出内边距，露出相邻的 banner
                            val bannerWidth = binding.vpBenefitsBanner.width
                            val horizontalPadding = (bannerWidth - (minOf(dp2px(480f), bannerWidth - resources.getDimensionPixelSize(R.dimen.family_vip_benefit_banner_margin_horizontal_min) * 2) +
                                    resources.getDimensionPixelSize(R.dimen.family_vip_benefit_banner_item_margin) * 2)) / 2
                            if (recyclerView.paddingStart != horizontalPadding) {
                                recyclerView.setPadding(horizontalPadding, 0, horizontalPadding, 0)
                            }
                            recyclerView.clipToPadding = false
                            recyclerView.overScrollMode = View.OVER_SCROLL_NEVER
                        }
                        val adapter = JTVipBenefitBannerViewPagerAdapter(bannerList)
                        adapter.setOnItemClickListener(bannerItemClick())
                        binding.vpBenefitsBanner.adapter = adapter
                        binding.vpBenefitsBanner.offscreenPageLimit = bannerList.size + 2
                        binding.vpBenefitsBanner.setCurrentItem(1, false)
                        adapter.bindViewPager2(binding.vpBenefitsBanner)
                        binding.pagerIndicator.setViewPager(binding.vpBenefitsBanner, 1)
                        binding.vpBenefitsBanner.registerOnPageChangeCallback(vpChangeCallback)
                        startAutoScrollBanner()
                    }
                })
            }
        } else {
            binding.tlMultiVip.visibility = View.VISIBLE
            // Draws a rounded, coloured selection block behind the tabs in place of the default
            // underline.
            BaseIndicator.newInstance(binding.tlMultiVip, LinearIndicator::class.java).apply {
                setAngle(dp2px(14f))
                setMarginHorizontal(dp2px(3f))
                setHeight(dp2px(53f))
                setColor(ContextCompat.getColor(requireContext(), R.color.vip_benefit_tab_item_bg_color))
                bind()
            }
            benefitInfoList.forEach { info ->
                val tabItem = binding.tlMultiVip.newTab()
                val tabItemBinding = DataBindingUtil.inflate<LayoutVipBenefitTabItemBinding>(
                    layoutInflater,
                    R.layout.layout_vip_benefit_tab_item, tabItem.view, false
                )
                tabItemBinding.tvTitle.setText(info.vipTabTitleResId)
                tabItemBinding.tvSummary.text = info.getTabSummaryString(requireContext())
                // Colours each tab by hand because the selection listener is attached only after
                // the loop, so the initial select() below does not reach it.
                updateTabItem(tabItemBinding.root, info, info.vipType == selectPurchaseType)
                tabItem.customView = tabItemBinding.root
                if (info.vipType == selectPurchaseType) tabItem.select()
                binding.tlMultiVip.addTab(tabItem)
            }
            // Attached after all tabs exist, so only later user selections trigger the redraw.
            binding.tlMultiVip.addOnTabSelectedListener(onTabSelectedListener)
        }
        // Draws the title and cards for the initial selection in both layouts.
        updateExpireTime()
        updateBenefitsView()

        JTRxView.throttleClicks(binding.cvNext).doOnNext {
            // In the kids channel the family type goes through the parent account flow; every
            // other case opens the purchase page.
            if (ChannelHelper.isKids() && selectPurchaseType == "family") {
                if (isSignup) {
                    // 注册流程中直接进入绑定家长账号流程
                    start(JTKidsSignUpParentAccountGuideNavHostSupportFragment::class.java.newInstance().apply {
                        arguments = bundleOf(
                            "arg_type" to "parentAccountAdd",
                            "arg_require_family_vip" to true,
                            "arg_title_res_id" to R.string.Join_premium_family,
                            "arg_sub_title_res_id" to R.string.Parent_account_qr_code_guide_subtitle_premium_family,
                        )
                    })
                } else {
                    // Asks for parental control, then family VIP, and moves on only if both emit;
                    // auto-scroll stops as soon as the chain is subscribed.
                    ProHelper.getInstance().requestParentalControl(this@JTVipBenefitsSupportFragment)
                        .flatMap { ProHelper.getInstance().requestFamilyVip(this@JTVipBenefitsSupportFragment) }
                        .doOnNext { goNext() }
                        .doOnSubscribe { stopAutoScrollBanner() }
                        .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                        .subscribe()
                }
            } else {
                // Throws if the host activity was started without extras.
                val parentFrom = requireActivity().intent.extras!!
                // Request code 1 is not the live location code, so its result goes to
                // updatePurchaseResult in onFragmentResult.
                startForResult(JTVipPurchaseSupportFragment.getNewInstance(parentFrom, selectPurchaseType), 1)
            }
        }.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe()

        JTRxView.throttleClicks(binding.tvJoinFamily).doOnNext {
            // Loads the join request page by class name, so renaming or moving that class breaks
            // this click only at run time.
            start(Class.forName("com.zenrimex.cyvabex.vip.JTFamilyVipSendRequestSupportFragment").newInstance() as JTSupportFragment)
        }.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe()
    }

    override fun getSupportToolbar(): MaterialToolbar = binding.toolbar

    override fun onSupportVisible() {
        super.onSupportVisible()
        // Restarts auto-scroll only once the banner adapter has items; the tab layout never sets
        // an adapter, so it is skipped there.
        if (binding.vpBenefitsBanner.adapter?.itemCount ?: 0 > 0) {
            startAutoScrollBanner()
        }
    }

    override fun onSupportInvisible() {
        super.onSupportInvisible()
        stopAutoScrollBanner()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(ARG_VIP_TYPE, selectPurchaseType)
    }

    /**
     * A live location result only opens that page on OK and never touches purchaseResult; all
     * other results become the purchase result.
     */
    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        super.onFragmentResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_LIVE_LOCATION) {
            if (resultCode == Activity.RESULT_OK) {
                // 跳转到实时位置
                start(JTLiveLocationSupportFragment())
            }
            return
        }
        updatePurchaseResult(resultCode)
    }

    /**
     * Detaches the listeners and stops the timer so none of them touch the binding after the view
     * is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding.tlMultiVip.removeOnTabSelectedListener(onTabSelectedListener)
        binding.vpBenefitsBanner.unregisterOnPageChangeCallback(vpChangeCallback)
        stopAutoScrollBanner()
    }

    override fun getSupportHideSoftInput(): Boolean = false

    override fun onHomeUpPressedSupport() {
        // Finishes the whole activity rather than popping back to an earlier fragment.
        requireActivity().finish()
    }

    /**
     * Consumes the back press only while the page is not cancelable and no purchase has succeeded
     * yet.
     */
    override fun onBackPressedSupport(): Boolean = purchaseResult != Activity.RESULT_OK && !cancelable

    override fun onCreateOptionsMenuSupport(menu: Menu) {
        // The Skip item is added only when ARG_SHOW_SKIP was passed.
        if (showSkip) {
            val menuItem = menu.add(Menu.NONE, 2, 0, R.string.Skip)
            menuItem.setShowAsAction(2)
            clicksMenuItem(menuItem) {
                // Records -13 as the result; it is ignored if a purchase already set RESULT_OK.
                updatePurchaseResult(-13)
                // Kids signup goes straight to the parent account guide, tracking the skip only
                // when the caller came from signup.
                if (ChannelHelper.isKids() && isSignup) {
                    if (requireArguments().getString("arg_from") == "signup") {
                        SignUpLoginTracker.newSignUpVipPageAction("skip")
                        SignUpLoginTracker.newSignUpVipPageResult("skip", "ok")
                    }
                    start(JTKidsSignUpParentAccountGuideSupportFragment::class.java.newInstance())
                } else if (isKidsSignupBindParentPhone) {
                    // For the parent phone signup the user must confirm; only a true answer moves
                    // on, while both answers are tracked.
                    RxBasicConfirmDialog.Builder(this)
                        .setTitle(
                            getString(
                                R.string.Unbind_confirm_title,
                                getString(R.string.parent_phone_number).lowercase(Locale.ROOT),
                            )
                        )
                        .setMessage(getString(R.string.Unbind_confirm_summary, MtcDelegate.getAppName(requireContext())))
                        .setPositiveButtonText(getString(R.string.OK))
                        .setNegativeButtonText(getString(R.string.Skip))
                        .setCuteTopIconRes(getAttrResId(R.attr.JTDialogPhoneIcon))
                        .setCancelable(false)
                        .build()
                        .request()
                        .doOnNext {
                            SignUpLoginTracker.newSignUpVipPageResult("skip", if (it) "ok" else "cancel")
                        }.filter {
                            it
                        }.doOnNext {
                            goNext()
                        }.doOnSubscribe {
                            SignUpLoginTracker.newSignUpVipPageAction("skip")
                        }.subscribe()
                } else {
                    goNext()
                }
            }
        }
        super.onCreateOptionsMenuSupport(menu)
    }

    override fun realmRequest(): Boolean = false

    override fun getClassName(): String = "JTVipBenefitsSupportFragment"

    override fun getTrackFrom(): String = "vipBenefits"

    private val onTabSelectedListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) {
            // Recolours the tab even when its type is already selected, then returns early to
            // avoid a redundant redraw.
            updateTabItem(tab.customView!!, benefitInfoList[tab.position], true)
            val newSelectPurchaseType = benefitInfoList[tab.position].vipType
            if (newSelectPurchaseType == selectPurchaseType) {
                return
            }
            selectPurchaseType = newSelectPurchaseType
            updateExpireTime()
            updateBenefitsView()
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {
            updateTabItem(tab.customView!!, benefitInfoList[tab.position], false)
        }

        override fun onTabReselected(tab: TabLayout.Tab) {
        }
    }

    /**
     * first throws NoSuchElementException if no entry matches selectPurchaseType, for example a
     * restored type missing from a filtered list.
     */
    private fun getCurrentBenefitInfo() = benefitInfoList.first {
        it.vipType == selectPurchaseType
    }

    /**
     * Reuses existing card and row views by index, inflates only the missing ones and trims the
     * extras, so switching tabs does not rebuild the whole list.
     */
    private fun updateBenefitsView() {
        val isSignalVipType = benefitInfoList.size == 1
        val benefitInfo = getCurrentBenefitInfo()
        if (!isSignalVipType) {
            // The single-type layout keeps its own top background, so only the multi-type layout
            // repaints the root.
            binding.clRootView.setBackgroundResource(benefitInfo.bgResId)
        }
        binding.tvNext.setBackgroundResource(benefitInfo.btnBgResId)
        binding.tvNext.setTextColor(ContextCompat.getColor(requireContext(), benefitInfo.btnTitleColorResId))
        binding.clNext.setBackgroundColor(ContextCompat.getColor(requireContext(), benefitInfo.btnMaskColorResId))
        if (ChannelHelper.isKids()) {
            binding.tvNext.text = getString(if (selectPurchaseType == "family") R.string.Join_premium_family else R.string.Next)
        }
        val groupMarginTopSignalVipType = resources.getDimensionPixelSize(R.dimen.family_vip_benefit_group_view_margin_top)
        val groupMarginTopMultiVipTypeFirst = resources.getDimensionPixelSize(R.dimen.vip_benefit_multi_vip_first_group_top_margin)
        val groupMarginTopMultiVipType = dp2px(12f)
        val detailMarginTopSignalVipType = dp2px(8f)

        benefitInfo.groupList.forEachIndexed { index, groupInfo ->
            val groupView = binding.llBenefits.getChildAt(index) ?: layoutInflater.inflate(R.layout.view_vip_benefits_card,
                binding.llBenefits, false).apply {
                binding.llBenefits.addView(this, ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    topMargin = if (index == 0) {
                        if (isSignalVipType) groupMarginTopSignalVipType else groupMarginTopMultiVipTypeFirst
                    } else {
                        if (isSignalVipType) 0 else groupMarginTopMultiVipType
                    }
                })
            }
            groupView as ViewGroup
            // -1 marks an unset resource; the card background is left as is in that case.
            if (groupInfo.bgResId != -1) groupView.setBackgroundResource(groupInfo.bgResId)
            val tvBenefitGroupName = groupView.findViewById<TextView>(R.id.tvBenefitGroupName)
            tvBenefitGroupName.setText(groupInfo.titleResId)
            if (groupInfo.titleColorResId != -1) {
                tvBenefitGroupName.setTextColor(ContextCompat.getColor(requireContext(), groupInfo.titleColorResId))
            } else {
                tvBenefitGroupName.setTextColor(getAttrColor(android.R.attr.textColorPrimary))
            }
            groupInfo.detailList.forEachIndexed { detailIndex, detailInfo ->
                val detailView = groupView.getChildAt(detailIndex + 1) ?: layoutInflater.inflate(R.layout.view_vip_benefits_card_item, groupView, false).apply {
                    groupView.addView(this, ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                        topMargin = if (detailIndex == 0) detailMarginTopSignalVipType else 0
                    })
                }
                detailView.findViewById<ImageView>(R.id.aivBenefitIcon).setImageResource(detailInfo.iconResId)
                detailView.findViewById<TextView>(R.id.tvBenefitName).setText(detailInfo.nameResId)
                val tvBenefitDesc = detailView.findViewById<TextView>(R.id.tvBenefitDesc)
                if (detailInfo.descResId != -1) {
                    tvBenefitDesc.visibility = View.VISIBLE
                    tvBenefitDesc.setText(detailInfo.descResId)
                } else {
                    tvBenefitDesc.visibility = View.GONE
                }
                detailView.setOnClickListener {
                    showBenefitDetailBottomDialog(detailInfo.dialogInfo)
                }
            }
            // Drops rows left over from a previous selection that had more details in this group.
            if (groupView.childCount > groupInfo.detailList.size + 1) groupView.removeViews(groupInfo.detailList.size + 1, groupView.childCount - groupInfo.detailList.size - 1)
        }
        // Drops whole cards left over from a selection with more groups.
        if (binding.llBenefits.childCount > benefitInfo.groupList.size) binding.llBenefits.removeViews(benefitInfo.groupList.size, binding.llBenefits.childCount - benefitInfo.groupList.size)
    }

    private fun updateExpireTime() {
        // Despite its name, this only sets the toolbar title text from the current benefit entry.
        binding.toolbar.title = getCurrentBenefitInfo().getTitleString(requireContext())
    }

    /**
     * 更新 TabItem
     * @param view TabItem 视图
     * @param benefitInfo 会员权益说明信息
     * @param isSelect 是否为已选中状态
     */
    private fun updateTabItem(view: View, benefitInfo: JTVipBenefitInfo, isSelect: Boolean) {
        // A selected tab uses its VIP colour; an unselected one falls back to the secondary text
        // colour.
        val tabContentColor = ContextCompat.getColor(requireContext(), if (isSelect) benefitInfo.vipTabTitleColorResId else R.color.text_color_secondary)
        view.findViewById<AppCompatTextView>(R.id.tvTitle).setTextColor(tabContentColor)
        view.findViewById<AppCompatTextView>(R.id.tvSummary).setTextColor(tabContentColor)
    }

    private val vpChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrollStateChanged(state: Int) {
            // Dragging stops auto-scroll; returning to idle restarts it only if nothing else
            // restarted it already.
            if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                stopAutoScrollBanner()
            } else if (state == ViewPager2.SCROLL_STATE_IDLE && autoScrollBannerDisposable == null) {
                startAutoScrollBanner()
            }
        }
    }

    private fun showBenefitDetailBottomDialog(dialogInfo: JTVipBenefitDetailDialogInfo) {
        // For the premium selection these detail ids switch to the tab at index 1 instead of
        // opening a dialog.
        if (selectPurchaseType == "premium" && (dialogInfo.id == 1 || dialogInfo.id == 2 || dialogInfo.id == 19 || dialogInfo.id == 20 || dialogInfo.id == 14)) {
            binding.tlMultiVip.selectTab(binding.tlMultiVip.getTabAt(1))
            return
        }
        // Treated as anonymous when the page cannot be cancelled or no user is logged in.
        val isAnonymousMode = !cancelable || MMKVUtils.getLoggedUser().isEmpty()
        // The triple's third value switches back to the first tab, its second value is recorded as
        // the result, and its first value decides between moving on (positive), closing the page
        // (-1) or staying.
        JTBenefitDetailDialogFragment.showDetail(this, dialogInfo, isAnonymousMode).doOnNext {
            if (it.third) {
                binding.tlMultiVip.selectTab(binding.tlMultiVip.getTabAt(0))
            }
            updatePurchaseResult(it.second)
            if (it.first > 0) {
                goNext()
            } else if (it.first == -1) {
                // 关闭页面
                activity?.finish()
            }
        }.subscribe()
    }

    private fun bannerItemClick(): JTVipBenefitBannerViewPagerAdapter.OnItemClickListener = JTVipBenefitBannerViewPagerAdapter.OnItemClickListener { _, _, data ->
        data.click?.let { click ->
            when (click) {
                is VipBenefitsBannerClickUrl -> MtcUtils.safeOpenUrl(requireContext(), click.url)
                is VipBenefitsBannerClickLiveLocation -> {
                    // When not cancelable it opens the share location page for the first premium
                    // group id and dismisses the host activity; nothing happens if no such group
                    // or id exists.
                    if (!cancelable) {
                        ProHelper.getInstance().getxGroups().find { it.groupType == ProXGroup.GROUP_TYPE_PREMIUM }?.xGroupIds?.let {
                            if (it.isNotEmpty()) {
                                MtcDelegate.openShareLocationPage(requireContext(), it[0], 0)
                                (activity as? JTUportReferActivity)?.dismissSelf()
                            }
                        }
                    } else {
                        // With notifications off it opens the notification guide first, dismissing
                        // the host only for non-members; otherwise it opens live location
                        // directly.
                        if (NotificationManagerCompat.from(requireContext()).areNotificationsEnabled().not()) {
                            start(JTNotificationGuideSupportFragment())
                            if (!isMembership()) {
                                (activity as? JTUportReferActivity)?.dismissSelf()
                            }
                        } else {
                            start(JTLiveLocationSupportFragment())
                        }
                        // Marks the page as succeeded, so later results cannot overwrite it.
                        updatePurchaseResult(Activity.RESULT_OK)
                    }
                }
                is VipBenefitsBannerClickSkip -> {
                    // 进入购买界面
                    startForResult(JTVipPurchaseSupportFragment.getNewInstance(requireActivity().intent.extras!!, vipType), REQUEST_CODE_LIVE_LOCATION)
                }
            }
        }
    }

    private fun startAutoScrollBanner() {
        // Stops any running timer first, so repeated calls from layout, visibility and the idle
        // callback leave only one timer.
        stopAutoScrollBanner()
        autoScrollBannerDisposable = Observable.interval(AUTO_SCROLL_BANNER_INTERVAL_SECOND, TimeUnit.SECONDS).observeOn(RxSchedulers.mainThread())
            .doOnNext {
                // Each tick advances one page with animation.
                binding.vpBenefitsBanner.setCurrentItem(binding.vpBenefitsBanner.currentItem + 1, true)
            }.subscribe()
    }

    private fun stopAutoScrollBanner() {
        autoScrollBannerDisposable?.dispose()
        autoScrollBannerDisposable = null
    }

    private fun updatePurchaseResult(result: Int) {
        // RESULT_OK is sticky: once set, later skip, cancel or dialog results are ignored.
        if (purchaseResult == Activity.RESULT_OK) return
        purchaseResult = result
        activity?.setResult(result)
    }

    private fun goNext() {
        // After signup or login with notifications disabled it opens the notification guide,
        // passing on the signup and login flags; otherwise it finishes the activity.
        if ((isSignup || isLogin) && !NotificationManagerCompat.from(requireContext()).areNotificationsEnabled()) {
            start(JTNotificationGuideSupportFragment().apply {
                arguments = bundleOf(
                    "arg_can_go_back" to !isMembership(),
                    ARG_SIGNUP to isSignup,
                    ARG_LOGIN to isLogin
                )
            })
        } else {
            activity?.finish()
        }
    }
}
