/*
 * Screen that pairs a TalkiePods device and sends the user on according to the result. When the
 * view is created, it registers a receiver for Bluetooth bond and A2DP connection broadcasts and
 * passes each one to the connect view model. It then shows the device's icon and name and, if
 * Bluetooth is ready, starts connect() and watches connectState. A connected state opens the
 * details screen, and a reward-guide state opens it after the guide. A failure shows a dialog that
 * matches the reason: retry calls connect() again, and cancel pops this screen. The connect view
 * model is built by a factory from the activity-scoped shared view model.
 */
package com.zenrimex.cyvabex.talkiepods.ui.fragment

import android.bluetooth.BluetoothA2dp
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import bluetooth.BluetoothChecker
import com.zenrimex.cyvabex.base.BaseSupportFragment
import com.zenrimex.cyvabex.base.SupportFragmentHelper
import com.zenrimex.cyvabex.helpers.ProHelper
import com.cyvabex.databinding.FragmentSupportTalkiepodsConnectBinding
import unnamed.FragmentViewBindingDelegate
import device.TalkiePodsResources
import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog
import com.cyvabex.R.layout as LayoutRes
import com.cyvabex.R.string as StringRes
import viewmodel.TalkiePodsConnectViewModel
import viewmodel.TalkiePodsSharedViewModel

class JTTalkiePodsConnectSupportFragment : BaseSupportFragment(LayoutRes.fragment_support_talkiepods_connect) {

    private val binding: FragmentSupportTalkiepodsConnectBinding by FragmentViewBindingDelegate()

    /**
     * This model is scoped to the activity, so it outlives this fragment and is shared with other
     * fragments in the same activity.
     */
    private val supportViewModel by activityViewModels<TalkiePodsSharedViewModel>()
    /**
     * This model is scoped to the fragment. Its factory gives it the shared model, so it can read
     * state set elsewhere in the activity.
     */
    private val talkiePodsViewModel by viewModels<TalkiePodsConnectViewModel> { createViewModelFactory(this) }

    /**
     * One receiver per fragment instance is registered and unregistered with each view. Because it
     * is registered without a Handler, onReceive runs on the main thread.
     */
    private val broadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            talkiePodsViewModel.onBluetoothIntent(intent)
        }
    }

    companion object {

        /**
         * These accessors let the companion's factory and handlers reach the view models through a
         * fragment reference.
         */
        private fun JTTalkiePodsConnectSupportFragment.supportViewModelOf(): TalkiePodsSharedViewModel {
            return supportViewModel
        }

        private fun JTTalkiePodsConnectSupportFragment.talkiePodsViewModelOf(): TalkiePodsConnectViewModel {
            return talkiePodsViewModel
        }

        private fun JTTalkiePodsConnectSupportFragment.handleConnectState(it: TalkiePodsConnectViewModel.ConnectState) {
            when (it) {
                is TalkiePodsConnectViewModel.ConnectState.Connected -> {
                    // This opens the details screen and passes the class of the fragment that
                    // findPopTarget returns as the pop target for startWithPopTo.
                    startWithPopTo(
                        JTTalkiePodsDetailsSupportFragment(),
                        SupportFragmentHelper.findPopTarget(this).javaClass,
                        false
                    )
                }

                is TalkiePodsConnectViewModel.ConnectState.RewardGuide -> {
                    // The guide's result is cast to Boolean, which throws if it is anything else.
                    // openDetails ignores the value, so the details screen opens whatever the user
                    // answers.
                    ProHelper.getInstance().requestTalkiePodsRewardGuide(
                        childFragmentManager,
                        talkiePodsViewModelOf().deviceType,
                        true
                    ).doOnNext { openDetails(it as Boolean) }.subscribe()
                }

                is TalkiePodsConnectViewModel.ConnectState.Failed -> {
                    // Any reason other than these three gets the general connect-failure dialog.
                    when (it.reason) {
                        TalkiePodsConnectViewModel.FailReason.NETWORK -> showNetworkDialog()
                        TalkiePodsConnectViewModel.FailReason.ALREADY_ADDED -> showAlreadyAddedDialog()
                        TalkiePodsConnectViewModel.FailReason.BOND_FAIL -> showBondFailDialog()
                        else -> showConnectFailDialog()
                    }
                }
            }
        }

        /**
         * The dialog cannot be cancelled, so the user must choose: the positive button retries and
         * the negative button pops the screen.
         */
        private fun JTTalkiePodsConnectSupportFragment.showNetworkDialog() {
            RxBasicConfirmDialog.Builder(this)
                .setMessage(getString(StringRes.network_error))
                .setPositiveButtonText(getString(StringRes.retry))
                .setNegativeButtonText(getString(StringRes.cancel))
                .setCancelable(false)
                .build()
                .request()
                .doOnNext { handleNetworkOrPop(it) }
                .subscribe()
        }

        /**
         * This dialog has only one button, and popFragment ignores the answer, so every outcome
         * closes the screen.
         */
        private fun JTTalkiePodsConnectSupportFragment.showAlreadyAddedDialog() {
            RxBasicConfirmDialog.Builder(this)
                .setTitle(getString(StringRes.talkiepods_already_added_title))
                .setMessage(getString(StringRes.talkiepods_already_added_message))
                .setPositiveButtonText(getString(StringRes.ok))
                .setCancelable(false)
                .build()
                .request()
                .doOnNext { popFragment(it) }
                .subscribe()
        }

        /**
         * The retry button calls connect() again on the same view model, and the new result comes
         * back through the connectState observer.
         */
        private fun JTTalkiePodsConnectSupportFragment.showBondFailDialog() {
            RxBasicConfirmDialog.Builder(this)
                .setTitle(getString(StringRes.talkiepods_bond_fail_title))
                .setMessage(getString(StringRes.talkiepods_bond_fail_message))
                .setPositiveButtonText(getString(StringRes.talkiepods_bond_fail_retry))
                .setNegativeButtonText(getString(StringRes.cancel))
                .setCancelable(false)
                .build()
                .request()
                .doOnNext { handleRetryOrPop(it) }
                .subscribe()
        }

        private fun JTTalkiePodsConnectSupportFragment.showConnectFailDialog() {
            RxBasicConfirmDialog.Builder(this)
                .setTitle(getString(StringRes.talkiepods_connect_fail_title))
                .setMessage(getString(StringRes.talkiepods_connect_fail_message))
                .setPositiveButtonText(getString(StringRes.talkiepods_connect_fail_retry))
                .setNegativeButtonText(getString(StringRes.cancel))
                .setCancelable(false)
                .build()
                .request()
                .doOnNext { handleGeneralOrPop(it) }
                .subscribe()
        }

        /**
         * This uses the same navigation as the Connected state.
         */
        private fun JTTalkiePodsConnectSupportFragment.openDetails(response: Boolean) {
            startWithPopTo(
                JTTalkiePodsDetailsSupportFragment(),
                SupportFragmentHelper.findPopTarget(this).javaClass,
                false
            )
        }

        private fun JTTalkiePodsConnectSupportFragment.popFragment(response: Boolean) {
            pop()
        }

        /**
         * A retry reuses the connectState observer registered in onViewCreatedSupport. That
         * observer must exist here, because these dialogs are only reached through it.
         */
        private fun JTTalkiePodsConnectSupportFragment.handleRetryOrPop(response: Boolean) {
            if (response) {
                talkiePodsViewModelOf().connect()
            } else {
                pop()
            }
        }

        private fun JTTalkiePodsConnectSupportFragment.handleGeneralOrPop(response: Boolean) {
            if (response) {
                talkiePodsViewModelOf().connect()
            } else {
                pop()
            }
        }

        private fun JTTalkiePodsConnectSupportFragment.handleNetworkOrPop(response: Boolean) {
            if (response) {
                talkiePodsViewModelOf().connect()
            } else {
                pop()
            }
        }

        /**
         * The factory ignores modelClass and always builds TalkiePodsConnectViewModel. The
         * unchecked cast holds only because viewModels asks for that class.
         */
        private fun createViewModelFactory(owner: JTTalkiePodsConnectSupportFragment) =
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return TalkiePodsConnectViewModel(
                        owner.supportViewModelOf(),
                    ) as T
                }
            }
    }

    override fun getSupportToolbar() = binding.toolbar

    override fun getSupportHideSoftInput(): Boolean {
        return false
    }

    override fun onDestroyView() {
        // Each view registers the receiver once in onViewCreatedSupport, so this call matches that
        // registration. Unregistering a receiver that is not registered throws
        // IllegalArgumentException.
        requireContext().unregisterReceiver(broadcastReceiver)
        super.onDestroyView()
    }

    override fun onViewCreatedSupport(view: View, savedInstanceState: Bundle?) {
        super.onViewCreatedSupport(view, savedInstanceState)

        requireContext().registerReceiver(broadcastReceiver, IntentFilter().apply {
            addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
            addAction(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED)
        })

        // The icon and name come from the deviceType held by the connect view model.
        binding.ivDevice.setImageResource(TalkiePodsResources.iconOf(talkiePodsViewModel.deviceType))
        binding.tvDevice.text = TalkiePodsResources.nameOf(talkiePodsViewModel.deviceType)

        // When Bluetooth is not ready, nothing connects and no observer is attached, so the screen
        // only shows the device. The observer is bound to viewLifecycleOwner, so its handlers stop
        // with the view.
        if (BluetoothChecker.isReady(requireContext())) {
            talkiePodsViewModel.connect()
            talkiePodsViewModel.connectState.observe(viewLifecycleOwner) { handleConnectState(it) }
        }
    }

    override fun getClassName() = "JTTalkiePodsConnectSupportFragment"

    override fun getTrackFrom(): String = ""

}
