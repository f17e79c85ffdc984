/*
 * Acts as a single callback object for the VIP benefits screen, picking one of fifteen behaviours
 * by caseIndex: restyling the page for a selected plan group, setting the price subtitle, handling
 * button clicks, reacting to purchase and permission results, and opening other screens. Each
 * instance is bound to one VipBenefitsFragment2 and one fixed index, and invoke casts its argument
 * to the type its branch expects, so a mismatched index and event type throws ClassCastException.
 * Case 0 replaces shared fragment state on each run: presenter holds the platinum banner
 * auto-scroller, and listeners holds the per-group banner scrollers. Cases 5, 9 and 13 return
 * their call's result; every other branch returns Unit.
 */
package unnamed

import com.zenrimex.cyvabex.events.PurchaseTracker
import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.zenrimex.cyvabex.helpers.ProHelper
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.parental.parentaccount.ui.fragment.JTKidsSignUpParentAccountBindNavHostSupportFragment
import com.zenrimex.cyvabex.ui.camera.JTScanQRActivity
import com.zenrimex.cyvabex.view.loopviewpager2.CircleLoopViewPage2Indicator
import com.zenrimex.cyvabex.vip.ui.activity.JTVipPurchaseSupportActivity
import com.zenrimex.cyvabex.vip.ui.fragment.adapter.JTVipBenefitBannerViewPagerAdapter
import com.cyvabex.kids.android.R
import com.zenrimex.cyvabex.livelocation.JTLiveLocationSupportFragment as LiveLocationSupportFragment
import io.reactivex.disposables.Disposable

/**
 * caseIndex is fixed at construction and chooses the branch in invoke; values 0 to 13 have their
 * own branch and any other value falls to the final else branch.
 */
class VipBenefitEventHandler(
    val fragment: VipBenefitsFragment2,
    val caseIndex: Int
) : Function1<Any?, Any?> {

    /**
     * Each branch shadows event with a cast to its own expected type, so the caller must pass a
     * VipBenefitGroup, BenefitPriceData, View, Boolean, Disposable,
     * ImRingtoneNotificationEntryData or PermissionResult to match the index.
     */
    override fun invoke(event: Any?): Any? {
        when (caseIndex) {
            0 -> {
                // Case 0 restyles the whole page for the selected plan group. It is built to run
                // again on each selection: existing child views are reused by position and surplus
                // ones are removed, instead of clearing the container.
                val event = event as VipBenefitGroup
                val fragment = fragment
                val resources = fragment.resources
                // isLightMode picks entry 0 of any two-entry color list below, while dark mode
                // picks entry 1.
                val isLightMode = resources.getBoolean(R.bool.isLight)

                // This flag decides whether the platinum banner is shown, whether the compare
                // button gets the capsule gradient, and whether the secondary button is visible.
                val isPlatinumFamily = event.type == FamilyPlan.PlatinumFamily.value
                if (isPlatinumFamily) {
                    fragment.binding.platinumFamilyBanner.visibility = View.VISIBLE
                    fragment.binding.platinumFamilyIndicator.visibility = View.VISIBLE

                    // Platinum banner items
                    if (fragment.binding.platinumFamilyBanner.adapter == null) {
                        // Limit banner width: contentMaxWidth + total horizontal margin
                        // This ensures the banner never exceeds the content width
                        val lp = fragment.binding.platinumFamilyBanner.layoutParams as ConstraintLayout.LayoutParams
                        // The setup inside this block runs only while the banner has no adapter,
                        // so the width cap, adapter, page limit and indicator are wired once per
                        // view, and later selections only toggle visibility and restart the
                        // scroller.
                        val contentMaxWidth = fragment.resources.getDimensionPixelSize(R.dimen.vip_benefit_content_max_width)
                        val margin = fragment.resources.getDimensionPixelSize(R.dimen.vip_benefit_banner_margin_horizontal)
                        // Worked example: a 600px content width and a 16px margin give a 632px
                        // cap, one margin on each side.
                        lp.matchConstraintMaxWidth = contentMaxWidth + (margin * 2)
                        fragment.binding.platinumFamilyBanner.layoutParams = lp

                        // View types 1, 2 and 3 map to the single-text, two-text and four-combined
                        // layouts; the click listener gets only the fragment, unlike the per-group
                        // banners, which also pass their banner key.
                        val itemAdapter = BannerItemAdapter(BannerItem.platinumFamilyBanners).apply {
                            addItemType(1, R.layout.item_vip_benefit_banner_platinum_family_single_text)
                            addItemType(2, R.layout.item_vip_benefit_banner_platinum_family_two_text)
                            addItemType(3, R.layout.item_vip_benefit_banner_platinum_family_four_combined)
                            setOnItemClickListener(BenefitItemClickListener(fragment))
                        }

                        // Disable over-scroll to prevent bouncing
                        (fragment.binding.platinumFamilyBanner.getChildAt(0) as? RecyclerView)?.overScrollMode =
                            RecyclerView.OVER_SCROLL_NEVER

                        fragment.binding.platinumFamilyBanner.adapter = itemAdapter
                        // Six offscreen pages stay attached on each side of the current one, so
                        // neighbouring banner pages are not rebuilt while swiping or
                        // auto-scrolling.
                        fragment.binding.platinumFamilyBanner.offscreenPageLimit = 6
                        // Passing false skips the smooth-scroll animation, so the first layout
                        // already shows page 1.
                        fragment.binding.platinumFamilyBanner.setCurrentItem(1, false)  // Start at page 1

                        // attachTo runs after the adapter and start page are set, so it sees the
                        // pager in its initial state; the indicator is then bound to the same
                        // pager and moved to page 1.
                        itemAdapter.attachTo(fragment.binding.platinumFamilyBanner)
                        fragment.binding.platinumFamilyIndicator.setViewPager(fragment.binding.platinumFamilyBanner)
                        fragment.binding.platinumFamilyIndicator.setCurrentItem(1)  // Sync indicator with current page
                    }

                    // Setup auto-scroller for Platinum banners
                    fragment.presenter?.destroy()
                    // The old scroller is destroyed first so that only one scroller drives the
                    // platinum banner; this runs on every platinum selection, including when the
                    // adapter already existed.
                    fragment.presenter = BenefitBannerAutoScroller(fragment.binding.platinumFamilyBanner).apply {
                        start()
                    }
                } else {
                    // Leaving platinum destroys the scroller and clears presenter, but the banner
                    // adapter is kept, so switching back skips setup and only starts a new
                    // scroller.
                    fragment.presenter?.destroy()
                    fragment.presenter = null
                    fragment.binding.platinumFamilyBanner.visibility = View.GONE
                    fragment.binding.platinumFamilyIndicator.visibility = View.GONE
                }

                // Apply plan background to scroll container
                fragment.binding.scrollContainer.setBackgroundResource(event.backgroundRes)

                // The plan's accent color is applied to both the compare button text and its icon
                // below.
                val compareColor =
                    fragment.requireContext().getColor(event.accentColorRes)

                // Platinum Family uses a capsule-shaped gradient background, other plans use their own resource.
                fragment.binding.compareButton.text = fragment.getString(R.string.vip_benefit_compare_plans)
                if (isPlatinumFamily) {
                    // At a system density of 3.0 the corner radius is 300px, more than half a
                    // normal button height, so the ends are drawn fully rounded. Density comes
                    // from the system display metrics, not the fragment's resources.
                    fragment.binding.compareButton.background = GradientDrawable(
                        GradientDrawable.Orientation.TL_BR,
                        fragment.buttonGradient.value
                    ).apply {
                        val density = Resources.getSystem().displayMetrics.density
                        cornerRadius = density * 100f
                    }
                } else {
                    fragment.binding.compareButton.setBackgroundResource(event.buttonBackgroundRes)
                }
                fragment.binding.compareButton.setTextColor(compareColor)
                fragment.binding.compareButton.setIconColor(compareColor)

                // Apply gradient divider
                fragment.binding.accentDivider.setBackgroundResource(event.accentBackground)
                // Both dividers share the same accentBackground resource.
                fragment.binding.secondAccentDivider.setBackgroundResource(event.accentBackground)

                // Show/hide secondary bottom button
                fragment.binding.secondaryButton.visibility = if (isPlatinumFamily) View.VISIBLE else View.GONE

                // Apply group-based styles
                val group = event
                // The next button background is chosen in order: a drawable built from
                // backgroundSpec, then a parsed backgroundColors entry, then
                // backgroundFallbackRes.
                val spec = group.backgroundSpec
                val drawable = spec?.let {
                    LinearGradientHelper.vipPageStyleToDrawable(
                        it,
                        isLightMode,
                    )
                }

                if (drawable != null) {
                    fragment.binding.nextButton.background = drawable
                } else {
                    val colors = group.backgroundColors
                    // Null or empty lists give null and fall to the resource. One entry is used in
                    // both modes; with two or more, light mode takes index 0 and dark takes index
                    // 1. For example, ["#FFFFFF", "#000000"] in dark mode gives black.
                    // Color.parseColor throws IllegalArgumentException on a string it cannot
                    // parse.
                    val color = when {
                        colors.isNullOrEmpty() -> null
                        colors.size == 1 -> Color.parseColor(colors[0])
                        else -> Color.parseColor(colors[if (isLightMode) 0 else 1])
                    }
                    if (color != null) {
                        fragment.binding.nextButton.setBackgroundColor(color)
                    } else {
                        fragment.binding.nextButton.setBackgroundResource(group.backgroundFallbackRes)
                    }
                }

                // With a titleStyle, size defaults to 16 (the textSize setter uses sp) and
                // fontStyle is matched case-insensitively; null or unknown values fall to BOLD.
                // The current typeface family is kept and only its style changes. Without a
                // titleStyle, the text appearance resets size and weight together.
                group.titleStyle?.let { titleStyle ->
                    fragment.binding.nextButton.textSize = titleStyle.textSize ?: 16f
                    val tf = fragment.binding.nextButton.typeface
                    val baseStyle = when {
                        titleStyle.fontStyle?.equals("NORMAL", ignoreCase = true) == true -> Typeface.NORMAL
                        titleStyle.fontStyle?.equals("BOLD", ignoreCase = true) == true -> Typeface.BOLD
                        titleStyle.fontStyle?.equals("ITALIC", ignoreCase = true) == true -> Typeface.ITALIC
                        titleStyle.fontStyle?.equals("BOLD_ITALIC", ignoreCase = true) == true -> Typeface.BOLD_ITALIC
                        else -> Typeface.BOLD
                    }
                    fragment.binding.nextButton.setTypeface(tf, baseStyle)
                } ?: run {
                    fragment.binding.nextButton.setTextAppearance(R.style.JTTextAppearanceTitleMediumBold16)
                }

                // Titles are keyed by locale tag. LocaleHelper.findBestTag picks a tag from the
                // keys present; if it finds none or that value is null, "en" is used, then an
                // empty string. A null titles map falls back to the Next string resource.
                fragment.binding.nextButton.text = group.titles?.let { t ->
                    val tagList = t.keys
                    val endTag = LocaleHelper.findBestTag(tagList)
                    val end = endTag?.let { tag -> t[tag] }
                    end ?: (t["en"] ?: "")
                } ?: fragment.getString(R.string.Next)
                // The same color rule applies as for the background, but an empty list yields null
                // through the when and so falls to titleColorRes via the elvis.
                fragment.binding.nextButton.setTextColor(group.titleColors?.let { colors ->
                    when {
                        colors.isEmpty() -> null
                        colors.size == 1 -> Color.parseColor(colors[0])
                        else -> Color.parseColor(colors[if (isLightMode) 0 else 1])
                    }
                } ?: fragment.requireContext().getColor(group.titleColorRes))
                // The bottom bar takes the group's divider color rather than a background color.
                fragment.binding.bottomBar.setBackgroundColor(
                    fragment.requireContext().getColor(group.dividerColorRes)
                )

                // Subtitle styling follows the title pattern, with BodyLarge16 as the appearance
                // when no style is given.
                group.subtitleStyle?.let { subtitleStyle ->
                    fragment.binding.subtitleText.textSize = subtitleStyle.textSize ?: 16f
                    val tf = fragment.binding.subtitleText.typeface
                    val baseStyle = when {
                        subtitleStyle.fontStyle?.equals("NORMAL", ignoreCase = true) == true -> Typeface.NORMAL
                        subtitleStyle.fontStyle?.equals("BOLD", ignoreCase = true) == true -> Typeface.BOLD
                        subtitleStyle.fontStyle?.equals("ITALIC", ignoreCase = true) == true -> Typeface.ITALIC
                        subtitleStyle.fontStyle?.equals("BOLD_ITALIC", ignoreCase = true) == true -> Typeface.BOLD_ITALIC
                        else -> Typeface.BOLD
                    }
                    fragment.binding.subtitleText.setTypeface(tf, baseStyle)
                } ?: run {
                    fragment.binding.subtitleText.setTextAppearance(R.style.JTTextAppearanceBodyLarge16)
                }

                // Without subtitleColors, or with an empty list, the theme's textColorSecondary is
                // used through the fragment helper.
                fragment.binding.subtitleText.setTextColor(group.subtitleColors?.let { colors ->
                    when {
                        colors.isEmpty() -> null
                        colors.size == 1 -> Color.parseColor(colors[0])
                        else -> Color.parseColor(colors[if (isLightMode) 0 else 1])
                    }
                } ?: fragment.getColorFromAttr(android.R.attr.textColorSecondary))

                // A descriptions map takes priority; only when it is null does the promotion text
                // from VipPromotionInfo apply in the else branch.
                val descriptions = group.descriptions
                if (descriptions != null) {
                    // Get locale-specific description
                    val tagList = descriptions.keys
                    val endTag = LocaleHelper.findBestTag(tagList)
                    val end = endTag?.let { tag -> descriptions[tag] }
                    val promotionDescription = end ?: (descriptions["en"] ?: "")

                    fragment.binding.descriptionText.visibility = View.VISIBLE
                    fragment.binding.descriptionText.text = promotionDescription

                    // The style is applied before any gradient is measured, so the text size used
                    // for the gradient height matches what is shown.
                    group.descriptionStyle?.let { style ->
                        fragment.binding.descriptionText.textSize = style.textSize ?: 16f
                        val tf = fragment.binding.descriptionText.typeface
                        val baseStyle = when {
                            style.fontStyle?.equals("NORMAL", ignoreCase = true) == true -> Typeface.NORMAL
                            style.fontStyle?.equals("BOLD", ignoreCase = true) == true -> Typeface.BOLD
                            style.fontStyle?.equals("ITALIC", ignoreCase = true) == true -> Typeface.ITALIC
                            style.fontStyle?.equals("BOLD_ITALIC", ignoreCase = true) == true -> Typeface.BOLD_ITALIC
                            else -> Typeface.BOLD
                        }
                        fragment.binding.descriptionText.setTypeface(tf, baseStyle)
                    } ?: run {
                        fragment.binding.descriptionText.setTextAppearance(R.style.JTTextAppearanceTitleMediumBold16)
                    }

                    // Try gradient description first, then solid color, then fallback gradient
                    val gradientApplied = group.descriptionGradient?.let { gradient ->
                        val paint = fragment.binding.descriptionText.paint
                        // The gradient box is the text's measured width by its text size in
                        // pixels, so fractions below are relative to that box.
                        val textWidth = paint.measureText(promotionDescription)
                        val textHeight = fragment.binding.descriptionText.textSize

                        // colorStops holds one color list per mode: a single list serves both
                        // modes, otherwise index 0 is light and index 1 is dark. A list with fewer
                        // than two colors yields null, because a linear gradient needs at least
                        // two, and the step then falls to solid colors.
                        val colors: IntArray? = when {
                            gradient.colorStops.isEmpty() -> null
                            gradient.colorStops.size == 1 -> (gradient.colorStops[0] as List<*>).takeIf { it.size > 1 }
                            else -> (gradient.colorStops[if (isLightMode) 0 else 1] as List<*>).takeIf { it.size > 1 }
                        }?.map { Color.parseColor(it as String) }?.toIntArray()

                        // Fractions are scaled to the text box. With text 200px wide and 48px
                        // tall, [0.0, 0.5] gives the point (0, 24). A missing list, or one shorter
                        // than two entries, leaves the point null, and it becomes (0, 0) when the
                        // shader is built.
                        val startPos = gradient.startFractions?.takeIf { it.size > 1 }?.let {
                            Pair<Float, Float>(
                                it[0] * textWidth,
                                it[1] * textHeight
                            )
                        }

                        val endPos = gradient.endFractions?.takeIf { it.size > 1 }?.let {
                            Pair<Float, Float>(
                                it[0] * textWidth,
                                it[1] * textHeight
                            )
                        }

                        // A null stopPositions spreads the colors evenly. The let yields null when
                        // there are no usable colors, which tells the next step to try solid
                        // colors.
                        colors?.let {
                            LinearGradient(
                                startPos?.first ?: 0f,
                                startPos?.second ?: 0f,
                                endPos?.first ?: 0f,
                                endPos?.second ?: 0f,
                                it,
                                gradient.stopPositions?.toFloatArray(),
                                Shader.TileMode.CLAMP
                            )
                        }
                    }

                    // A shader on the paint overrides the plain text color when the text is drawn.
                    if (gradientApplied != null) {
                        val paint = fragment.binding.descriptionText.paint
                        paint.shader = gradientApplied
                    } else {
                        // Try solid colors
                        val solidColor = group.descriptionColors?.let { colors ->
                            fragment.binding.descriptionText.paint.shader = null
                            when {
                                colors.isEmpty() -> null
                                colors.size == 1 -> Color.parseColor(colors[0])
                                else -> Color.parseColor(colors[if (isLightMode) 0 else 1])
                            }?.also {
                                fragment.binding.descriptionText.setTextColor(it)
                            }
                        }

                        // A null result here means descriptionColors was null or empty; the text
                        // then gets the fragment's titleGradient, spanning from (0, 0) to the
                        // text's width and height.
                        if (solidColor == null) {
                            // Apply fallback gradient if no colors specified
                            val paint = fragment.binding.descriptionText.paint
                            val textWidth = paint.measureText(fragment.binding.descriptionText.text.toString())
                            val textHeight = fragment.binding.descriptionText.textSize

                            val gradient = LinearGradient(
                                0f, 0f,
                                textWidth, textHeight,
                                fragment.titleGradient.value,
                                null,
                                Shader.TileMode.CLAMP
                            )
                            paint.shader = gradient
                        }
                    }
                } else {
                    // Fallback to promotion description from purchase info
                    val promoteDescription = VipPromotionInfo.getInstance().promoteDescription
                    if (!promoteDescription.isNullOrEmpty()) {
                        fragment.binding.descriptionText.visibility = View.VISIBLE
                        fragment.binding.descriptionText.text = promoteDescription
                        fragment.binding.descriptionText.setTextAppearance(R.style.JTTextAppearanceTitleMediumBold16)
                        val paint = fragment.binding.descriptionText.paint
                        val textWidth = paint.measureText(fragment.binding.descriptionText.text.toString())
                        paint.shader = LinearGradient(
                            0f, 0f,
                            textWidth, fragment.binding.descriptionText.textSize,
                            fragment.titleGradient.value,
                            null,
                            Shader.TileMode.CLAMP
                        )
                    } else {
                        fragment.binding.descriptionText.visibility = View.GONE
                    }
                }

                // Scrollers from the previous run are destroyed and the list cleared before new
                // ones are added below, so banner scrollers do not pile up across selections.
                fragment.listeners.forEach { it.destroy() }
                fragment.listeners.clear()

                // Fixed spacing in pixels: 16dp above banners and cards, 8dp above the first item
                // row and below extra titles, and 40dp above extra titles.
                val bannerMarginTopPx = 16.dpToPx()
                val groupMarginHorizontalPx = fragment.resources
                    .getDimensionPixelSize(R.dimen.margin_horizontal)
                val itemTopMarginPx = 8.dpToPx()
                val groupTitleTopMarginPx = 40.dpToPx()
                // All extra title views share this id, which lets them be found and detached at
                // the start of the next run.
                val extraTitleElementId = R.id.vip_benefit_group_extra_title

                fragment.binding.benefitGroupContainer.findViewById<View>(extraTitleElementId)?.let {
                    (it.parent as ViewGroup).removeView(it)
                }

                // Each inserted extra title shifts later children down by one. Worked example: if
                // groups 0 and 1 both have titles, group 0's title goes to index 0 and its content
                // to 1, and group 1's title goes to 1+2-1=2 and its content to 3.
                var extraTitlesAdded = 0

                group.groups.forEachIndexed { groupIndex, _group ->
                    val group = _group as BenefitGroupCard

                    // -1 marks an absent resource here, and likewise for backgroundRes,
                    // titleColorRes and badgeRes in card groups.
                    if (group.extraTitleRes != -1) {
                        extraTitlesAdded++
                        val index = groupIndex + extraTitlesAdded - 1
                        // A fresh centered title is built on each run, capped at the content max
                        // width and colored from extraTitleColorRes.
                        val extraTitleTextView = AppCompatTextView(fragment.requireContext()).apply {
                            id = extraTitleElementId
                            setTextAppearance(R.style.JTTextAppearanceHeadlineSmallBold20)
                            setTextColor(fragment.requireContext().getColor(group.extraTitleColorRes))
                            setText(group.extraTitleRes)
                            gravity = Gravity.CENTER
                            maxWidth =
                                fragment.resources.getDimensionPixelSize(R.dimen.vip_benefit_content_max_width)
                        }

                        fragment.binding.benefitGroupContainer.addView(
                            extraTitleTextView,
                            index,
                            LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                            ).apply {
                                topMargin = groupTitleTopMarginPx
                                bottomMargin = itemTopMarginPx
                                leftMargin = groupMarginHorizontalPx
                                rightMargin = groupMarginHorizontalPx
                            }
                        )
                    }


                    val bannerItems = group.bannerItems

                    // A group with bannerItems renders as a swipeable banner; one without them
                    // renders as a card with item rows.
                    if (bannerItems != null) {
                        val index =
                            groupIndex + extraTitlesAdded
                        val bannerKey = group.bannerKey
                        // A ConstraintLayout already at this index is reused as the banner.
                        // Otherwise a new banner is inserted there, pushing the existing child
                        // down, and surplus children are trimmed after the loop.
                        var bannerView = fragment.binding.benefitGroupContainer.getChildAt(index)

                        if (bannerView !is ConstraintLayout) {
                            bannerView = fragment.layoutInflater.inflate(
                                R.layout.view_vip_benefits_banner,
                                fragment.binding.benefitGroupContainer,
                                false
                            )
                            fragment.binding.benefitGroupContainer.addView(
                                bannerView,
                                index,
                                LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT
                                ).apply {
                                    topMargin = bannerMarginTopPx
                                }
                            )
                        }

                        val binding = bannerView as ViewGroup

                        val viewPager = binding.findViewById<ViewPager2>(R.id.vpBenefitsBanner)
                        val pagerIndicator =
                            binding.findViewById<CircleLoopViewPage2Indicator>(R.id.pagerIndicator)

                        // The String tag stored under the vpBenefitsBanner key is compared with
                        // group.bannerKey; the pager is set up again when it has no adapter or
                        // when the keys differ.
                        val currentKey =
                            viewPager.getTag(R.id.vpBenefitsBanner) as? String
                        val shouldInitialize =
                            viewPager.adapter == null || currentKey != bannerKey
                        if (shouldInitialize) {
                            // Limit banner width: contentMaxWidth + total horizontal margin
                            val lp = viewPager.layoutParams as ConstraintLayout.LayoutParams
                            val contentMaxWidth = fragment.resources.getDimensionPixelSize(R.dimen.vip_benefit_content_max_width)
                            val margin = fragment.resources.getDimensionPixelSize(R.dimen.vip_benefit_banner_margin_horizontal)
                            // This is the same width cap as the platinum banner: content width
                            // plus a margin on each side.
                            lp.matchConstraintMaxWidth = contentMaxWidth + (margin * 2)  // contentMaxWidth + left margin + right margin
                            viewPager.layoutParams = lp

                            val bannerAdapter = JTVipBenefitBannerViewPagerAdapter(
                                fragment.requireContext(),
                                bannerItems
                            ).apply {
                                // The banner key is passed so clicks can be attributed to this
                                // group's banner.
                                setOnItemClickListener(BenefitItemClickListener(fragment, bannerKey))
                            }

                            // Disable over-scroll to prevent bouncing
                            (viewPager.getChildAt(0) as? RecyclerView)?.overScrollMode =
                                RecyclerView.OVER_SCROLL_NEVER

                            viewPager.adapter = bannerAdapter
                            // For example, 4 items give a limit of 6, keeping every page plus two
                            // more attached.
                            viewPager.offscreenPageLimit =
                                (bannerItems.size + 2)
                            viewPager.setCurrentItem(1, false)
                            bannerAdapter.attachTo(viewPager)

                            pagerIndicator.setViewPager(viewPager)
                            pagerIndicator.setCurrentItem(1)
                        }

                        // A new scroller is started on every run, even when the pager was not set
                        // up again; adding it to listeners lets the next run destroy it.
                        val autoScroller = BenefitBannerAutoScroller(viewPager).apply {
                            start()
                        }
                        fragment.listeners.add(autoScroller)
                    } else {
                        // index and groupCardIndex are always equal; both count the extra titles
                        // inserted so far.
                        val index = groupIndex + extraTitlesAdded
                        val groupCardIndex = groupIndex + extraTitlesAdded
                        // Item rows start at this child position inside the card, after the card's
                        // own leading views.
                        val childOffset = fragment.groupChildOffset
                        var groupView = fragment.binding.benefitGroupContainer.getChildAt(groupCardIndex)
                        // Any child that is not a LinearLayout is replaced. Unlike the banner
                        // path, an existing child at this index is removed before the new card is
                        // inserted.
                        val shouldRecreate = groupView !is LinearLayout

                        if (shouldRecreate) {
                            if (groupView != null) {
                                fragment.binding.benefitGroupContainer.removeViewAt(index)
                            }
                            groupView = fragment.layoutInflater.inflate(
                                R.layout.view_vip_benefits_card,
                                fragment.binding.benefitGroupContainer,
                                false
                            )
                            fragment.binding.benefitGroupContainer.addView(
                                groupView,
                                index,
                                LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT
                                ).apply {
                                    topMargin = bannerMarginTopPx
                                    leftMargin = groupMarginHorizontalPx
                                    rightMargin = groupMarginHorizontalPx
                                }
                            )
                        }

                        val parent = groupView as ViewGroup

                        val title = group.title
                        val groupBackgroundRes = group.backgroundRes
                        val items = group.items
                        val badgeRes = group.badgeRes
                        val titleColorRes = group.titleColorRes

                        // Apply group background
                        if (groupBackgroundRes != -1) {
                            // With -1, the card keeps whatever background it already has.
                            parent.setBackgroundResource(groupBackgroundRes)
                        }

                        // Bind title
                        val titleView = parent.findViewById<TextView>(R.id.tvBenefitGroupName)
                        titleView.text = title
                        // Apply custom title color if specified
                        if (titleColorRes != -1) {
                            // Without a title color resource, the theme's textColorPrimary is
                            // applied, so a reused card does not keep the previous group's color.
                            titleView.setTextColor(fragment.requireContext().getColor(titleColorRes))
                        } else {
                            titleView.setTextColor(
                                fragment.getColorFromAttr(android.R.attr.textColorPrimary)
                            )
                        }

                        // Show/hide badge
                        val badgeView = parent.findViewById<ImageView>(R.id.ivBadge)
                        // Visibility and image are set together, so a reused card hides a badge
                        // the new group does not have.
                        badgeView.visibility = if (badgeRes != -1) View.VISIBLE else View.GONE
                        if (badgeRes != -1) {
                            badgeView.setImageResource(badgeRes)
                        }

                        // Render benefit items with reuse
                        items.forEachIndexed { itemIndex, _item ->
                            val item = _item as BenefitCardItemData

                            // Rows are reused by position. With an offset of 2, the third item
                            // (index 2) maps to child 4; a missing row is inflated and appended,
                            // and only the first row gets the 8dp top margin.
                            val childIndex = childOffset + itemIndex
                            val itemView = parent.getChildAt(childIndex)
                                ?: fragment.layoutInflater.inflate(
                                    R.layout.view_vip_benefits_card_item_new,
                                    parent,
                                    false
                                ).also {
                                    val isFirstItem = itemIndex == 0
                                    val marginTop = if (isFirstItem) itemTopMarginPx else 0
                                    val lp = LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.MATCH_PARENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT
                                    )
                                    if (isFirstItem) {
                                        lp.topMargin = marginTop
                                    }
                                    parent.addView(
                                        it,
                                        lp
                                    )
                                }

                            itemView.findViewById<ImageView>(R.id.aivBenefitIcon)
                                .also { it.setImageResource(item.iconRes) }

                            itemView.findViewById<TextView>(R.id.tvBenefitName)
                                .also { it.text = item.name }

                            // The listener is replaced on each bind, so a reused row reports the
                            // current item rather than the one it showed before.
                            itemView.setOnClickListener {
                                fragment.onBenefitItemClick(item)
                            }
                        }

                        // Remove extra item views if count reduced
                        val maxExpectedChildCount = childOffset + items.size
                        val currentChildCount = parent.childCount
                        if (currentChildCount > maxExpectedChildCount) {
                            parent.removeViews(
                                maxExpectedChildCount,
                                currentChildCount - maxExpectedChildCount
                            )
                        }
                    }
                }

                // The container should hold one view per group plus one per extra title. With 3
                // groups and 1 title, the expected count is 4, and any children past position 4
                // are removed.
                val finalChildCount = fragment.binding.benefitGroupContainer.childCount
                val expectedTotalChildCount = group.groups.size + extraTitlesAdded
                if (finalChildCount > expectedTotalChildCount) {
                    fragment.binding.benefitGroupContainer.removeViews(
                        expectedTotalChildCount,
                        finalChildCount - expectedTotalChildCount
                    )
                }
            }
            1 -> {
                // Case 1 prefers a ready-made priceText and otherwise formats the price into the
                // per-month string.
                val event = event as BenefitPriceData
                fragment.binding.subtitleText.text =
                    event.priceText
                        ?: fragment.getString(R.string.vip_benefit_price_per_month, event.price)
            }
            2 -> {
                val event = event as View
                val fragment = fragment
                // Case 2 handles the continue button. It first logs a "continue" subscriptions
                // action with the trace source, then branches on the flow.
                val purchaseTrace = fragment.purchaseTrace
                val traceFrom =
                    fragment.traceFrom
                PurchaseTracker.newSubscriptionsAction(
                    purchaseTrace.from,
                    traceFrom,
                    "continue"
                )
                // In a sign-up flow with parent mode enabled and the Family plan selected, the
                // parent-account binding screen opens instead of a purchase.
                if (fragment.isSignUpFlow() &&
                    FeatureFlags2.parentModeEnabled &&
                    fragment.purchaseTrace.vipType == FamilyPlan.Family.value
                ) {
                    fragment.start(
                        JTKidsSignUpParentAccountBindNavHostSupportFragment().apply {
                            // These argument keys configure the binding screen for adding a parent
                            // account, requiring a family plan, with the join-family title and QR
                            // guide subtitle.
                            arguments = bundleOf(
                                "arg_type" to "parentAccountAdd",
                                "arg_require_family_vip" to true,
                                "arg_title_res_id" to R.string.Join_premium_family,
                                "arg_sub_title_res_id" to R.string.Parent_account_qr_code_guide_subtitle_premium_family
                            )
                        }
                    )
                } else {
                    fragment.recordPurchaseType("continue")
                    // The source label passed here is "button.next".
                    fragment.startPurchase("button." + "next")
                }
            }
            3 -> {
                // Case 3 logs "seeAllFeatures" and opens the compare screen with this fragment's
                // filterVipTypes argument, which is null if that key is missing.
                val event = event as View
                val fragment = fragment
                PurchaseTracker.newSubscriptionsAction(
                    fragment.purchaseTrace.from,
                    fragment.traceFrom,
                    "seeAllFeatures"
                )
                val filterVipTypes = fragment.requireArguments().getStringArray("filterVipTypes")
                fragment.start(
                    VipBenefitsCompareFragment().apply {
                        arguments = bundleOf("filterVipTypes" to filterVipTypes)
                    }
                )
            }
            4 -> {
                // Case 4 reports RESULT_OK with the traced plan type and then exits. The cast
                // throws if the hosting activity is not a JTVipPurchaseSupportActivity.
                val event = event as Boolean
                val fragment = fragment
                fragment.setPurchaseResult(
                    Activity.RESULT_OK,
                    fragment.purchaseTrace.vipType
                )
                (fragment.getActivity() as JTVipPurchaseSupportActivity).exitWithSlideOut()
            }
            5 -> {
                val event = event as Boolean
                // Case 5 returns the parent-account request's result to the caller, passing the
                // join-family title and subtitle and the trace source.
                return ProHelper.getInstance().requestParentAccount(
                    fragment.childFragmentManager,
                    "parentAccountAdd",
                    true,
                    R.string.Join_premium_family,
                    R.string.Parent_account_qr_code_guide_subtitle_premium_family,
                    fragment.purchaseTrace.from
                )
            }
            6 -> {
                // Case 6 counts a purchase as successful only when the event is true and
                // FamilyJoinChecker.hasJoinedFamily() also holds. A true event without a joined
                // family is reported as "fail" in the platinum flow.
                val event = event as Boolean
                val fragment = fragment
                if (event &&
                    FamilyJoinChecker.hasJoinedFamily()
                ) {
                    if (fragment.isPlatinumFlow()) {
                        PurchaseStepTracker.finish("purchase", "ok")
                    }
                    fragment.setPurchaseResult(
                        Activity.RESULT_OK,
                        FamilyPlan.Family.value
                    )
                    // Auto-exit defaults to true when the argument is absent, so the fragment
                    // leaves after a successful purchase unless told otherwise.
                    if (fragment.requireArguments()
                            .getBoolean(
                                "arg_auto_exit_after_purchased",
                                true
                              )
                    ) {
                        fragment.onPurchaseClick()
                    }
                } else if (fragment.isPlatinumFlow()) {
                    PurchaseStepTracker.finish("purchase", "fail")
                }
            }
            7 -> {
                // Case 7 receives the Disposable handed out when the purchase work subscribes, and
                // opens the "purchase" step that case 6 later finishes as ok or fail.
                val event = event as Disposable
                val fragment = fragment
                if (fragment.isPlatinumFlow()) {
                    PurchaseStepTracker.begin("purchase")
                }
            }
            8 -> {
                // Case 8 ignores the Boolean value and always calls onPurchaseClick.
                val event = event as Boolean
                val fragment = fragment
                fragment.onPurchaseClick()
            }
            9 -> {
                val event = event as Boolean
                val fragment = fragment
                val context = fragment.requireContext()
                // Case 9 returns the group-creation result, using the localized My_family name and
                // the "family" type.
                return com.zenrimex.cyvabex.manager.MtcGroupManager.createNewGroup(
                    context,
                    context.getString(R.string.My_family),
                    "family",
                    null
                )
            }
            10 -> {
                val event = event as ImRingtoneNotificationEntryData
                val fragment = fragment

                // Only the first entry is used; an empty entries list throws
                // IndexOutOfBoundsException.
                val person: Person = event.entries[0]
                // formatFrom combines "benefitPage" and "contactRingtones" into the source passed
                // to the ringtone screen.
                val from = com.zenrimex.cyvabex.events.PurchaseTracker.formatFrom(
                    "benefitPage",
                    "contactRingtones"
                )
                fragment.start(
                    ImRingtoneNotificationFragment().apply {
                        arguments = bundleOf(
                            "person" to person,
                            "from" to from
                        )
                    }
                )
            }
            11 -> {
                val event = event as Boolean
                val fragment = fragment
                // Case 11 opens live location only when the permission request returns true;
                // otherwise nothing happens here.
                if (ProHelper.getInstance().requestLiveLocationPermission(
                        fragment,
                        2
                    )
                ) {
                    fragment.start(
                        LiveLocationSupportFragment(),
                        0
                    )
                }
            }
            12 -> {
                val event = event as PermissionResult
                val fragment = fragment
                // Case 12 shows the video effects dialog with the "membership" source only after
                // the permission is granted.
                if (event.granted) {
                    VideoEffectsDialogFactory.create("membership", true)
                        .show(fragment.childFragmentManager, "JTVideoEffectsFragment")
                }
            }
            13 -> {
                val event = event as Boolean
                val fragment = fragment
                // Case 13 uses the two-argument request with just the "parentAccountAdd" type, and
                // returns its result.
                return ProHelper.getInstance().requestParentAccount(
                    fragment.childFragmentManager,
                    "parentAccountAdd"
                )
            }
            else -> {
                // Any index not matched above opens the QR scan activity. The event is still cast
                // to PermissionResult first, so a different type throws.
                val event = event as PermissionResult
                val fragment = fragment
                fragment.startActivity(Intent(fragment.requireContext(), JTScanQRActivity::class.java))
            }
        }
        // Branches without their own return give Unit, so callers get a value from cases 5, 9 and
        // 13 only.
        return Unit
    }
}
