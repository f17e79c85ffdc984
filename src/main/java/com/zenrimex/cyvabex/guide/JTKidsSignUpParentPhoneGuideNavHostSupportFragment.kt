/*
 * Hosts the kids sign-up parent-phone guide navigation graph, giving BaseNavHostSupportFragment
 * that graph, its own class name as a string, and an empty track-from value.
 */
package com.zenrimex.cyvabex.guide

import com.zenrimex.cyvabex.base.BaseNavHostSupportFragment
import com.cyvabex.juskids.R

class JTKidsSignUpParentPhoneGuideNavHostSupportFragment : BaseNavHostSupportFragment() {

    override fun getGraphResId(): Int {
        return R.navigation.nav_kids_sign_up_parent_phone_guide
    }

    override fun getClassName(): String {
        return "JTKidsSignUpParentPhoneGuideNavHostSupportFragment"
    }

    override fun getTrackFrom(): String {
        return ""
    }
}
