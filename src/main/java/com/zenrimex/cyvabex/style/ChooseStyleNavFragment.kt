/*
 * Lets the user pick an app theme from a fixed list, shown in two lists: a horizontal preview list
 * the user cannot scroll and a strip of tabs. Both adapters get the same list, so tab index i and
 * preview index i are the same theme. Tapping a tab moves the checked position and scrolls the
 * preview to match. The go button checks whether the chosen theme needs a membership and, if so,
 * runs the purchase flow first. Only when that yields true does changeThemeIdAndApply switch the
 * theme and then end the sign-up flow or return a result.
 */
package com.zenrimex.cyvabex.style

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.material.appbar.MaterialToolbar
import com.zenrimex.cyvabex.base.BaseNavFragment
import com.zenrimex.cyvabex.events.PurchaseTracker
import com.zenrimex.cyvabex.events.themeChoiceAction
import com.zenrimex.cyvabex.events.themeChoicePage
import com.zenrimex.cyvabex.fix.JTLinearLayoutManager
import com.zenrimex.cyvabex.guide.JTKidsSignUpChooseStyleNavHostSupportFragment
import com.zenrimex.cyvabex.rx.JTRxView
import com.trello.rxlifecycle3.android.FragmentEvent
import com.zenrimex.cyvabex.theme.ThemeBean
import com.zenrimex.cyvabex.theme.ThemeManager
import com.zenrimex.cyvabex.ui.signup.SignUpNavActivity
import com.zenrimex.cyvabex.utils.DrawableUtils
import com.zenrimex.cyvabex.vip.JTRxVipPurchase
import com.zenrimex.cyvabex.vip.ui.activity.JTVipPurchaseSupportActivity
import com.zenrimex.cyvabex.vip.isMembership
import com.zenrimex.cyvabex.vip.kids.KidsVipManager
import com.cyvabex.juskids.R
import com.cyvabex.juskids.databinding.FragmentNavChooseStyleBinding
import io.reactivex.Observable
import org.cyvabex.kotlin.stdlib.app.FragmentViewDataBindingProperty

class ChooseStyleNavFragment : BaseNavFragment(R.layout.fragment_nav_choose_style), BaseQuickAdapter.OnItemClickListener {

    override fun getTrackFrom(): String = "chooseStyle"

    override fun getClassName(): String = "ChooseStyleNavFragment"

    override fun realmRequest(): Boolean = false

    val binding: FragmentNavChooseStyleBinding by FragmentViewDataBindingProperty()

    /**
     * Falls back to false when there are no arguments or the key is absent, so back navigation is
     * blocked by default.
     */
    val canGoBack by lazy { arguments?.getBoolean("arg_can_go_back", false) ?: false }

    /**
     * Non-null only when the grandparent fragment is the sign-up host. Purchase tracking and
     * changeThemeIdAndApply use it to tell the sign-up flow from other entry points.
     */
    val signUpGuideSupportFragment by lazy { parentFragment?.parentFragment as? JTKidsSignUpChooseStyleNavHostSupportFragment }

    /**
     * Assigned in onViewCreatedNav before the button subscription is made, and read by both the
     * click stream and changeThemeIdAndApply.
     */
    lateinit var tabAdapter: ChooseStyleTabAdapter

    override fun getNavToolbar(): MaterialToolbar = binding.toolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The same activity check is repeated in changeThemeIdAndApply, so the page event and the
        // action event report the same type.
        val type = if (activity is SignUpNavActivity) "signup" else "auto"
        themeChoicePage(type, trackFromPath)
    }

    override fun onBackPressedNav(): Boolean {
        // When going back is not allowed this returns true without calling super, so the base back
        // handling never runs.
        return !canGoBack || super.onBackPressedNav()
    }

    override fun onViewCreatedNav(view: View, savedInstanceState: Bundle?) {
        super.onViewCreatedNav(view, savedInstanceState)
        // Hides the up arrow in the same case where onBackPressedNav blocks back.
        if (!canGoBack) binding.toolbar.navigationIcon = null
        // Horizontal scrolling by the user is turned off, so the preview moves only through the
        // scrollToPosition calls that follow tab selection.
        binding.rvPreview.layoutManager = object : JTLinearLayoutManager(requireContext()) {
            override fun canScrollHorizontally(): Boolean = false
        }.apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }

        val themeBeans = getThemeBeans(requireContext())
        binding.rvPreview.adapter = ChooseStylePreviewAdapter(themeBeans)

        val adapter = ChooseStyleTabAdapter(themeBeans)
        adapter.onItemClickListener = this
        adapter.bindToRecyclerView(binding.rvTabs)
        tabAdapter = adapter

        // Index 1 matches the tab adapter's starting checkedPosition of 1, so both lists open on
        // the second entry of getThemeBeans.
        binding.rvPreview.scrollToPosition(1)

        // flatMap turns each throttled click into one Boolean: true means the theme may be applied
        // now.
        JTRxView.throttleClicks(binding.btnGo)
            .flatMap {
                // Plus themes can only be applied after a successful purchase
                if (tabAdapter.checkThemeBean.isPlus && !isMembership()) {
                    val from = PurchaseTracker.formatFrom("themes", if (signUpGuideSupportFragment == null) "others" else "signup")
                    JTRxVipPurchase(this)
                        .launchPurchaseFlow(from)
                        .map { it.result == Activity.RESULT_OK }
                        .doOnSubscribe { KidsVipManager.setKidsVipAutoShown() }
                } else {
                    Observable.just(true)
                }
            }
            .filter { it }
            .doOnNext { changeThemeIdAndApply() }
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe()
    }

    /**
     * Tapping the tab that is already checked does nothing; any other tab updates the strip and
     * the preview together.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The listener is set only on ChooseStyleTabAdapter in this class, so the cast relies on
        // that.
        adapter as ChooseStyleTabAdapter
        if (adapter.checkedPosition != position) {
            adapter.updatePosition(position)
            binding.rvPreview.scrollToPosition(position)
        }
    }

    fun changeThemeIdAndApply() {
        val themeId = tabAdapter.checkThemeBean.themeKey
        val type = if (activity is SignUpNavActivity) "signup" else "auto"
        themeChoiceAction(themeId, type, trackFromPath)
        // Resource ids are compared so that choosing the current theme skips the change and reset,
        // but still logs the action and finishes.
        val currTheme = ThemeManager.getInstance().getActivityTheme(context).themeResId
        if (currTheme != tabAdapter.checkThemeBean.themeResId) {
            ThemeManager.getInstance().changeThemeIdAndApply(tabAdapter.checkThemeBean)
            ThemeManager.getInstance().reset()
        }

        // In the sign-up flow the activity ends sign-up; otherwise RESULT_OK is returned with the
        // tracking path under arg_from_path.
        if (signUpGuideSupportFragment != null) {
            (requireActivity() as JTVipPurchaseSupportActivity).finishKidsSignUp()
        } else {
            val intent = Intent().putExtra("arg_from_path", trackFromPath)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    class ChooseStylePreviewAdapter(data: List<ThemeBean>) :
        BaseMultiItemQuickAdapter<ThemeBean, BaseViewHolder>(data) {

        override fun convert(helper: BaseViewHolder, item: ThemeBean) {
            // View type 2 (cute layout) shows one main thumbnail. Type 3 (classic) builds the
            // preview from a background, a default icon, an icon tinted with the theme color and a
            // call background.
            if (helper.itemViewType == 2) {
                helper.getView<ImageView>(R.id.ivPreview).setImageResource(item.themeMainPreviewThumbnail)
            } else {
                helper.getView<ImageView>(R.id.ivIMBackground).setImageDrawable(DrawableUtils.getDrawable(mContext, item.imBackgroundThumbnailResource))
                helper.getView<ImageView>(R.id.ivIMDefault).setImageDrawable(AppCompatResources.getDrawable(mContext, R.drawable.ic_theme_preview_im_default))
                helper.getView<ImageView>(R.id.ivIMTint).setImageDrawable(
                    DrawableUtils.tintColor(
                        AppCompatResources.getDrawable(mContext, R.drawable.ic_theme_preview_im_tint),
                        item.color
                    )
                )
                helper.getView<ImageView>(R.id.ivCallBackground)
                    .setImageDrawable(item.getCallBackgroundThumbnailDrawable(mContext))
            }
        }

        init {
            addItemType(2, R.layout.row_item_choose_style_preview_cute)
            addItemType(3, R.layout.row_item_choose_style_preview_classic)
        }

    }

    class ChooseStyleTabAdapter(data: List<ThemeBean>) :
        BaseQuickAdapter<ThemeBean, BaseViewHolder>(R.layout.row_item_theme_tab, data) {
        /**
         * Changes only through updatePosition. The starting value of 1 must stay in step with the
         * preview's first scrollToPosition(1).
         */
        var checkedPosition: Int = 1
            private set

        fun updatePosition(position: Int) {
            checkedPosition = position
            // Uses the RecyclerView set by bindToRecyclerView, so this needs the adapter to be
            // bound first.
            val layoutManager = this.recyclerView.layoutManager as LinearLayoutManager
            val firstVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
            val lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition()
            // -1 means no item is fully visible, so that bound is skipped. Example: items 0..3
            // fully visible and position 5 checked gives 3 < 5, so the strip scrolls to 5.
            if ((firstVisibleItemPosition != -1 && firstVisibleItemPosition > checkedPosition)
                || (lastVisibleItemPosition != -1 && lastVisibleItemPosition < checkedPosition)
            ) {
                recyclerView.scrollToPosition(checkedPosition)
            }
            // Rebinds every row so the highlight moves from the old tab to the new one.
            notifyDataSetChanged()
        }

        /**
         * Reads from the adapter's data, so it returns whatever theme sits at checkedPosition.
         */
        val checkThemeBean: ThemeBean
            get() = data[checkedPosition]

        override fun convert(helper: BaseViewHolder, item: ThemeBean) {
            // A resource id of 0 means there is no small thumbnail, so a flat drawable in the
            // theme color is shown instead.
            if (item.themeThumbnailSmallResource != 0) {
                helper.setImageResource(R.id.iv_thumb, item.themeThumbnailSmallResource)
            } else {
                helper.setImageDrawable(R.id.iv_thumb, ColorDrawable(item.color))
            }
            if (helper.layoutPosition == checkedPosition) {
                val drawable = ColorDrawable(item.color)
                // Sets alpha to 85 out of 255, about one third opacity, for the checked tab's
                // background.
                drawable.alpha = 85
                helper.setImageDrawable(R.id.iv_thumb_bg, drawable)
            }
            // Visibility is set on every bind, so a recycled row that was checked before loses its
            // highlight.
            helper.setVisible(R.id.iv_thumb_bg, helper.layoutPosition == checkedPosition)
            helper.setVisible(R.id.iv_vip, item.isPlus)
        }
    }

    companion object {

        /**
         * Order matters: list positions are tab and preview positions, and index 1 (Cute_Bubbles)
         * is the first selection. Each call builds new ThemeBean objects from the given context.
         */
        fun getThemeBeans(context: Context): List<ThemeBean> {
            return listOf(
                // Pure
                ThemeBean(context, R.style.AppTheme_Pure_RoseRed),
                // Cute
                ThemeBean(context, R.style.AppTheme_Cute_Bubbles),
                ThemeBean(context, R.style.AppTheme_Cute_Forest),
                ThemeBean(context, R.style.AppTheme_Cute_Summer),
                ThemeBean(context, R.style.AppTheme_Cute_Cartoon),
                ThemeBean(context, R.style.AppTheme_Cute_Wildlife),
                ThemeBean(context, R.style.AppTheme_Cute_Fruits),
                // Personality
                ThemeBean(context, R.style.AppTheme_Personality_ChristmasRat),
                ThemeBean(context, R.style.AppTheme_Personality_Rats),
                ThemeBean(context, R.style.AppTheme_Personality_Christmas),
                ThemeBean(context, R.style.AppTheme_Personality_Material),
                ThemeBean(context, R.style.AppTheme_Personality_Sea),
                ThemeBean(context, R.style.AppTheme_Personality_Happiness),
            )
        }
    }

}
