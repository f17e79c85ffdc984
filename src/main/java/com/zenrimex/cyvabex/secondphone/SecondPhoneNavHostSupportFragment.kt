package com.zenrimex.cyvabex.secondphone

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.os.BundleCompat
import com.zenrimex.cyvabex.MainSupportActivity
import com.zenrimex.cyvabex.base.BaseNavHostSupportFragment
import com.zenrimex.cyvabex.base.JTNavFragment
import com.zenrimex.cyvabex.utils.secondaryPopToRoot
import com.cyvabex.R

class SecondPhoneNavHostSupportFragment: BaseNavHostSupportFragment() {
    override fun getTrackFrom(): String = "secondPhoneMain"

    override fun getClassName(): String = "SecondPhoneNavHostSupportFragment"

    override fun getGraphResId(): Int = R.navigation.nav_second_phone

    override fun onViewCreatedSupport(view: View, savedInstanceState: Bundle?) {
        super.onViewCreatedSupport(view, savedInstanceState)
        // A deep-link Intent passed in the arguments is handed to the nav controller. This runs
        // after super so the graph is already set.
        arguments?.let { BundleCompat.getParcelable(it, "arg_nav_deep_link", Intent::class.java) }?.let {
            navController.handleDeepLink(it)
        }
    }

    override fun onBackPressedSupport(): Boolean {
        val nav = navigationFragment
        if (nav is JTNavFragment && nav.onBackPressedNav()) {
            return true
        }
        // If the nested nav does not consume back, return to the main screen's discover tab. Returning
        // true stops the press there; a page opened on its own (PlaceholderSupportActivity) hands it on
        // to its activity, which closes it.
        if (activity !is MainSupportActivity) return false
        secondaryPopToRoot(MainSupportActivity.TAB_DISCOVER)
        return true
    }

    override fun onNewBundle(args: Bundle?) {
        super.onNewBundle(args)
        // A reused instance gets its deep link from the new bundle instead of the arguments.
        args?.let { BundleCompat.getParcelable(it, "arg_nav_deep_link", Intent::class.java) }?.let {
            navController.handleDeepLink(it)
        }
    }
}
