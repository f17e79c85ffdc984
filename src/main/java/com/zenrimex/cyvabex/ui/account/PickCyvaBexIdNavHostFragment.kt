package com.zenrimex.cyvabex.ui.account

import com.zenrimex.cyvabex.base.BaseNavHostSupportFragment
import com.cyvabex.R

import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator

/**
 * Hosts the nav_pick_cyvabex_id graph; "pickCyvaBexId" is its trackFrom value and sub-screens
 * switch with horizontal animations.
 */
class PickCyvaBexIdNavHostFragment : BaseNavHostSupportFragment() {

    override fun getGraphResId(): Int = R.navigation.nav_pick_cyvabex_id

    override fun onCreateFragmentAnimator(): DefaultHorizontalAnimator {
        return DefaultHorizontalAnimator()
    }

    override fun getTrackFrom(): String = "pickCyvaBexId"

    override fun getClassName(): String = "PickCyvaBexIdNavHostFragment"
}
