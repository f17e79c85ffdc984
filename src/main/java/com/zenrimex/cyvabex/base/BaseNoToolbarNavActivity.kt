/*
 * Gives navigation activities without a toolbar an empty title, and loads the subclass's graph and
 * optional arguments into navController once the base onCreate has run.
 */
package com.zenrimex.cyvabex.base

import android.os.Bundle

abstract class BaseNoToolbarNavActivity : BaseNavActivity() {

    abstract fun getGraphId(): Int

    open fun getGraphArgs(): Bundle? = null

    open fun getNavHostId() = com.cyvabex.R.id.fragment

    override fun getToolbarTitle(): String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        navController.setGraph(getGraphId(), getGraphArgs())
    }
}
