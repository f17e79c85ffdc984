/*
 * A navigation host fragment for the nav_settings_call graph that slides screens horizontally and
 * reports fixed strings for its class name and tracking source.
 */
package com.zenrimex.cyvabex.ui.settings

import com.zenrimex.cyvabex.base.BaseNavHostSupportFragment
import com.cyvabex.R

import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator

class SettingsCallNavHostFragment : BaseNavHostSupportFragment() {

    override fun getGraphResId(): Int = R.navigation.nav_settings_call

    override fun onCreateFragmentAnimator(): DefaultHorizontalAnimator {
        return DefaultHorizontalAnimator()
    }

    override fun getClassName(): String {
        // The name is a literal, so renaming the class leaves it unchanged.
        return "SettingsCallNavHostFragment"
    }

    override fun getTrackFrom(): String {
        return "settingsCall"
    }

}
