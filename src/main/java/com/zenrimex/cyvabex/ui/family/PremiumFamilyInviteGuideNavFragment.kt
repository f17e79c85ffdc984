/*
 * A guide step in a navigation flow. Tapping the join text asks for QR-scan permission, opens the
 * scanner activity, and finishes the flow once a scan returns RESULT_OK. The Skip menu item
 * finishes the same way without scanning. Both paths end in goNext, which returns trackFromPath to
 * the caller.
 */
package com.zenrimex.cyvabex.ui.family

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.zenrimex.cyvabex.base.BaseNavFragment
import com.zenrimex.cyvabex.rx.JTRxActivityResultLauncher
import com.zenrimex.cyvabex.rx.JTRxView
import com.trello.rxlifecycle3.android.FragmentEvent
import com.zenrimex.cyvabex.ui.camera.JTScanQRActivity
import com.zenrimex.cyvabex.utils.clicksMenuItem
import com.zenrimex.cyvabex.utils.JTPermissions
import com.cyvabex.R
import com.cyvabex.databinding.FragmentNavPremiumFamilyInviteGuideBinding
import org.cyvabex.kotlin.stdlib.app.FragmentViewDataBindingProperty

class PremiumFamilyInviteGuideNavFragment : BaseNavFragment(R.layout.fragment_nav_premium_family_invite_guide) {

    val binding: FragmentNavPremiumFamilyInviteGuideBinding by FragmentViewDataBindingProperty()

    override fun getNavToolbar(): Toolbar {
        return binding.toolbar
    }

    override fun onViewCreatedNav(view: View, savedInstanceState: Bundle?) {
        super.onViewCreatedNav(view, savedInstanceState)

        // Each tap is throttled. A denied permission is dropped by the filter, so nothing else
        // happens and the user can tap again. Any scanner result other than RESULT_OK, such as
        // backing out, is also dropped. The subscription is disposed at DESTROY_VIEW and made
        // again on every view creation.
        JTRxView.throttleClicks(binding.tvJoin)
                .flatMap { JTPermissions.requestForScanQRCode(this) }
                .filter { it.granted }
                .flatMap {
                    JTRxActivityResultLauncher.startActivityForResult(requireActivity(), Intent(requireContext(), JTScanQRActivity::class.java), "JTScanQR")
                }
                .filter { it.resultCode == Activity.RESULT_OK }
                .doOnNext { goNext() }
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe()
    }

    override fun onCreateOptionsMenuNav(menu: Menu) {
        // Item id 1, order 0, always shown in the toolbar. Skipping returns the same RESULT_OK as
        // a successful scan.
        menu.add(Menu.NONE, 1, 0, R.string.Skip).apply {
            setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            clicksMenuItem(this) {
                goNext()
            }
        }

        super.onCreateOptionsMenuNav(menu)
    }

    fun goNext() {
        // The scan path and the Skip path both end here. The extra "arg_from_path" carries
        // trackFromPath back with the result.
        setResult(Activity.RESULT_OK, Intent().putExtra("arg_from_path", trackFromPath))
        finish()
    }

    override fun getClassName(): String {
        return "PremiumFamilyInviteGuideNavFragment"
    }

    override fun realmRequest(): Boolean {
        return false
    }

    override fun getTrackFrom(): String {
        return "premiumFamilyInviteGuide"
    }
}
