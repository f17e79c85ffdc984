/*
 * A navigation host for the set-password graph. startPage pushes a new instance through a vertical
 * transaction and waits for its result under requestCode. The caller's trackFrom is passed in the
 * "arg_from" argument.
 */
package com.zenrimex.cyvabex.ui.password

import androidx.annotation.NavigationRes
import androidx.core.os.bundleOf
import com.zenrimex.cyvabex.base.BaseNavHostSupportFragment
import com.zenrimex.cyvabex.base.JTSupportFragment
import com.zenrimex.cyvabex.base.verticalTransaction
import com.cyvabex.R

class SetPasswordNavHostSupportFragment : BaseNavHostSupportFragment() {

    @NavigationRes
    override fun getGraphResId(): Int {
        return R.navigation.nav_set_password
    }

    companion object {
        fun startPage(fragment: JTSupportFragment, trackFrom: String, requestCode: Int) {
            // The arguments are attached before startForResult, so the host already has "arg_from"
            // when it starts.
            fragment.verticalTransaction().startForResult(SetPasswordNavHostSupportFragment().apply { arguments = bundleOf("arg_from" to trackFrom) }, requestCode)
        }
    }

    override fun getClassName(): String {
        return "SetPasswordNavHostSupportFragment"
    }

    override fun getTrackFrom(): String {
        return "setPassword"
    }
}
