/*
 * Hosts the nav_edit_phone navigation graph with horizontal slide animations between its screens,
 * and reports "editPhone" as its trackFrom value and a fixed class name.
 */
package com.zenrimex.cyvabex.ui.account

import com.zenrimex.cyvabex.base.BaseNavHostSupportFragment
import com.cyvabex.R

import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator

class EditPhoneNavHostFragment : BaseNavHostSupportFragment() {

    override fun getGraphResId(): Int = R.navigation.nav_edit_phone

    override fun onCreateFragmentAnimator(): DefaultHorizontalAnimator {
        return DefaultHorizontalAnimator()
    }

    override fun getTrackFrom(): String = "editPhone"

    override fun getClassName(): String = "EditPhoneNavHostFragment"
}
