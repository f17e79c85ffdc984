/*
 * Shows the premium benefits screen for one or more plan types, and keeps the chosen type in
 * purchaseTrace.vipType, which decides what is rendered and what is bought. Arguments, restored
 * state and tab taps all write that vipType. renderBenefitGroups then rebuilds the benefit cards
 * from currentGroup, reusing child views by index and removing extra ones. Tapping a benefit opens
 * its detail dialog, and the continue card leads to startPurchase. Purchase results come back
 * through onFragmentResult into setPurchaseResult, and a 3-second interval advances the banner
 * while the fragment is visible.
 */
package unnamed

import com.zenrimex.cyvabex.profile.JTProfileManager.ProfileChangedEvent
import android.app.Activity
import androidx.core.app.NotificationManagerCompat
import androidx.core.os.bundleOf
import com.zenrimex.cyvabex.notification.JTNotificationGuideSupportFragment
import com.zenrimex.cyvabex.vip.JTVipPurchaseSupportFragment
import android.content.Intent
import android.content.res.Resources
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.os.Bundle
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import androidx.databinding.DataBindingUtil
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import com.zenrimex.cyvabex.helpers.ProHelper
import com.zenrimex.cyvabex.base.BaseSupportFragmentKt as BaseSupportFragment
import com.trello.rxlifecycle3.android.FragmentEvent as FragmentLifecycleEvent
import io.reactivex.disposables.Disposable as RelationDisposable
import io.reactivex.internal.functions.Functions as RxFunctions
import io.reactivex.internal.operators.observable.ObservableDoOnEach as DoOnNextObservable
import org.greenrobot.eventbus.EventBus as AppEventBus
import org.greenrobot.eventbus.Subscribe as EventSubscribe
import com.zenrimex.cyvabex.parental.parentalcontrols.manager.JTKidsParentControlManager.JTKidsParentControlFrom
import com.zenrimex.cyvabex.vip.model.JTVipBenefitDetailDialogInfo
import com.zenrimex.cyvabex.vip.model.JTVipPurchaseTrace
import com.zenrimex.cyvabex.vip.ui.activity.JTVipPurchaseSupportActivity
import com.cyvabex.kids.android.R
import com.cyvabex.databinding.LayoutVipBenefitTabItemBinding
import com.zenrimex.cyvabex.livelocation.JTLiveLocationSupportFragment as LiveLocationSupportFragment
import org.greenrobot.eventbus.ThreadMode
import com.jakewharton.rxbinding2.view.RxView
import java.util.concurrent.TimeUnit
import com.zenrimex.cyvabex.events.PurchaseTracker
import com.google.android.material.tabs.TabLayout
import com.zenrimex.cyvabex.utils.tablayout.indicator.BaseIndicator
import com.zenrimex.cyvabex.utils.tablayout.indicator.LayerWidthTabListener
import com.zenrimex.cyvabex.utils.tablayout.indicator.LinearIndicator

/**
 * The layout id goes to the base class, which inflates it, so every view reached through binding
 * comes from fragment_vip_benefits.
 */
class VipBenefitsFragment : BaseSupportFragment(R.layout.fragment_vip_benefits) {

    /**
     * Binds again from requireView() on every read, so using binding before the view exists or
     * after it is destroyed throws IllegalStateException.
     */
    val binding: VipBenefitsBinding get() = VipBenefitsBinding.bind(requireView())
    /**
     * Read once from "arg_trace", and the !! throws if that argument is missing. The same object
     * is then changed in place (vipType, clickFrom) and serves as the shared selection state for
     * the whole screen.
     */
    val purchaseTrace: JTVipPurchaseTrace by lazy { requireArguments().getParcelable<JTVipPurchaseTrace>("arg_trace")!! }
    /**
     * Read from "arg_cancelable", default true. When false, the toolbar loses its navigation icon,
     * back is held until an OK result exists, and the detail dialog offers a buy button.
     */
    val isVipEnabled: Boolean by lazy { requireArguments().getBoolean("arg_cancelable", true) }
    val isAccountRequired: Boolean by lazy { requireArguments().getBoolean("arg_login_required", false) }

    /**
     * Drives whether the Skip menu item (id 2) is visible. onCreate resets it from
     * "arg_show_skip", and it is switched on after a purchase result only when canShowSkip is set.
     */
    private var showSkip = false
    /**
     * Read from "arg_signup". It changes the toolbar icon and the branch taken in
     * handleNextAction, and it blocks extra Skip logic.
     */
    val isSignUpFlow: Boolean by lazy { requireArguments().getBoolean("arg_signup", false) }

    /** A benefit's own screen opens from its detail dialog, except inside the sign-up flow (guess). */
    fun canOpenBenefit(): Boolean = !isSignUpFlow

    /**
     * Holds the first RESULT_OK it sees. setPurchaseResult leaves it unchanged after that, and
     * onBackPressedSupport reads it to decide whether leaving is allowed.
     */
    private var resultCode = Activity.RESULT_CANCELED
    /**
     * recordBenefitId fills these two fields: the first benefit id opened goes here, and every
     * later one overwrites secondInfoId.
     */
    private var firstInfoId: String? = null
    private var secondInfoId: String? = null
    /**
     * Id of a benefit whose detail dialog opens right after the view is created. A saved value
     * takes precedence over the argument.
     */
    private var launchDialogBenefitId: String? = null

    /**
     * The banner auto-scroll subscription. It is disposed and cleared before each restart, on hide
     * and on view destruction, so at most one interval is referenced here at a time.
     */
    private var loadDisposable: RelationDisposable? = null

    /**
     * Read from "arg_login", default false. In handleNextAction, false together with no sign-up
     * flow selects the app-launch branch.
     */
    private val isSupportedPlan: Boolean by lazy { requireArguments().getBoolean("arg_login", false) }

    /**
     * Allows Skip to appear once a purchase result has come back, even when "arg_show_skip" was
     * false.
     */
    private val canShowSkip: Boolean by lazy { requireArguments().getBoolean("arg_show_skip_when_back_from_purchase", false) }
    /**
     * Missing "arg_from" becomes an empty string; the value is passed to every PurchaseTracker
     * call.
     */
    val entrySource: String by lazy { requireArguments().getString("arg_from") ?: "" }

    override fun getClassName(): String = "JTVipBenefitsSupportFragment"

    override fun getSupportHideSoftInput(): Boolean = false

    override fun getSupportToolbar(): Toolbar = binding.toolbar

    override fun getTrackFrom(): String = "vipBenefits"

    override fun realmRequest(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A saved "arg_type" replaces the vipType from the arguments, so after recreation the tab
        // that was last selected is the one selected again.
        purchaseTrace.vipType = savedInstanceState?.getString("arg_type") ?: purchaseTrace.vipType
        // Read from the arguments on every create, not from saved state, so a Skip item switched
        // on after a purchase starts hidden again after recreation.
        showSkip = requireArguments().getBoolean("arg_show_skip", false)
        launchDialogBenefitId = savedInstanceState?.getString("launchDialogBenefitId")
            ?: requireArguments().getString("launchDialogBenefitId")
        // Runs on every onCreate, including after recreation, so one visit can log the page more
        // than once.
        PurchaseTracker.newSubscriptionsPage(purchaseTrace.from, entrySource)
    }

    override fun onCreateOptionsMenuSupport(menu: Menu) {
        // Item id 2 is the id onPrepareOptionsMenuSupport looks up, so both must change together.
        // The item starts in the menu, and its visibility follows showSkip.
        val item = menu.add(Menu.NONE, 2, Menu.NONE, R.string.Skip)
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        TalkiePodsUtil.bindMenuItemClick(this, item, BenefitsValueProvider(this, 1))
        super.onCreateOptionsMenuSupport(menu)
    }

    override fun onViewCreatedSupport(view: View, savedInstanceState: Bundle?) {
        // A screen that cannot be cancelled has no navigation icon. Only in the sign-up flow with
        // the family type does it get the theme's up indicator with a "Back" description; other
        // cases keep whatever icon was already set.
        if (!isVipEnabled) {
            binding.toolbar.navigationIcon = null
        } else if (isSignUpFlow && purchaseTrace.vipType == FamilyPlan.Family.value) {
            binding.toolbar.navigationIcon =
                ThemeUtils.resolveDrawable(requireContext(), R.attr.homeAsUpIndicator)
            binding.toolbar.setNavigationContentDescription(R.string.Back)
        }

        ViewUtils4.applyInsets(binding.toolbar, false, false, false, false, 55)
        ViewUtils4.applyInsets(binding.bottomLayout, false, false, false, false, 61)

        // With exactly one group, no tabs are built. The banner is hidden, and a single title
        // shows that group's title text and color.
        if (benefitGroups.size == 1) {
            // appbar 颜色定制
            binding.singleVipBackground.isVisible = true
            binding.tvSingleVipTitle.isVisible = true
            binding.bannerPager.isVisible = false
            binding.singleVipSpace.isVisible = true
            binding.singleVipBackground.setBackgroundResource(-1)
            binding.tvSingleVipTitle.setTextColor(requireContext().getColor(benefitGroups[0].vipTabTitleColorResId))
            binding.tvSingleVipTitle.setText(benefitGroups[0].vipTabTitleResId)
            binding.tvSingleVipTitle.setVectorDrawableStart(-1)
            binding.titleLayout.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = resources.getDimensionPixelSize(
                    R.dimen.family_vip_benefit_title_bottom_margin
                )
            }
            // Density-based dp to px, rounded by adding 0.5 before truncation: 8dp at density 2.0
            // gives 8*2.0+0.5 = 16.5, which becomes 16 px.
            binding.bannerLayout.updatePadding(
                top = resources.getDimensionPixelSize(R.dimen.family_vip_benefit_banner_top_margin),
                bottom = (8.0f * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
            )
            // For example, 16dp at density 2.75 gives 44.5, which becomes 44 px on each side of
            // the card list.
            val horizontalPadding = (16.0f * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
            binding.llBenefitGroups.updatePadding(left = horizontalPadding, right = horizontalPadding)
        } else {
            // With several groups, a rounded indicator is set on the tab layout. Its corner radius
            // is 14dp, its side margin 3dp and its height 53dp; at density 3.0 these are 42, 9 and
            // 159 px.
            binding.tabLayout.isVisible = true
            val tabLayout = binding.tabLayout
            val indicator = LinearIndicator::class.java.newInstance() as BaseIndicator
            indicator.bindTabLayout(tabLayout)
            tabLayout.context
            val roundIndicator = indicator as LinearIndicator
            roundIndicator.angle =
                (14.0f * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
            roundIndicator.setMarginHorizontal(
                (Resources.getSystem().displayMetrics.density * 3.0f + 0.5f).toInt())
            roundIndicator.height =
                (53.0f * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
            val indicatorBgColor = requireContext().getColor(R.color.vip_benefit_tab_item_bg_color)
            roundIndicator.tabLayout?.setSelectedTabIndicatorColor(indicatorBgColor)
            val indicatorTabLayout: View? = roundIndicator.tabLayout
            if (indicatorTabLayout != null) {
                // The drawable can only be sized once the tab layout is laid out with no layout
                // pending; otherwise roundIndicator.bind() is called instead.
                if (indicatorTabLayout.isLaidOut && !indicatorTabLayout.isLayoutRequested) {
                    // A height of -1 means the indicator takes the tab layout's measured height.
                    if (roundIndicator.height == -1) {
                        roundIndicator.height = roundIndicator.tabLayout?.height!!
                    }
                    // A radius that is not positive is derived from the height: a height of 106
                    // gives 53, which makes pill-shaped ends, and a height of 0 gives 100.
                    if (roundIndicator.angle <= 0.0f) {
                        val height = roundIndicator.height
                        roundIndicator.angle = if (height == 0) 100 else height / 2
                    }
                    val radius = roundIndicator.angle.toFloat()
                    // RoundRectShape takes an x and y radius for each of the four corners, so
                    // eight equal values round every corner alike.
                    val radii = floatArrayOf(radius, radius, radius, radius, radius, radius, radius, radius)
                    val shape = RoundRectShape(radii, null, null)
                    val shapeDrawable = ShapeDrawable()
                    shapeDrawable.shape = shape
                    shapeDrawable.paint.style = Paint.Style.FILL
                    // A zero height uses the bare shape. Otherwise the shape is wrapped in a
                    // one-layer LayerDrawable with a fixed height, a computed width and center
                    // gravity.
                    if (roundIndicator.height == 0) {
                        roundIndicator.tabLayout?.setSelectedTabIndicator(shapeDrawable)
                    } else {
                        val layerDrawable = LayerDrawable(arrayOf<Drawable>(shapeDrawable))
                        layerDrawable.setLayerHeight(0, roundIndicator.height)
                        layerDrawable.setLayerWidth(0, roundIndicator.getLayerWidth(0))
                        layerDrawable.setLayerGravity(0, Gravity.CENTER)
                        roundIndicator.tabLayout?.setSelectedTabIndicator(layerDrawable)
                    }
                    roundIndicator.tabLayout?.let {
                        val height = roundIndicator.height
                        // A zero indicator height falls back to 3dp, for example 6 px at density
                        // 2.0.
                        it.setSelectedTabIndicatorHeight(
                            if (height == 0) {
                                (3.0f * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
                            } else {
                                height
                            }
                        )
                    }
                    // Only a layered indicator gets its width recomputed from the first tab's view
                    // width, plus a listener that adjusts that width as the selection changes.
                    val selectedIndicator: Drawable? = roundIndicator.tabLayout?.tabSelectedIndicator
                    if (selectedIndicator is LayerDrawable) {
                        val firstTab = roundIndicator.tabLayout?.getTabAt(0)!!
                        selectedIndicator.setLayerWidth(
                            0,
                            roundIndicator.getLayerWidth(firstTab.view.width)
                        )
                        roundIndicator.tabLayout?.addOnTabSelectedListener(
                            LayerWidthTabListener(selectedIndicator, roundIndicator)
                        )
                    }
                } else {
                    roundIndicator.bind()
                }
            }
            // Tabs are added in benefitGroups order, so tab.position is a valid index into
            // benefitGroups, and the tab listener depends on that.
            for (benefitGroup in benefitGroups) {
                val tab = binding.tabLayout.newTab()
                val itemBinding: LayoutVipBenefitTabItemBinding = DataBindingUtil.inflate(
                    layoutInflater, R.layout.layout_vip_benefit_tab_item, tab.view, false
                )
                val commonTabItem: View = itemBinding.root
                itemBinding.tvTitle.setText(benefitGroup.vipTabTitleResId)
                itemBinding.tvSummary.setText(benefitGroup.tabSummaryResId)
                // Colors are set before the tab is added, so the group matching purchaseTrace.vipType
                // shows its title color from the start.
                updateTabItemColors(
                    commonTabItem,
                    benefitGroup,
                    benefitGroup.type == purchaseTrace.vipType
                )
                tab.setCustomView(commonTabItem)
                // The tab is selected before it is added and before tabSelectedListener is
                // registered, so this first selection does not call onTabSelected; the screen is
                // instead rendered by renderBenefitGroups below.
                if (benefitGroup.type == purchaseTrace.vipType) {
                    tab.select()
                }
                binding.tabLayout.addTab(tab)
            }
            // Registered only after all tabs exist; it is removed again in onDestroyView.
            binding.tabLayout.addOnTabSelectedListener(tabSelectedListener)
        }
        binding.tvAccount.text = FamilyJoinChecker.getDisplayText(requireContext())
        renderBenefitGroups()
        // Paired with the unregister in onDestroyView, so profile events only reach this fragment
        // while it has a view.
        AppEventBus.getDefault().register(this)
        // Searches every card item of the current group for launchDialogBenefitId. If no item has
        // that id, no dialog opens.
        currentGroup.groups.filterIsInstance<BenefitGroupCard>().flatMap { it.items }.map { it.benefit }
            .firstOrNull { it.id == launchDialogBenefitId }?.let {
            showBenefitDetail(it)
        }
        // Continue clicks are mapped, then throttled so only the first click in each 500 ms window
        // passes. The subscription ends at DESTROY_VIEW.
        val continueCard = binding.cardContinue
        val clicks = RxView.clicks(continueCard)
            .map(FunctionAdapter(continueCard, 3))
            .throttleFirst(500L, TimeUnit.MILLISECONDS)
        DoOnNextObservable(
            clicks,
            FunctionAdapter(2, BenefitsEventHandler(this, 12)),
            RxFunctions.emptyConsumer(),
            RxFunctions.EMPTY_ACTION,
            RxFunctions.EMPTY_ACTION
        )
            .compose(bindUntilEvent(FragmentLifecycleEvent.DESTROY_VIEW))
            .subscribe()
    }

    /**
     * A selected tab takes its group's title color, and an unselected one falls back to
     * text_color_secondary. The same color is applied to both the title and the summary text.
     */
    fun updateTabItemColors(view: View, group: VipBenefitGroup, isSelected: Boolean) {
        val color =
            requireContext().getColor(if (isSelected) group.vipTabTitleColorResId else R.color.text_color_secondary)
        view.findViewById<AppCompatTextView>(R.id.tvTitle).setTextColor(color)
        view.findViewById<AppCompatTextView>(R.id.tvSummary).setTextColor(color)
    }

    // 当前 benefit group
    val currentGroup: VipBenefitGroup
        get() = benefitGroups.first { it.type == purchaseTrace.vipType }

    // benefit groups
    val benefitGroups: List<VipBenefitGroup> by lazy { ProHelper.getInstance().getVipBenefitInfoList(requireContext(), requireArguments().getStringArray("filterVipTypes")?.toList()) }

    /**
     * Views are reused by position. Child i of llBenefitGroups shows card i, and inside a card,
     * child 0 is the title row while item k sits at child k+1. Top margins are set only when a
     * view is first inflated, so reused views keep the margins they were created with.
     */
    fun renderBenefitGroups() {
        val renderSingleGroup = benefitGroups.size == 1
        // currentGroup uses first(), which throws if no group's type equals purchaseTrace.vipType.
        val selectedBenefitGroup = currentGroup
        // Only the multi-tab layout has a per-group header background; the single-group layout
        // styled its header in onViewCreatedSupport.
        if (!renderSingleGroup) {
            binding.headerLayout.setBackgroundResource(selectedBenefitGroup.bgResId)
        }
        binding.tvContinue.setBackgroundResource(selectedBenefitGroup.btnBgResId)
        binding.tvContinue.setTextColor(requireContext().getColor(selectedBenefitGroup.btnTitleColorResId))
        binding.bottomLayout.setBackgroundColor(requireContext().getColor(selectedBenefitGroup.btnMaskColorResId))

        // When parentModeEnabled is on, the button reads "Join premium family" for the family type
        // and "Next" otherwise. updateFamilyButton, called next, can still replace this text.
        if (FeatureFlags2.parentModeEnabled) {
            binding.tvContinue.text =
                getString(if (purchaseTrace.vipType == FamilyPlan.Family.value) R.string.Join_premium_family else R.string.Next)
        }

        updateFamilyButton()

        // The first card gets a dimension resource margin. Later cards get 12dp in tab mode, which
        // is 24 px at density 2.0 (24.5 truncated), and 0 with a single group.
        val familyVipFirstGroupTopMargin = resources.getDimensionPixelSize(
            if (renderSingleGroup) {
                R.dimen.family_vip_benefit_group_view_margin_top
            } else {
                R.dimen.vip_benefit_multi_vip_first_group_top_margin
            }
        )
        val familyVipDefaultTopMargin = if (renderSingleGroup) {
            0
        } else {
            (12.0f * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
        }
        // Only the first item row in each card gets this 8dp gap below the title.
        val familyVipBenefitCardItemTopMargin =
            (8.0f * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

        (selectedBenefitGroup.groups as List<BenefitGroupCard>).forEachIndexed { index, section ->
            val groupView = (binding.llBenefitGroups.getChildAt(index) ?: layoutInflater
                .inflate(R.layout.view_vip_benefits_card, binding.llBenefitGroups, false).also {
                    // A new card is added only when no child exists at this index, and its margin
                    // is picked here from the index.
                    binding.llBenefitGroups.addView(
                        it,
                        LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        ).apply {
                            topMargin = if (index == 0) {
                                familyVipFirstGroupTopMargin
                            } else {
                                familyVipDefaultTopMargin
                            }
                        })
                }) as ViewGroup
            groupView.run {
                // -1 means the layout's default background is kept; a title color of -1 uses the
                // theme's textColorPrimary.
                if (section.backgroundRes != -1) {
                    setBackgroundResource(section.backgroundRes)
                }
                val tvBenefitGroupName = findViewById<TextView>(R.id.tvBenefitGroupName)
                tvBenefitGroupName.setText(section.titleRes)
                if (section.titleColorRes != -1) {
                    tvBenefitGroupName.setTextColor(requireContext().getColor(section.titleColorRes))
                } else {
                    tvBenefitGroupName.setTextColor(
                        TalkiePodsUtil.resolveColor(this@VipBenefitsFragment, android.R.attr.textColorPrimary)
                    )
                }

                // The item offset of 1 skips the title row at child 0.
                section.items.forEachIndexed { itemIndex, benefitItem ->
                    val benefitView = getChildAt(itemIndex + 1) ?: layoutInflater
                        .inflate(R.layout.view_vip_benefits_card_item, groupView, false).also {
                            groupView.addView(
                                it, LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT
                                ).apply {
                                    // Only the first row of a card gets a top margin; later rows
                                    // are stacked directly.
                                    if (itemIndex == 0) {
                                        topMargin = familyVipBenefitCardItemTopMargin
                                    }
                                })
                        }
                    // Each reused row gets a new icon, title and description, so nothing from the
                    // previously shown group remains.
                    val aivBenefitIcon = benefitView.findViewById<ImageView>(R.id.aivBenefitIcon)
                    val benefitIcon = benefitItem.iconRes
                    val benefitDesc = benefitItem.descriptionRes

                    aivBenefitIcon.setImageResource(benefitIcon)
                    benefitView.findViewById<TextView>(R.id.tvBenefitName).setText(benefitItem.titleRes)
                    val tvBenefitDesc = benefitView.findViewById<TextView>(R.id.tvBenefitDesc)
                    // A description resource of -1 hides the description line; otherwise it is
                    // shown with that text.
                    if (benefitDesc != -1) {
                        tvBenefitDesc.isVisible = true
                        tvBenefitDesc.setText(benefitDesc)
                    } else {
                        tvBenefitDesc.isVisible = false
                    }
                    // setOnClickListener replaces the previous listener, so a reused row opens its
                    // current benefit and not one from an earlier group.
                    benefitView.setOnClickListener(
                        ActionClickListener3(12, this@VipBenefitsFragment, benefitItem)
                    )
                }
                // 移除多余行
                if (childCount > 1 + section.items.size) {
                    // For example, a card that had 5 rows and now holds 2 items has childCount 5 >
                    // 3, so 2 views are removed starting at index 3.
                    removeViews(
                        1 + section.items.size, childCount - (1 + section.items.size)
                    )
                }
            }
        }
        // 移除多余的 group
        if (binding.llBenefitGroups.childCount > selectedBenefitGroup.groups.size) {
            // For example, going from 3 cards to 2 gives childCount 3 > 2, so one view is removed
            // at index 2.
            binding.llBenefitGroups.removeViews(
                selectedBenefitGroup.groups.size,
                binding.llBenefitGroups.childCount - selectedBenefitGroup.groups.size
            )
        }
    }

    // Selecting a tab makes its group the current one (the trace's type) and renders it.
    private val tabSelectedListener = object : TabLayout.OnTabSelectedListener {
        // vipType is written before renderBenefitGroups because currentGroup looks up the group by
        // that value.
        override fun onTabSelected(tab: TabLayout.Tab) {
            val group = benefitGroups[tab.position]
            purchaseTrace.vipType = group.type
            tab.customView?.let { updateTabItemColors(it, group, true) }
            renderBenefitGroups()
        }

        // Restores the grey text color on the tab that lost the selection.
        override fun onTabUnselected(tab: TabLayout.Tab) {
            tab.customView?.let { updateTabItemColors(it, benefitGroups[tab.position], false) }
        }

        override fun onTabReselected(tab: TabLayout.Tab) {}
    }

    /**
     * The same instance is unregistered from the banner pager in onDestroyView.
     */
    private val scrollListener = BannerScrollCallback(this, 8)

    /**
     * On the Premium type, five specific benefit ids switch to the tab at index 1 instead of
     * opening a dialog. selectTab calls onTabSelected, which changes vipType and renders the
     * screen again.
     */
    fun showBenefitDetail(info: JTVipBenefitDetailDialogInfo) {
        val id = info.id
        if (purchaseTrace.vipType == FamilyPlan.Premium.value &&
            (id == "parentAccount" || id == "family" || id == "sensitive" || id == "location" || id == "parentPhone")
        ) {
            binding.tabLayout.selectTab(binding.tabLayout.getTabAt(1), true)
            return
        }
        // Recorded before the dialog opens, so the id is counted even if the dialog is dismissed.
        recordBenefitId(id)
        val infoFragmentInfo = VipBenefitLookup.toFragmentInfo(currentGroup, info)
        // The buy button is shown when the screen cannot be cancelled or when
        // AccountManager.getLoginState() returns 0.
        val showBuyButton = !isVipEnabled || com.zenrimex.cyvabex.account.AccountManager.getLoginState() == 0
        val dialogResult = VipBenefitDetailDialogFragment.show(childFragmentManager, infoFragmentInfo, showBuyButton)
        // Handles results from the detail dialog for this benefit; the subscription is not bound
        // to the fragment's lifecycle.
        DoOnNextObservable(
            dialogResult,
            FunctionAdapter(21, DispatchLambda(26, this, info)),
            RxFunctions.emptyConsumer(),
            RxFunctions.EMPTY_ACTION,
            RxFunctions.EMPTY_ACTION
        ).subscribe()
    }

    /**
     * 每隔 3 秒轮询一次
     */
    fun startPolling() {
        // Disposing any earlier interval first means repeated onSupportVisible calls do not leave
        // several timers advancing the pager.
        loadDisposable?.dispose()
        loadDisposable = null
        // The first tick comes 3 s after subscribing and then every 3 s. Ticks run on the
        // computation scheduler and are moved to the main thread because they change the
        // ViewPager.
        val interval = Observable.interval(3L, 3L, TimeUnit.SECONDS, Schedulers.computation())
        val defaultScheduler = AndroidSchedulers.mainThread()
        val observed = interval.observeOn(AndroidSchedulers.mainThread())
        loadDisposable = DoOnNextObservable(
            observed,
            io.reactivex.functions.Consumer<Long> { binding.bannerPager.currentItem = binding.bannerPager.currentItem + 1 },
            RxFunctions.emptyConsumer(),
            RxFunctions.EMPTY_ACTION,
            RxFunctions.EMPTY_ACTION
        ).subscribe()
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        // Polling starts only when the banner adapter exists and has at least one item.
        if ((binding.bannerPager.adapter?.itemCount ?: 0) > 0) {
            startPolling()
        }
    }

    /**
     * Stops the banner when the fragment is hidden; onSupportVisible restarts it.
     */
    override fun onSupportInvisible() {
        super.onSupportInvisible()
        loadDisposable?.dispose()
        loadDisposable = null
    }

    /**
     * Undoes everything registered for the view (event bus, tab listener, pager callback) and
     * stops polling, so nothing refers to the destroyed views.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        AppEventBus.getDefault().unregister(this)
        binding.tabLayout.removeOnTabSelectedListener(tabSelectedListener)
        binding.bannerPager.unregisterOnPageChangeCallback(scrollListener)
        loadDisposable?.dispose()
        loadDisposable = null
    }

    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        super.onFragmentResult(requestCode, resultCode, data)
        // Request code 2 with RESULT_OK opens the live location screen, and any other result for
        // code 2 is ignored. Every other code, including 1 from startPurchase, is treated as a
        // purchase result.
        if (requestCode == 2) {
            if (resultCode == Activity.RESULT_OK) {
                start(LiveLocationSupportFragment(), 0)
                return
            }
        } else {
            setPurchaseResult(resultCode, data?.getString("arg_purchased_vip_type"))
            // Switches on only once; invalidating the menu makes onPrepareOptionsMenuSupport show
            // the Skip item.
            if (!showSkip && canShowSkip) {
                showSkip = true
                invalidateOptionsMenuSupport()
            }
        }
    }

    override fun onPrepareOptionsMenuSupport(menu: Menu) {
        // Id 2 matches the item added in onCreateOptionsMenuSupport.
        menu.findItem(2).isVisible = showSkip
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Read back in onCreate so the same plan type stays selected after recreation.
        outState.putString("arg_type", purchaseTrace.vipType)
        outState.putString("launchDialogBenefitId", "")
    }

    /**
     * Logs a "close" action and finishes the activity whatever resultCode holds.
     */
    override fun onHomeUpPressedSupport() {
        PurchaseTracker.newSubscriptionsAction(
            purchaseTrace.from, entrySource, "close"
        )
        requireActivity().finish()
    }

    override fun onBackPressedSupport(): Boolean {
        // interrupt is true only when no OK result has been recorded and the screen cannot be
        // cancelled; in that case no "close" action is logged.
        val interrupt = resultCode != Activity.RESULT_OK && !isVipEnabled
        if (!interrupt) {
            PurchaseTracker.newSubscriptionsAction(
                purchaseTrace.from, entrySource, "close"
            )
        }
        return interrupt
    }

    /**
     * Skipped for the family type when parentModeEnabled is on. Otherwise, opening benefits a, b
     * and then c leaves firstInfoId = a and secondInfoId = c.
     */
    fun recordBenefitId(id: String?) {
        if (FeatureFlags2.parentModeEnabled && purchaseTrace.vipType == FamilyPlan.Family.value) {
            return
        }
        if (firstInfoId == null) {
            firstInfoId = id
        } else {
            secondInfoId = id
        }
    }

    fun startPurchase(from: String) {
        // Saves the caller's label on the shared trace before either purchase path starts.
        purchaseTrace.clickFrom = from

        // With parentModeEnabled on and the family type, a parental-control request is made
        // instead of a store purchase. Its stream is filtered and handled, gets an on-subscribe
        // hook via ObservableDoOnLifecycle, and ends at DESTROY_VIEW.
        if (FeatureFlags2.parentModeEnabled && purchaseTrace.vipType == FamilyPlan.Family.value) {
            val parentalControl = ProHelper.getInstance()
                .requestParentalControl(this, JTKidsParentControlFrom.ParentAccount)
            val filtered = parentalControl.filter(FunctionAdapter(BenefitsEventHandler(this, 3), 29))
            val emptyAction = RxFunctions.EMPTY_ACTION
            val withNext = DoOnNextObservable(
                filtered,
                FunctionAdapter(23, BenefitsEventHandler(this, 4)),
                RxFunctions.emptyConsumer(),
                emptyAction,
                emptyAction
            )
            io.reactivex.internal.operators.observable.ObservableDoOnLifecycle(withNext, FunctionAdapter(24, BenefitsEventHandler(this, 5)), emptyAction)
                .compose(bindUntilEvent(FragmentLifecycleEvent.DESTROY_VIEW))
                .subscribe()
        } else startForResult(
            JTVipPurchaseSupportFragment.getNewInstance(
                requireActivity().intent.extras!!,
                purchaseTrace.vipType
            ),
            1
        )
    }

    /**
     * Once RESULT_OK is stored, later calls change nothing. For example, OK followed by CANCELED
     * leaves the activity result at OK. The purchased type is sent back in
     * "arg_purchased_vip_type" and may be null.
     */
    fun setPurchaseResult(resultCode: Int, data: String?) {
        if (this.resultCode != Activity.RESULT_OK) {
            this.resultCode = resultCode
            activity?.setResult(
                resultCode,
                Intent().putExtra("arg_purchased_vip_type", data)
            )
        }
    }

    fun handleNextAction() {
        // Branches are checked in order and the first match wins: the sign-up activity first, then
        // the non-login exit, then the notification guide, and finishing the purchase activity
        // last.
        when {
            isSignUpFlow && FeatureFlags2.signUpActivityEnabled -> {
                com.zenrimex.cyvabex.ui.signup.JTSignUpSupportActivity.start(this)
            }
            !isSupportedPlan && !isSignUpFlow -> {
                // Only an app-launch entry on a cancellable screen in a non-debug build shows the
                // notification guide here; every other case finishes the activity.
                if (purchaseTrace.from == "appLaunch" && isVipEnabled && !DebugFlags.isDebug) {
                    // The guide allows going back only when FamilyJoinChecker.canJoin() is false.
                    start(JTNotificationGuideSupportFragment().apply { arguments = bundleOf("arg_can_go_back" to !FamilyJoinChecker.canJoin()) })
                } else {
                    activity?.finish()
                }
            }
            // The guide is shown only while notifications are off, and never in debug builds.
            !NotificationManagerCompat.from(requireContext()).areNotificationsEnabled() && !DebugFlags.isDebug -> {
                start(
                    JTNotificationGuideSupportFragment().apply {
                        arguments = bundleOf(
                            "arg_can_go_back" to !FamilyJoinChecker.canJoin(),
                            "arg_signup" to isSignUpFlow,
                            "arg_login" to !isSignUpFlow
                        )
                    }
                )
            }
            else -> {
                (activity as JTVipPurchaseSupportActivity).exitWithSlideOut()
            }
        }
    }

    /**
     * Delivered on the main thread because it updates views; only events FamilyJoinChecker marks
     * as relevant refresh the account text and the button.
     */
    @EventSubscribe(threadMode = ThreadMode.MAIN)
    fun onProfileChangedEvent(event: ProfileChangedEvent) {
        if (FamilyJoinChecker.isRelevant(event)) {
            binding.tvAccount.text = FamilyJoinChecker.getDisplayText(requireContext())
            updateFamilyButton()
        }
    }

    fun updateFamilyButton() {
        // The button is disabled only for a family purchase in parent mode when the family is
        // already joined. For any other type it is re-enabled and the text is left as
        // renderBenefitGroups set it.
        val isFamilyPurchase = FeatureFlags2.parentModeEnabled && purchaseTrace.vipType == FamilyPlan.Family.value
        val enableButton =
            !(isFamilyPurchase && FamilyJoinChecker.isFamilyJoined())
        binding.cardContinue.isEnabled = enableButton
        binding.tvContinue.isEnabled = enableButton
        if (!isFamilyPurchase) {
            return
        }
        // Labels are picked in priority order: Platinum family member, then Premium family member
        // once joined, then "Ask parent", then "Join premium family".
        binding.tvContinue.text = when {
            VipPromotionInfo.isPlatinumFamily() -> {
                val planName = getString(R.string.CyvaBex_Platinum_Family)
                getString(R.string.family_member, planName)
            }

            FamilyJoinChecker.isFamilyJoined() -> {
                val planName = getString(R.string.CyvaBex_Premium_Family)
                getString(R.string.family_member, planName)
            }

            needsParentalApproval() -> getString(R.string.Ask_parent)
            else -> getString(R.string.Join_premium_family)
        }
    }

    /**
     * The contact query comes last, so it only runs when all the cheaper checks pass. Only the
     * kids channel asks parents (its parental controls gate joining a family).
     */
    fun needsParentalApproval(): Boolean {
        // Because && short-circuits, the friend query runs only in parent mode, on the family
        // type, in the kids channel, and when no family is joined yet; it returns true when at
        // least one friend is found.
        return FeatureFlags2.parentModeEnabled &&
                purchaseTrace.vipType == FamilyPlan.Family.value &&
                com.zenrimex.cyvabex.utils.ChannelHelper.isKids() &&
                !FamilyJoinChecker.isFamilyJoined() &&
                FriendFactory
                    .queryFriends(com.zenrimex.cyvabex.realm.RealmHelper.getInstance(), false)
                    .isNotEmpty()
    }
}
