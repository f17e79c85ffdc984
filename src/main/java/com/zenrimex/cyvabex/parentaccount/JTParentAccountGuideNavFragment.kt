/*
 * Shows a parent-account intro step in sign-up and leads either to the QR-code step or, on back
 * press for non-VIP users, into a purchase flow. VIP status is read once in onCreate into isVip,
 * and the view hides the toolbar back icon for VIP users. Continue clicks are throttled and
 * navigate with the current profile wrapped as a Person; that subscription ends when the view is
 * destroyed. After a purchase result, an existing parent record sends the user on to style choice;
 * otherwise, a newly gained VIP status updates isVip and hides the back icon.
 */
package com.zenrimex.cyvabex.parentaccount

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import com.google.android.material.appbar.MaterialToolbar
import com.zenrimex.cyvabex.base.BaseNavFragment
import com.zenrimex.cyvabex.events.SignUpLoginTracker
import com.zenrimex.cyvabex.events.newParentAccountIntro
import com.zenrimex.cyvabex.friend.ServerFriendManager
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.profile.JTProfileManager
import com.zenrimex.cyvabex.realm.RealmHelper
import com.zenrimex.cyvabex.rx.JTRxView
import com.trello.rxlifecycle3.android.FragmentEvent
import com.zenrimex.cyvabex.vip.JTRxVipPurchase
import com.zenrimex.cyvabex.vip.kids.KidsVipManager
import com.cyvabex.juskids.R
import com.cyvabex.juskids.databinding.FragmentNavParentAccountGuideBinding
import org.cyvabex.kotlin.stdlib.app.FragmentViewDataBindingProperty

class JTParentAccountGuideNavFragment : BaseNavFragment(R.layout.fragment_nav_parent_account_guide) {

    val binding: FragmentNavParentAccountGuideBinding by FragmentViewDataBindingProperty()

    /**
     * Set in onCreate, so view setup and the back handler read the same value; the purchase result
     * handler sets it to true once the user becomes VIP.
     */
    private var isVip = false

    override fun getNavToolbar(): MaterialToolbar = binding.toolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isVip = KidsVipManager.isKidsVip()
        newParentAccountIntro()
    }

    override fun onViewCreatedNav(view: View, savedInstanceState: Bundle?) {
        super.onViewCreatedNav(view, savedInstanceState)
        if (isVip) {
            binding.toolbar.navigationIcon = null
        }

        // The width fraction is parsed from a string resource with toFloat, which throws
        // NumberFormatException if the string is not a number.
        binding.svContentView.layoutParams = (binding.svContentView.layoutParams as ConstraintLayout.LayoutParams).apply {
            matchConstraintPercentWidth = getString(R.string.parent_account_qr_code_root_view_width_percent).toFloat()
        }

        JTRxView.throttleClicks(binding.tvContinue)
            .doOnNext {
                navigate(
                    R.id.action_sign_up_parent_account_guide_to_parent_account_qr_code,
                    bundleOf(
                        "arg_type" to "parentAccountAdd",
                        "arg_person" to Person.create(JTProfileManager.getInstance().toServerFriend()),
                        "arg_is_vip" to isVip,
                        "arg_show_skip" to true,
                    ),
                )
            }
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe()
    }

    override fun onBackPressedNav(): Boolean {
        // A non-VIP back press is consumed by returning true and opens the purchase flow instead
        // of leaving the screen; VIP users get the default back handling.
        if (!isVip) {
            JTRxVipPurchase(this).launchPurchaseFlow("signup", null, false, true)
                .doOnNext {
                    SignUpLoginTracker.newSignupPremiumResult(it.trackString())
                    // use closes the Realm instance, and return@doOnNext skips the VIP check below
                    // once navigation to style choice has been started.
                    RealmHelper.getInstance().use {
                        if (ServerFriendManager.getParent(it, false).isNotEmpty()) {
                            navigate(R.id.action_sign_up_parent_account_guide_to_choose_style)
                            return@doOnNext
                        }
                    }
                    // VIP status is read again after the purchase flow; setting isVip to true
                    // makes a later back press fall through to the default handling.
                    if (KidsVipManager.isKidsVip()) {
                        isVip = true
                        binding.toolbar.navigationIcon = null
                    }
                }
                .doOnSubscribe {
                    SignUpLoginTracker.newSignupPremium()
                }
                .subscribe()

            return true
        }
        return super.onBackPressedNav()
    }

    override fun getClassName(): String = "JTParentAccountGuideNavFragment"

    override fun getTrackFrom(): String = "parentAccountGuide"

    override fun realmRequest(): Boolean = false
}
