package com.zenrimex.cyvabex.notification

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.core.app.NotificationManagerCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import com.cyvabex.R
import com.cyvabex.databinding.FragmentSupportNotificationGuideBinding
import com.google.android.material.appbar.MaterialToolbar
import com.zenrimex.cyvabex.base.BaseSupportFragmentKt
import com.zenrimex.cyvabex.guide.JTKidsLiveLocationGuideSupportFragment
import com.zenrimex.cyvabex.guide.JTKidsSignUpChooseStyleNavHostSupportFragment
import me.yokeyword.fragmentation.SupportHelper
import org.cyvabex.kotlin.stdlib.app.FragmentViewDataBindingProperty

/**
 * Guide that asks the user to turn notifications on. Enable opens the app's notification
 * settings; once notifications are on (checked each time the page resumes) or the user skips, the
 * guide is done. Arguments: "arg_show_skip" (default true) shows Skip, "arg_can_go_back" (default
 * true) shows the back arrow, "arg_signup"/"arg_login" say it was opened at the end of a sign-up
 * or login.
 *
 * When done: after the kids sign-up's live-location guide the sign-up goes on to choosing a style
 * (what that guide does itself when notifications are already on); after another sign-up or login
 * the activity finishes (what the VIP pages do when notifications are already on); otherwise the
 * result (RESULT_OK) goes back to the starter, which the home page turns into its
 * JTRequestResultEvent, and the guide closes.
 */
class JTNotificationGuideSupportFragment : BaseSupportFragmentKt(R.layout.fragment_support_notification_guide) {

    val binding: FragmentSupportNotificationGuideBinding by FragmentViewDataBindingProperty()

    private val showSkip by lazy { arguments?.getBoolean("arg_show_skip", true) ?: true }
    private val canGoBack by lazy { arguments?.getBoolean("arg_can_go_back", true) ?: true }
    private val isSignup by lazy { arguments?.getBoolean("arg_signup", false) ?: false }
    private val isLogin by lazy { arguments?.getBoolean("arg_login", false) ?: false }

    /** Set once the guide is done, so a resume after that does not finish it twice. */
    private var done = false

    override fun getClassName(): String = "JTNotificationGuideSupportFragment"

    override fun getSupportToolbar(): MaterialToolbar = binding.toolbar

    override fun getSupportHideSoftInput(): Boolean = false

    override fun getTrackFrom(): String = "notificationGuide"

    override fun realmRequest(): Boolean = false

    override fun onViewCreatedSupport(view: View, savedInstanceState: Bundle?) {
        super.onViewCreatedSupport(view, savedInstanceState)
        if (!canGoBack) {
            binding.toolbar.navigationIcon = null
        }
        binding.btnSkip.isVisible = showSkip
        binding.btnSkip.setOnClickListener { finishGuide() }
        binding.btnEnable.setOnClickListener { openNotificationSettings() }
    }

    override fun onResume() {
        super.onResume()
        if (NotificationManagerCompat.from(requireContext()).areNotificationsEnabled()) {
            finishGuide()
        }
    }

    override fun onBackPressedSupport(): Boolean {
        // Without a way back, back does nothing here.
        return if (canGoBack) super.onBackPressedSupport() else true
    }

    private fun openNotificationSettings() {
        val context = requireContext()
        val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
        } else {
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
        }
        startActivity(intent)
    }

    private fun finishGuide() {
        if (done) return
        done = true
        when {
            isSignup && SupportHelper.getPreFragment(this) is JTKidsLiveLocationGuideSupportFragment ->
                start(JTKidsSignUpChooseStyleNavHostSupportFragment().apply {
                    arguments = bundleOf("arg_can_go_back" to true)
                })
            isSignup || isLogin -> activity?.finish()
            else -> {
                setFragmentResult(Activity.RESULT_OK, null)
                pop()
            }
        }
    }
}
