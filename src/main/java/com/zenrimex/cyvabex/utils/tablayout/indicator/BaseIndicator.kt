/*
 * Keeps the bound TabLayout and the indicator size for subclasses. bindTabLayout must come before
 * bind or setColor, because both act through tabLayout, which stays null until then.
 */
package com.zenrimex.cyvabex.utils.tablayout.indicator

import android.content.Context

import com.google.android.material.tabs.TabLayout

abstract class BaseIndicator {

    companion object

    var width = 0
        private set
    var height = 0

    private lateinit var context: Context

    var tabLayout: TabLayout? = null
        private set

    fun bindTabLayout(tabLayout: TabLayout) {
        this.tabLayout = tabLayout
        context = tabLayout.context
    }

    abstract fun bind()

    fun setColor(color: Int): BaseIndicator {
        tabLayout?.setSelectedTabIndicatorColor(color)
        return this
    }

    fun setHeight(height: Int) = apply {
        this.height = height
    }

}
