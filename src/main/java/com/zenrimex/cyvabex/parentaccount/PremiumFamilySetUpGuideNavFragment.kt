/*
 * Shows the premium family set-up guide and wires its join button. When the view is created, the
 * scroll content width is set from a string resource. Each throttled click then becomes one
 * navigation step, chosen by the fragment two levels above this one. Under the kids sign-up
 * create-family host, a parent account guide host is started on that host. Otherwise, parental
 * control is requested first, and the QR code destination is then reached through the navigation
 * graph.
 */
package com.zenrimex.cyvabex.parentaccount

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import com.zenrimex.cyvabex.base.BaseNavFragment
import com.zenrimex.cyvabex.base.start
import com.zenrimex.cyvabex.guide.JTKidsSignUpCreateFamilyGuideNavHostSupportFragment
import com.zenrimex.cyvabex.guide.JTKidsSignUpParentAccountGuideNavHostSupportFragment
import com.zenrimex.cyvabex.helpers.ProHelper
import com.zenrimex.cyvabex.rx.JTRxView
import com.trello.rxlifecycle3.android.FragmentEvent
import com.cyvabex.juskids.R
import com.cyvabex.juskids.databinding.FragmentNavPremiumFamilySetUpGuideBinding
import io.reactivex.Observable
import org.cyvabex.kotlin.stdlib.app.FragmentViewDataBindingProperty

class PremiumFamilySetUpGuideNavFragment: BaseNavFragment(R.layout.fragment_nav_premium_family_set_up_guide) {

    val binding by FragmentViewDataBindingProperty<FragmentNavPremiumFamilySetUpGuideBinding>()

    override fun getNavToolbar(): Toolbar {
        return binding.toolbar
    }

    override fun onViewCreatedNav(view: View, savedInstanceState: Bundle?) {
        super.onViewCreatedNav(view, savedInstanceState)

        binding.svContentView.apply {
            layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                // The string is parsed as a fraction of the available width, so a value of "0.8"
                // gives 80%; a non-numeric value would throw a NumberFormatException here.
                matchConstraintPercentWidth =
                    getString(R.string.parent_account_qr_code_root_view_width_percent).toFloat()
            }
        }

        // Each click maps to one inner stream, and the chain is disposed on DESTROY_VIEW, so no
        // click is handled after the view is gone.
        JTRxView.throttleClicks(binding.tvJoin)
            .flatMap {
                // This is null when either level is missing, which sends the click down the
                // parental control branch.
                val parent = parentFragment?.parentFragment

                // Within the sign-up guide, continue in the parent account guide;
                // otherwise request parental control before showing the QR code
                if (parent is JTKidsSignUpCreateFamilyGuideNavHostSupportFragment) {
                    Observable.just(parent)
                        .doOnNext {
                            val guideFragment = JTKidsSignUpParentAccountGuideNavHostSupportFragment()
                            // This is this fragment's own arguments Bundle, not a copy, so the
                            // title is also written into this fragment's arguments before they are
                            // handed on.
                            val bundle = requireArguments()
                            bundle.putString(
                                "arg_title",
                                getString(R.string.Premium_Family)
                            )
                            guideFragment.arguments = bundle
                            parent.start(guideFragment)
                        }
                } else {
                    ProHelper.getInstance()
                        .requestParentalControl(this)
                        .doOnNext {
                            val bundle = requireArguments()
                            bundle.putString(
                                "arg_title",
                                getString(R.string.Premium_Family)
                            )
                            navigate(
                                R.id.action_premium_family_set_up_guide_to_parent_account_qr_code,
                                bundle
                            )
                        }
                }
            }
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe()
    }

    override fun realmRequest(): Boolean {
        return false
    }

    override fun getClassName(): String {
        return "PremiumFamilySetUpGuideNavFragment"
    }

    override fun getTrackFrom(): String {
        return "premiumFamilySetUpGuide"
    }

}
