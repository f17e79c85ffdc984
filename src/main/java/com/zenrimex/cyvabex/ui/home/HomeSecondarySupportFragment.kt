/*
 * Supplies fixed settings to BaseSupportFragment: a layout resource, no toolbar, the tracking
 * source "main", and false for hiding the soft input, back-press handling and realmRequest.
 */
package com.zenrimex.cyvabex.ui.home

import androidx.appcompat.widget.Toolbar
import com.zenrimex.cyvabex.base.BaseSupportFragment
import com.cyvabex.R

/**
 * 主页次要 Tab 对应的 Fragment 容器
 */
class HomeSecondarySupportFragment : BaseSupportFragment() {

    override fun getLayoutId(): Int = R.layout.fragment_support_home_secondary

    override fun getSupportToolbar(): Toolbar? = null

    override fun getTrackFrom(): String = "main"

    override fun getSupportHideSoftInput(): Boolean = false

    override fun onBackPressedSupport(): Boolean = false

    /**
     * This is a fixed string, so renaming the class leaves the value unchanged.
     */
    override fun getClassName(): String = "HomeSecondarySupportFragment"

    override fun realmRequest(): Boolean = false
}
