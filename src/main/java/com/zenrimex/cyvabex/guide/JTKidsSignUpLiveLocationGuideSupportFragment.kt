/*
 * Runs a sign-up step that asks a child's device for location permissions, foreground on every
 * version and background as well on Android Q and later, and then moves on. A tap on the Continue
 * button runs onContinue, which chains the system permission requests as Rx streams. When the
 * system dialog can no longer appear, the chain sends the user to the app settings screen instead.
 * onRequestPermissionEnd then refreshes the view and menu and decides whether goNext runs. A flag
 * kept in the fragment arguments switches the button between Continue and Go to settings modes
 * across taps.
 */
package com.zenrimex.cyvabex.guide

import android.Manifest
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import com.google.android.material.appbar.MaterialToolbar
import com.zenrimex.cyvabex.base.BaseSupportFragmentKt
import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog
import com.zenrimex.cyvabex.event.JTAppStartEvent
import com.zenrimex.cyvabex.events.SignUpLoginTracker
import com.zenrimex.cyvabex.exception.JTException
import com.zenrimex.cyvabex.friend.ServerFriendManager
import com.zenrimex.cyvabex.realm.RealmHelper
import com.zenrimex.cyvabex.rx.JTRxBus
import com.zenrimex.cyvabex.rx.JTRxView
import com.trello.rxlifecycle3.android.FragmentEvent
import com.zenrimex.cyvabex.startApplicationSettingsActivity
import com.zenrimex.cyvabex.utils.JTPermissions
import com.zenrimex.cyvabex.utils.SdkUtils
import com.zenrimex.cyvabex.utils.clicksMenuItem
import com.zenrimex.cyvabex.utils.getAttrResId
import com.zenrimex.cyvabex.vip.ui.activity.JTVipPurchaseSupportActivity
import com.zenrimex.cyvabex.vip.isMembership
import com.zenrimex.cyvabex.vip.kids.KidsVipManager
import com.cyvabex.juskids.R
import com.cyvabex.juskids.databinding.FragmentSupportKidsSignUpLiveLocationGuideBinding
import io.reactivex.Observable
import io.reactivex.exceptions.Exceptions
import org.cyvabex.kotlin.stdlib.app.FragmentViewDataBindingProperty

class JTKidsSignUpLiveLocationGuideSupportFragment : BaseSupportFragmentKt(R.layout.fragment_support_kids_sign_up_live_location_guide) {

    companion object {
        private const val ARG_CAN_GO_BACK = "arg_can_go_back"
        /**
         * Set to true by onContinue on the first tap while permissions are missing;
         * permissionRequested reads it back to pick settings mode.
         */
        private const val ARG_PERMISSION_REQUESTED = "arg_permission_requested"
    }

    val binding: FragmentSupportKidsSignUpLiveLocationGuideBinding by FragmentViewDataBindingProperty()

    /**
     * Defaults to true when the argument is absent; false removes the toolbar navigation icon and
     * makes onBackPressedSupport consume the back press.
     */
    val canGoBack by lazy { requireArguments().getBoolean(ARG_CAN_GO_BACK, true) }

    /**
     * Evaluated once, on first use in goNext; use closes the Realm instance after the parent
     * lookup, so a parent added later is not seen by this fragment instance.
     */
    val bindParentAccount by lazy {
        RealmHelper.getInstance().use {
            ServerFriendManager.getParent(it, false).isNotEmpty()
        }
    }

    override fun getSupportToolbar(): MaterialToolbar {
        return binding.toolbar
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SignUpLoginTracker.newSignUpLc()
    }

    override fun onViewCreatedSupport(view: View, savedInstanceState: Bundle?) {
        super.onViewCreatedSupport(view, savedInstanceState)
        if (!canGoBack) {
            binding.toolbar.navigationIcon = null
        }
        updateView()
        // The subscription is bound to DESTROY_VIEW so the click stream does not outlive the view
        // binding it touches.
        JTRxView.throttleClicks(binding.tvContinue)
            .doOnNext {
                onContinue()
            }
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe()
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        // Runs again on return to this screen, for example from system settings, where the granted
        // permissions may have changed.
        updateView()
    }

    override fun onCreateOptionsMenuSupport(menu: Menu) {
        // Item id 2 is the id that onPrepareOptionsMenuSupport looks up to hide or show this Skip
        // item.
        menu.add(0, 2, 0, R.string.Skip).apply {
            setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            this@JTKidsSignUpLiveLocationGuideSupportFragment.clicksMenuItem(this) {
                SignUpLoginTracker.newSignUpLcAction("skip")
                RxBasicConfirmDialog.Builder(this@JTKidsSignUpLiveLocationGuideSupportFragment)
                    .setCuteTopIconRes(this@JTKidsSignUpLiveLocationGuideSupportFragment.getAttrResId(com.cyvabex.R.attr.JTLiveLocationSharing48))
                    .setMessage(getString(R.string.Live_location_skip_description))
                    .setPositiveButtonText(getString(R.string.OK))
                    .setNegativeButtonText(getString(R.string.Skip))
                    .build()
                    .request()
                    .doOnNext {
                        // Only a false result from the dialog ends the sign-up; a true result
                        // leaves the user on this screen.
                        if (!it) {
                            SignUpLoginTracker.newSignUpLcResult("skip", "ok")
                            (requireActivity() as JTVipPurchaseSupportActivity).finishKidsSignUp()
                        }
                    }
                    .subscribe()
            }
        }
        super.onCreateOptionsMenuSupport(menu)
    }

    override fun onPrepareOptionsMenuSupport(menu: Menu) {
        // Skip is hidden once every permission required for this SDK level is granted.
        menu.findItem(2).isVisible = !allPermissionGranted()
    }

    override fun onBackPressedSupport(): Boolean {
        // With canGoBack false this returns true without calling super, so the back press is
        // swallowed.
        return !canGoBack || super.onBackPressedSupport()
    }

    fun updateView() {
        val allPermissionGranted = allPermissionGranted()
        // Example: nothing granted and never requested gives Continue; requested once and still
        // missing something gives Go to settings; all granted always gives Continue.
        val continueMode = (allPermissionGranted || !permissionRequested())
        binding.tvContinue.text = getString(if (continueMode) R.string.Continue else R.string.Go_to_settings)
        // The step-by-step guide appears only on Q and later while some permission is missing;
        // below Q it is always hidden.
        if (SdkUtils.hasQ() && !allPermissionGranted) {
            binding.tvGuideTitle.isVisible = true
            binding.clGuideContainer.isVisible = true
            binding.llGuide1.isVisible = continueMode
            binding.llGuide3.isVisible = SdkUtils.hasS()
            binding.tvGuideDesc2.text = getString(if (continueMode) R.string.Live_location_tracker_guide_desc2 else R.string.Live_location_tracker_guide_desc2_go_to_settings)
            if (SdkUtils.hasS()) {
                if (continueMode) {
                    binding.tvGuideDesc3.text = getString(R.string.Live_location_tracker_guide_desc3)
                } else {
                    // Settings mode hides llGuide1, and every "3" character in the step-three text
                    // is replaced with "2".
                    binding.tvGuideDesc3.text = getString(R.string.Live_location_tracker_guide_desc3).replace("3", "2")
                }
            }
        } else {
            binding.tvGuideTitle.isVisible = false
            binding.clGuideContainer.isVisible = false
        }
    }

    fun onContinue() {
        val allPermissionGranted = allPermissionGranted()
        // The action is fixed from the state before any request, so the tracked result below pairs
        // with the mode the user actually tapped.
        val action = if (allPermissionGranted || !permissionRequested()) "continue" else "settings"
        SignUpLoginTracker.newSignUpLcAction(action)
        if (allPermissionGranted) {
            SignUpLoginTracker.newSignUpLcResult(action, "ok")
            goNext()
            return
        }
        val permissionRequested = permissionRequested()
        if (!permissionRequested) {
            // The flag is stored before the request starts, so the next tap takes the settings
            // route even if this stream is dropped; null arguments are replaced with a new bundle.
            arguments = (arguments ?: bundleOf()).apply { putBoolean(ARG_PERMISSION_REQUESTED, true) }
        }
        // Below Q only foreground location exists; a denial with no rationale means the dialog
        // will not show, so settings is opened.
        if (!SdkUtils.hasQ()) {
            JTPermissions.requestPermissionOnly(this, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .flatMap { if (it.granted || it.shouldShowRequestPermissionRationale) Observable.just(true) else goToSettings() }
                .doOnNext {
                    SignUpLoginTracker.newSignUpLcResult(action, if (allPermissionGranted()) "ok" else "fail")
                    onRequestPermissionEnd()
                }
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe()
        } else {
            // On Q and later the first flatMap emits whether background location still needs
            // requesting; the second flatMap requests it only when that is true.
            Observable.just(true)
                .flatMap {
                    // Foreground is already granted, so only a missing background permission needs
                    // asking.
                    if (locationPermissionGranted()) {
                        Observable.just(!backgroundLocationPermissionGranted())
                    } else if (permissionRequested) {
                        goToSettings().map { false }
                    } else {
                        JTPermissions.requestPermissionOnly(this, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                            .flatMap {
                                val locationPermissionGranted = locationPermissionGranted()
                                // A rationale flag means the dialog can still be shown again
                                // later, so settings is skipped; background is requested only if
                                // foreground was actually granted.
                                if (locationPermissionGranted || it.shouldShowRequestPermissionRationale) {
                                    Observable.just(locationPermissionGranted && !backgroundLocationPermissionGranted())
                                } else {
                                    goToSettings().map { false }
                                }
                            }
                    }
                }
                .flatMap { shouldRequestBackgroundLocation ->
                    if (shouldRequestBackgroundLocation) {
                        JTPermissions.requestPermissionOnly(this, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                            .flatMap {
                                if (it.granted || it.shouldShowRequestPermissionRationale) Observable.just(true) else goToSettings()
                            }
                    } else {
                        Observable.just(false)
                    }
                }
                .doOnNext {
                    // The result comes from a fresh permission check, not from the stream's
                    // boolean, because settings visits and dialogs can change the state.
                    SignUpLoginTracker.newSignUpLcResult(action, if (allPermissionGranted()) "ok" else "fail")
                    onRequestPermissionEnd()
                }
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe()
        }
    }

    fun goToSettings(): Observable<Boolean> {
        // startApplicationSettingsActivity runs as soon as goToSettings is called, not on
        // subscription. The zip then waits for the first JTAppStartEvent, taken as the user
        // returning. A false launch result throws, and onErrorReturnItem turns that into false.
        return JTRxBus.toObservable(JTAppStartEvent::class.java).firstElement().toObservable()
            .zipWith(Observable.just(requireContext().startApplicationSettingsActivity()).map {
                if (!it) throw Exceptions.propagate(JTException("can't start settings"))
                true
            }) { _, _ -> true }
            .onErrorReturnItem(false)
    }

    fun onRequestPermissionEnd() {
        updateView()
        invalidateOptionsMenuSupport()
        // With permissions still missing, the flow advances only when isMembership() is false;
        // otherwise the user stays here to retry.
        if (!allPermissionGranted()) {
            if (!isMembership()) {
                goNext()
            }
        } else {
            goNext()
        }
    }

    fun goNext() {
        // Without a parent account the parent-account guide opens next; otherwise the host
        // activity, cast to JTVipPurchaseSupportActivity, ends the sign-up.
        if (!bindParentAccount) {
            start(JTKidsSignUpParentAccountGuideNavHostSupportFragment().apply {
                arguments = bundleOf(
                    "arg_type" to "parentAccountAdd",
                    "arg_show_skip" to true,
                    "arg_require_family_vip" to !KidsVipManager.isKidsVip(),
                    "arg_sub_title" to getString(R.string.Live_location_tracker_description)
                )
            })
        } else {
            (requireActivity() as JTVipPurchaseSupportActivity).finishKidsSignUp()
        }
    }

    /**
     * Missing arguments or a missing key both count as not yet requested.
     */
    fun permissionRequested(): Boolean = arguments?.getBoolean(ARG_PERMISSION_REQUESTED, false) ?: false

    fun locationPermissionGranted() = JTPermissions.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)

    fun backgroundLocationPermissionGranted() = JTPermissions.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_BACKGROUND_LOCATION)

    /**
     * Q introduced ACCESS_BACKGROUND_LOCATION, so from Q on all three permissions must be granted;
     * earlier versions check only fine and coarse location.
     */
    fun allPermissionGranted() = if (SdkUtils.hasQ())
        JTPermissions.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
    else
        locationPermissionGranted()

    override fun getClassName(): String {
        return "JTKidsSignUpLiveLocationGuideSupportFragment"
    }

    override fun getSupportHideSoftInput(): Boolean {
        return false
    }

    override fun getTrackFrom(): String {
        return ""
    }

    override fun realmRequest(): Boolean {
        return false
    }
}
