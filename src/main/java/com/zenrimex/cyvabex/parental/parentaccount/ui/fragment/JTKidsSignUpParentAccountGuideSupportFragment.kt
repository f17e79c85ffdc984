/*
 * Presents a four-item introduction to parent account features during kids sign-up and lets the
 * user continue to the parent account binding page. On creation it records two analytics events
 * and a log entry carrying the current trace id. Once the view exists, each row of icon, title and
 * description views is filled from the model at the same index, with the live location row hidden
 * when that feature is unsupported. The can-go-back argument controls both the toolbar navigation
 * icon and whether back presses pop this fragment.
 */
package com.zenrimex.cyvabex.parental.parentaccount.ui.fragment

import android.os.Bundle
import android.view.View

import androidx.annotation.Keep
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout

import com.google.android.material.appbar.MaterialToolbar
import com.jakewharton.rxbinding2.view.RxView
import com.trello.rxlifecycle3.android.FragmentEvent
import com.cyvabex.juskids.databinding.FragmentSupportKidsSignUpParentAccountGuideBinding
import com.cyvabex.kids.android.R

import java.util.concurrent.TimeUnit

import unnamed.Analytics
import unnamed.BaseFragment2
import com.zenrimex.cyvabex.guide.JTKidsSignUpParentAccountGuideSupportFragment.JTParentAccountGuideModel as GuideModel
import unnamed.LocationFeatureSupport
import unnamed.ParentAccountArgs
import unnamed.SlsLogUtil
import unnamed.TraceIdHolder
import unnamed.FragmentViewBindingDelegate
import unnamed.ViewClickMapper

@Keep
class JTKidsSignUpParentAccountGuideSupportFragment : BaseFragment2(R.layout.fragment_support_kids_sign_up_parent_account_guide) {

    companion object {
        const val ARG_CAN_GO_BACK = "arg_can_go_back"
    }

    private val binding: FragmentSupportKidsSignUpParentAccountGuideBinding by FragmentViewBindingDelegate()

    override fun getClassName(): String = "JTKidsSignUpParentAccountGuideSupportFragment"

    override fun getSupportToolbar(): MaterialToolbar = binding.toolbar

    override fun getSupportHideSoftInput(): Boolean = false

    /**
     * A missing argument means true; when false, the toolbar navigation icon is removed and back
     * presses are consumed without popping.
     */
    private val canGoBack by lazy { requireArguments().getBoolean(ARG_CAN_GO_BACK, true) }

    /**
     * Rows line up by index with guideModelList, and within a row the casts below expect the icon
     * first, then the title, then the description.
     */
    private val guideViews: List<List<View>> by lazy {
        with(binding) {
            listOf(
                listOf(ivIcon1, tvTitle1, tvDescription1),
                listOf(ivIcon2, tvTitle2, tvDescription2),
                listOf(ivIcon3, tvTitle3, tvDescription3),
                listOf(ivIcon4, tvTitle4, tvDescription4)
            )
        }
    }

    /**
     * Lazy so getString runs only once the fragment has a context; the third description embeds
     * the lowercased parent account label.
     */
    private val guideModelList: List<GuideModel> by lazy {
        listOf(
            GuideModel(
                R.drawable.ic_dialog_top_lock,
                getString(R.string.Password_passcode_recovery),
                getString(R.string.Password_passcode_recovery_guide_description)
            ),
            GuideModel(
                R.drawable.ic_add_friend_24_cute,
                getString(R.string.Kids_friend_control),
                getString(R.string.Kids_friend_control_guide_description)
            ),
            GuideModel(
                R.drawable.ic_sensitive_content_48_cute,
                getString(R.string.Sensitive_content_control),
                getString(
                    R.string.Sensitive_content_control_guide_description_format,
                    getString(R.string.Parent_account).lowercase()
                )
            ),
            GuideModel(
                R.drawable.jt_live_location_sharing_48_cute,
                getString(R.string.Live_location_tracker),
                getString(R.string.Live_location_tracker_guide_description)
            )
        )
    }

    override fun getTrackFrom() = ""

    override fun realmRequest(): Boolean = false

    override fun onBackPressedSupport(): Boolean {
        if (canGoBack) {
            pop()
        }
        // Returning true consumes the back press in both cases, so nothing else handles it.
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Analytics.trackEvent("newParentAccountIntro")
        Analytics.trackEvent("newSignUpPaPage")
        SlsLogUtil.sendLogWithDefaults(
            8,
            "signUpParentAccountPageShow",
            hashMapOf(
                "traceId" to TraceIdHolder.getTraceId()
            )
        )
    }

    override fun onViewCreatedSupport(view: View, savedInstanceState: Bundle?) {
        if (!canGoBack) {
            binding.toolbar.navigationIcon = null
        }

        (binding.svContentView.layoutParams as ConstraintLayout.LayoutParams).let {
            // The width percent comes from a string resource so it can differ per configuration; a
            // non-numeric value would make toFloat throw.
            it.matchConstraintPercentWidth = getString(R.string.parent_account_qr_code_root_view_width_percent).toFloat()
            // Setting the params back requests a layout pass so the new percent is applied.
            binding.svContentView.layoutParams = it
        }

        // Index 3 is the live location row; when unsupported its views are hidden and its model is
        // never read.
        guideViews.forEachIndexed { index, views ->
            if (index == 3 && !LocationFeatureSupport.isSupported()) {
                // live location tracking
                views.forEach { it.setVisibility(View.GONE) }
                return@forEachIndexed
            }
            val model = guideModelList[index]
            (views[0] as AppCompatImageView).setImageResource(model.iconResId)
            (views[1] as AppCompatTextView).text = model.title
            (views[2] as AppCompatTextView).text = model.description
        }

        // throttled clicks on the next button open the parent account binding page
        val btnNext = binding.tvContinue
        // throttleFirst passes only the first click in each 500 ms window, so a quick double tap
        // opens one page, and bindUntilEvent ends the stream when the view is destroyed.
        RxView.clicks(btnNext).map(ViewClickMapper(btnNext, 3)).throttleFirst(500L, TimeUnit.MILLISECONDS)
            .doOnNext {
                start(
                    JTKidsSignUpParentAccountBindNavHostSupportFragment().apply {
                        arguments = ParentAccountArgs.createArgs(null, -1, -1, true, null, null)
                    }
                )
            }
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe()
    }
}
