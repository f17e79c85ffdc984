/*
 * Shows a four-row guide before parent account sign-up and, on Continue, opens the parent account
 * nav host fragment. onCreate starts the sign-up session and resets its state.
 * onViewCreatedSupport then fills the icon, title and description rows from guideModelList by
 * index, hides the fourth row when FeatureConfig is off, and sizes the scroll content from a
 * string resource. The arg_can_go_back argument controls both the toolbar close icon and whether a
 * back press is consumed.
 */
package com.zenrimex.cyvabex.guide

import android.os.Bundle
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.Keep
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import com.google.android.material.appbar.MaterialToolbar
import com.zenrimex.cyvabex.base.BaseSupportFragmentKt as BaseSupportFragment
import com.cyvabex.juskids.databinding.FragmentSupportKidsSignUpParentAccountGuideBinding
import com.cyvabex.kids.android.R.drawable as ResDrawable
import com.cyvabex.kids.android.R.layout as ResLayout
import com.cyvabex.kids.android.R.string as ResString
import com.jakewharton.rxbinding2.view.RxView as ViewEvents
import com.zenrimex.cyvabex.parental.parentaccount.ui.fragment.JTKidsSignUpParentAccountBindNavHostSupportFragment as JTKidsSignUpParentAccountGuideNavHostSupportFragment
import com.trello.rxlifecycle3.android.FragmentEvent
import signup.SignUpSession
import signup.SignUpState
import unnamed.LocationFeatureSupport as FeatureConfig
import unnamed.FragmentViewBindingDelegate
import java.util.Locale

@Keep
class JTKidsSignUpParentAccountGuideSupportFragment : BaseSupportFragment(ResLayout.fragment_support_kids_sign_up_parent_account_guide) {

    private val binding: FragmentSupportKidsSignUpParentAccountGuideBinding by FragmentViewBindingDelegate()

    override fun getSupportToolbar(): MaterialToolbar = binding.toolbar

    override fun getClassName(): String = "JTKidsSignUpParentAccountGuideSupportFragment"

    override fun getSupportHideSoftInput(): Boolean = false

    override fun realmRequest(): Boolean = false

    override fun getTrackFrom(): String = ""

    /**
     * Read once, on first use, and a missing key counts as true, so by default the guide can be
     * left. requireArguments throws if the fragment was created without any arguments bundle.
     */
    private val canGoBack by lazy {
        requireArguments().getBoolean(ARG_CAN_GO_BACK, true)
    }

    override fun onBackPressedSupport(): Boolean {
        // When going back is not allowed, this returns true without calling super, so the back
        // press is consumed and the screen stays; otherwise the base class decides.
        return !canGoBack || super.onBackPressedSupport()
    }

    /**
     * One guide row: an icon drawable plus already resolved title and description text.
     */
    data class JTParentAccountGuideModel(
        @DrawableRes val iconResId: Int,
        val title: String,
        val description: String,
    )

    /**
     * Built on first access, which needs an attached context for getString. The order must match
     * guideViews, because rows are paired by index 0 to 3.
     */
    private val guideModelList by lazy {
        buildList {
            // Lowercased with Locale.ROOT so the result does not depend on the device locale's
            // case rules; it is used only as the format argument of the third description.
            val keyword = getString(ResString.parent_account_guide_keyword).lowercase(Locale.ROOT)
            add(
                JTParentAccountGuideModel(
                    ResDrawable.ic_parent_account_guide_1,
                    getString(ResString.parent_account_guide_title_1),
                    getString(ResString.parent_account_guide_description_1)
                )
            )
            add(
                JTParentAccountGuideModel(
                    ResDrawable.ic_parent_account_guide_2,
                    getString(ResString.parent_account_guide_title_2),
                    getString(ResString.parent_account_guide_description_2)
                )
            )
            add(
                JTParentAccountGuideModel(
                    ResDrawable.ic_parent_account_guide_3,
                    getString(ResString.parent_account_guide_title_3),
                    getString(ResString.parent_account_guide_description_3, keyword)
                )
            )
            add(
                JTParentAccountGuideModel(
                    ResDrawable.ic_parent_account_guide_4,
                    getString(ResString.parent_account_guide_title_4),
                    getString(ResString.parent_account_guide_description_4)
                )
            )
        }
    }

    /**
     * A getter rather than a stored list, so each access reads the binding afresh and never holds
     * views from an earlier view. Each inner list is icon, title, description in that order, which
     * the casts in onViewCreatedSupport rely on.
     */
    private val guideViews get() = run {
        listOf(
            listOf(binding.ivIcon1, binding.tvTitle1, binding.tvDescription1),
            listOf(binding.ivIcon2, binding.tvTitle2, binding.tvDescription2),
            listOf(binding.ivIcon3, binding.tvTitle3, binding.tvDescription3),
            listOf(binding.ivIcon4, binding.tvTitle4, binding.tvDescription4),
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs each time the fragment is created, before any view exists, so the guide begins a
        // fresh sign-up session with reset state.
        SignUpSession.start()
        SignUpState.reset()
    }

    override fun onViewCreatedSupport(view: View, savedInstanceState: Bundle?) {
        super.onViewCreatedSupport(view, savedInstanceState)
        // 关闭按钮
        if (!canGoBack) {
            // With no way back, the navigation icon is removed so the close button disappears too,
            // matching the blocked back press.
            binding.toolbar.navigationIcon = null
        }

        // 根据不同语言调整 ScrollView 宽度
        val layoutParams = binding.svContentView.layoutParams as ConstraintLayout.LayoutParams
        // The percentage comes from a string resource and must parse as a float. For example,
        // "0.8" makes the ScrollView 80% of its constrained width; non-numeric text makes toFloat
        // throw.
        val widthPercent = getString(ResString.parent_account_guide_content_width_percent).toFloat()
        layoutParams.matchConstraintPercentWidth = widthPercent
        // Assigning the params back applies the changed percent to the view.
        binding.svContentView.layoutParams = layoutParams

        guideViews.forEachIndexed { index, guideView ->
            if ((index == 3) && !FeatureConfig.isEnabled()) {
                // Index 3 is the fourth row. With the feature off, its three views are set to GONE
                // so they take no space, and guideModelList[3] is never read.
                guideView.forEach { (it as View).isGone = true }
            } else {
                // The index is shared by guideViews and guideModelList, which both hold four
                // entries.
                val model = guideModelList[index]
                (guideView[0] as AppCompatImageView).setImageResource(model.iconResId)
                (guideView[1] as AppCompatTextView).text = model.title
                (guideView[2] as AppCompatTextView).text = model.description
            }
        }

        // 点击继续
        ViewEvents.clicks(binding.tvContinue)
            .doOnNext {
                val fragment = JTKidsSignUpParentAccountGuideNavHostSupportFragment()
                fragment.arguments = bundleOf(
                    "arg_type" to "parentAccountAdd",
                    "arg_show_skip" to true
                )
                // Every click starts a new nav host fragment for adding a parent account, with
                // skip shown. The subscription is disposed on DESTROY_VIEW so clicks stop being
                // handled once the view is gone.
                start(fragment)
            }
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe()
    }

    companion object {
        /**
         * The key read by canGoBack; passing false here hides the close icon and consumes back
         * presses.
         */
        const val ARG_CAN_GO_BACK = "arg_can_go_back"
    }
}
