/*
 * Hosts the kids sign-up create-family guide by giving the base nav host its navigation graph
 * resource, a fixed class name and an empty track-from value.
 */
package com.zenrimex.cyvabex.guide

import androidx.annotation.Keep
import com.zenrimex.cyvabex.base.BaseNavHostSupportFragment
import com.cyvabex.juskids.R

@Keep
class JTKidsSignUpCreateFamilyGuideNavHostSupportFragment: BaseNavHostSupportFragment() {

    override fun getGraphResId(): Int {
        return R.navigation.nav_kids_sign_up_create_family_guide
    }

    override fun getClassName(): String {
        return "JTKidsSignUpCreateFamilyGuideNavHostSupportFragment"
    }

    override fun getTrackFrom(): String {
        return ""
    }

}
