/*
 * Points the base nav host at the nav_user_center graph and returns fixed strings for its class
 * name and tracking source.
 */
package com.zenrimex.cyvabex.ui.usercenter

import com.zenrimex.cyvabex.base.BaseNavHostSupportFragment
import com.cyvabex.R

class UserCenterNavHostSupportFragment : BaseNavHostSupportFragment() {
    override fun getGraphResId(): Int {
        return R.navigation.nav_user_center
    }

    override fun getClassName(): String {
        return "UserCenterNavHostSupportFragment"
    }

    override fun getTrackFrom(): String {
        return "userCenter"
    }
}
