/*
 * Hosts the kids sign-up choose-style navigation graph, giving BaseNavHostSupportFragment that
 * graph, its own class name as a string, and an empty track-from value.
 */
package com.zenrimex.cyvabex.guide

import com.zenrimex.cyvabex.base.BaseNavHostSupportFragment
import com.cyvabex.juskids.R

class JTKidsSignUpChooseStyleNavHostSupportFragment : BaseNavHostSupportFragment() {

    override fun getGraphResId(): Int {
        return R.navigation.nav_kids_sign_up_choose_style
    }

    override fun getClassName(): String {
        return "JTKidsSignUpChooseStyleNavHostSupportFragment"
    }

    override fun getTrackFrom(): String {
        return ""
    }
}
