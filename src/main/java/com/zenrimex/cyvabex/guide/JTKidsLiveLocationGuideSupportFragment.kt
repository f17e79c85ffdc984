/*
 * Walks a child user through granting live-location permission and turning on device location,
 * then sends them to the next screen. During sign-up it moves on through the sign-up steps;
 * otherwise it returns RESULT_OK and closes. Continue first asks JTPermissions for permission,
 * then checks the location settings. If the settings are off, it tries a resolution dialog and
 * falls back to the system location screen. Both activity-result launchers share one pending
 * callback that is used once and then cleared. goNext and onSkip choose the next screen from
 * parent binding, membership and notification state, in that order.
 */
package com.zenrimex.cyvabex.guide

import com.zenrimex.cyvabex.parental.parentaccount.ui.fragment.JTKidsSignUpParentAccountBindNavHostSupportFragment as JTKidsSignUpParentAccountGuideNavHostSupportFragment
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.Menu
import android.view.MenuItem
import android.view.View

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.NotificationManagerCompat
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.lifecycle.lifecycleScope

import com.google.android.gms.common.api.ApiException
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.material.appbar.MaterialToolbar
import com.zenrimex.cyvabex.base.BaseSupportFragmentKt
import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog
import com.zenrimex.cyvabex.events.SignUpLoginTracker
import com.zenrimex.cyvabex.friend.ServerFriendManager
import com.zenrimex.cyvabex.imlocation.JTIMLocationUtils
import com.zenrimex.cyvabex.livelocation.JTLiveLocationUtil
import com.zenrimex.cyvabex.notification.JTNotificationGuideSupportFragment
import com.zenrimex.cyvabex.realm.RealmHelper
import com.zenrimex.cyvabex.rx.JTRxView
import com.trello.rxlifecycle3.android.FragmentEvent
import com.zenrimex.cyvabex.utils.JTPermissions
import com.zenrimex.cyvabex.utils.LogUtils
import com.zenrimex.cyvabex.utils.SdkUtils
import com.zenrimex.cyvabex.utils.clicksMenuItem
import com.zenrimex.cyvabex.utils.getAttrResId
import com.zenrimex.cyvabex.vip.isMembership
import com.zenrimex.cyvabex.vip.kids.KidsVipManager
import com.cyvabex.juskids.R
import com.cyvabex.juskids.databinding.FragmentSupportKidsLiveLocationGuideBinding

import io.reactivex.Observable

import kotlinx.coroutines.launch

import org.cyvabex.kotlin.stdlib.app.FragmentViewDataBindingProperty
import org.cyvabex.kotlin.stdlib.location.locationsettings.LocationSettingsUtil

class JTKidsLiveLocationGuideSupportFragment : BaseSupportFragmentKt(R.layout.fragment_support_kids_live_location_guide) {

    val binding: FragmentSupportKidsLiveLocationGuideBinding by FragmentViewDataBindingProperty()

    /**
     * Both flags default to true when the argument is missing. A fragment started without
     * arguments therefore acts as a sign-up step that can be left; canGoBack false hides the
     * navigation icon and consumes back presses.
     */
    val canGoBack by lazy { requireArguments().getBoolean("arg_can_go_back", true) }
    val isSignUp by lazy { requireArguments().getBoolean("arg_signup", true) }
    /**
     * This is read from Realm once, on first access, and `use` closes the instance after the
     * query. A parent bound later while this fragment is alive is not seen.
     */
    val bindParentAccount by lazy {
        RealmHelper.getInstance().use {
            ServerFriendManager.getParent(it, false).isNotEmpty()
        }
    }

    /**
     * These are registered in onCreate because the activity-result API needs registration before
     * the fragment starts.
     */
    private lateinit var activityResultLauncher: ActivityResultLauncher<IntentSenderRequest>
    private lateinit var activityResultLauncherForIntent: ActivityResultLauncher<Intent>
    /**
     * This is the pending handler that both launchers share. It is set just before a launch, run
     * once with the result, then nulled so a late result cannot emit into a finished Observable.
     */
    private var activityResultCallback: ((ActivityResult) -> Unit)? = null

    override fun getSupportToolbar(): MaterialToolbar = binding.toolbar

    override fun getClassName(): String = "JTKidsLiveLocationGuideSupportFragment"

    override fun getSupportHideSoftInput(): Boolean = false

    override fun getTrackFrom(): String = ""

    override fun realmRequest(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isSignUp) {
            SignUpLoginTracker.newSignUpLc()
        }
        activityResultLauncher = registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) {
            activityResultCallback?.invoke(it)
            activityResultCallback = null
        }
        activityResultLauncherForIntent = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            activityResultCallback?.invoke(it)
            activityResultCallback = null
        }
    }

    override fun onViewCreatedSupport(view: View, savedInstanceState: Bundle?) {
        super.onViewCreatedSupport(view, savedInstanceState)
        // Three cases: back is not allowed, so there is no icon; back is allowed outside sign-up,
        // so a close icon is shown; sign-up with back allowed keeps the toolbar's default icon.
        if (!canGoBack) {
            getSupportToolbar().setNavigationIcon(null)
        } else if (!isSignUp) {
            getSupportToolbar().setNavigationIcon(getAttrResId(R.attr.icClose))
        }
        // When SdkUtils.hasQ() is false the step-by-step guide is hidden entirely; when hasS() is
        // true, different text and images are used.
        if (!SdkUtils.hasQ()) {
            binding.tvGuideTitle.isGone = true
            binding.clGuideContainer.isGone = true
        } else {
            binding.tvGuideDesc1.text = getString(if (SdkUtils.hasS()) R.string.Live_location_tracker_guide_desc1_hasS else R.string.Live_location_tracker_guide_desc1)
            binding.aivGuideImg1.setImageResource(if (SdkUtils.hasS()) R.drawable.img_kids_live_location_guide1_has_s else R.drawable.img_kids_live_location_guide1)
            binding.aivGuideImg2.setImageResource(if (SdkUtils.hasS()) R.drawable.img_kids_live_location_guide2_has_s else R.drawable.img_kids_live_location_guide2)
        }
        // When everything is already granted, the user is a member and a parent is bound, tapping
        // continue goes straight to goNext, so the label reads as a start.
        if (isSignUp && isMembership() && JTLiveLocationUtil.isAllLocationGranted(requireContext()) && bindParentAccount) {
            binding.tvContinue.setText(R.string.Live_location_tracker_start)
        }
        // Clicks are throttled to stop double taps starting two permission flows, and the
        // subscription ends at DESTROY_VIEW.
        JTRxView
            .throttleClicks(binding.tvContinue)
            .doOnNext {
                onContinue()
            }
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe()
    }

    override fun onCreateOptionsMenuSupport(menu: Menu) {
        // Item id 2 is looked up again in onPrepareOptionsMenuSupport to set whether it is
        // visible.
        menu.add(Menu.NONE, 2, Menu.NONE, R.string.Skip).apply {
            setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            clicksMenuItem(this) {
                SignUpLoginTracker.newSignUpLcAction("skip")
                RxBasicConfirmDialog.Builder(this@JTKidsLiveLocationGuideSupportFragment)
                    .setCuteTopIconRes(getAttrResId(com.cyvabex.R.attr.JTLiveLocationSharing48))
                    .setMessage(getString(R.string.Live_location_skip_description))
                    .setPositiveButtonText(getString(R.string.OK))
                    .setNegativeButtonText(getString(R.string.Skip))
                    .setCancelable(false)
                    .build()
                    .request()
                    .doOnNext {
                        // Only a false emission from the confirm dialog counts as skipping; any
                        // other answer leaves the user on this screen.
                        if (!it) {
                            SignUpLoginTracker.newSignUpLcResult("skip", "ok")
                            onSkip()
                        }
                    }
                    .subscribe()
            }
        }
        super.onCreateOptionsMenuSupport(menu)
    }

    override fun onPrepareOptionsMenuSupport(menu: Menu) {
        // Skip is shown only during sign-up while some location permission is still missing.
        // onRequestPermissionEnd refreshes it through invalidateOptionsMenuSupport.
        menu.findItem(2).isVisible = isSignUp && !JTLiveLocationUtil.isAllLocationGranted(requireContext())
    }

    override fun onBackPressedSupport(): Boolean {
        // Returning true when back is not allowed consumes the press.
        return !canGoBack || super.onBackPressedSupport()
    }

    fun onContinue() {
        if (isSignUp) {
            SignUpLoginTracker.newSignUpLcAction("continue")
        }
        // When everything is already granted, no prompts are shown.
        if (JTLiveLocationUtil.isAllLocationGranted(requireContext())) {
            if (isSignUp) {
                SignUpLoginTracker.newSignUpLcResult("continue", "ok")
            }
            goNext()
            return
        }

        // The permanently-denied dialog is turned off, and the negative button reads Skip during
        // sign-up, Cancel otherwise. A granted permission is turned into a GPS result, and any
        // error in that inner stream becomes GPS false.
        JTPermissions.requestForLiveLocation(
            this,
            showPermanentlyDeniedDialog = false,
            negativeButtonText = getString(if (isSignUp) R.string.Skip else R.string.Cancel)
        ).flatMap { permission ->
            Observable.create<JTPermissions.JTPermission> { emit ->
                if (permission.granted) {
                    // Permission granted; the device location setting must be on as well
                    viewLifecycleOwner.lifecycleScope.launch {
                        try {
                            // checkSettings throws ApiException when the location request cannot
                            // be met. Passing it means location is on, reported as GPS granted.
                            LocationSettingsUtil.checkSettings(requireContext(), JTLiveLocationUtil.getLocationRequest(), true)
                            emit.onNext(JTPermissions.JTPermission("GPS", true))
                            emit.onComplete()
                        } catch (e: ApiException) {
                            when (e.statusCode) {
                                // No dialog can fix this status, so GPS is reported as not granted
                                // right away.
                                LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE -> {
                                    LogUtils.e(getClassName(), "SETTINGS_CHANGE_UNAVAILABLE:$e")
                                    emit.onNext(JTPermissions.JTPermission("GPS", false))
                                    emit.onComplete()
                                }

                                else -> {
                                    try {
                                        // The callback is stored before launching so the
                                        // launcher's handler finds it; RESULT_OK means the user
                                        // accepted the change.
                                        activityResultCallback = {
                                            emit.onNext(JTPermissions.JTPermission("GPS", it.resultCode == Activity.RESULT_OK))
                                            emit.onComplete()
                                        }
                                        LocationSettingsUtil.startResolutionForException(e, activityResultLauncher)
                                    } catch (e: Throwable) {
                                        // If the resolution cannot be started, the system location
                                        // screen is opened instead. That screen's result code says
                                        // nothing useful, so the GPS state is read again on
                                        // return.
                                        activityResultCallback = {
                                            emit.onNext(JTPermissions.JTPermission("GPS", JTIMLocationUtils.isGpsOpened(requireContext())))
                                            emit.onComplete()
                                        }
                                        activityResultLauncherForIntent.launch(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // A denied result is passed on unchanged so its permanently-denied flags reach
                    // the handler below.
                    emit.onNext(permission)
                    emit.onComplete()
                }
            }.onErrorReturnItem(JTPermissions.JTPermission("GPS", false))
        }.doOnNext { permission ->
            if (isSignUp) {
                // A skip needs three things: a denial, the permanently-denied dialog shown, and
                // its settings button not clicked. For example, denied with the dialog shown and
                // settings not clicked gives skip = true, logs "skip" and calls onSkip. Otherwise
                // the result is logged as "ok" or "fail" after checking permissions again.
                val skip = !permission.granted && permission.permanentlyDeniedDialogShowed && !permission.permanentlyDeniedDialogGoSettingClicked
                SignUpLoginTracker.newSignUpLcResult("continue", if (skip) "skip" else if (JTLiveLocationUtil.isAllLocationGranted(requireContext())) "ok" else "fail")
                if (skip) {
                    onSkip()
                    return@doOnNext
                }
            }
            onRequestPermissionEnd()
        }.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe()
    }

    fun onRequestPermissionEnd() {
        invalidateOptionsMenuSupport()
        // During sign-up, a non-member moves on even without permission. A member stays here until
        // every location permission is granted.
        if (JTLiveLocationUtil.isAllLocationGranted(requireContext()) || (isSignUp && !isMembership())) {
            goNext()
        }
    }

    fun goNext() {
        if (!isSignUp) {
            // Outside sign-up the caller only needs to know the flow finished.
            setFragmentResult(Activity.RESULT_OK, null)
            pop()
            return
        }

        // Checks run in order: parent binding, membership, notifications, then style choice.
        // arg_require_family_vip is true when the user is not a kids VIP.
        if (!bindParentAccount) {
            start(JTKidsSignUpParentAccountGuideNavHostSupportFragment().apply {
                arguments = bundleOf(
                    "arg_type" to "parentAccountAdd",
                    "arg_show_skip" to true,
                    "arg_require_family_vip" to !KidsVipManager.isKidsVip(),
                    "arg_sub_title_res_id" to R.string.Live_location_tracker_description_parent_account
                )
            })
        } else if (!isMembership()) {
            start(JTKidsSignUpParentPhoneGuideNavHostSupportFragment())
        } else if (!NotificationManagerCompat.from(requireContext()).areNotificationsEnabled()) {
            start(JTNotificationGuideSupportFragment().apply {
                arguments = bundleOf(
                    "arg_can_go_back" to true,
                    "arg_signup" to true
                )
            })
        } else {
            start(JTKidsSignUpChooseStyleNavHostSupportFragment().apply {
                arguments = bundleOf(
                    "arg_can_go_back" to true
                )
            })
        }
    }

    /**
     * This is the same chain as goNext without the parent-account step, so skipping never leads to
     * binding a parent.
     */
    fun onSkip() {
        if (!isMembership()) {
            start(JTKidsSignUpParentPhoneGuideNavHostSupportFragment())
        } else if (!NotificationManagerCompat.from(requireContext()).areNotificationsEnabled()) {
            start(JTNotificationGuideSupportFragment().apply {
                arguments = bundleOf(
                    "arg_can_go_back" to true,
                    "arg_signup" to true
                )
            })
        } else {
            start(JTKidsSignUpChooseStyleNavHostSupportFragment().apply {
                arguments = bundleOf(
                    "arg_can_go_back" to true
                )
            })
        }
    }

    companion object
}
