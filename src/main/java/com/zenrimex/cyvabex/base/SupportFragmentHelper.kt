package com.zenrimex.cyvabex.base

import androidx.fragment.app.Fragment
import me.yokeyword.fragmentation.ISupportFragment
import me.yokeyword.fragmentation.SupportHelper

/**
 * Where a flow of support fragments returns once it ends.
 */
object SupportFragmentHelper {

    /**
     * The fragment below [fragment] in its stack (the screen that opened the flow), or [fragment]
     * itself when it is the first one.
     */
    @JvmStatic
    fun findPopTarget(fragment: Fragment): ISupportFragment {
        return SupportHelper.getPreFragment(fragment) ?: fragment as ISupportFragment
    }
}
