/*
 * Base fragment that hosts a nested NavHostFragment from a fixed layout. On view creation it
 * inflates the subclass's graph, optionally replaces the graph's start destination, and installs
 * it with this fragment's arguments. Back presses go first to the current primary destination when
 * it is a JTNavFragment, and then to the inherited handling.
 */
package com.zenrimex.cyvabex.base

import android.content.res.Resources
import android.os.Bundle
import android.view.View
import androidx.annotation.CallSuper
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.cyvabex.R

abstract class BaseNavHostSupportFragment :
    BaseSupportFragmentKt(R.layout.fragment_nav_host_support_base) {

    abstract fun getGraphResId(): Int

    @Suppress("MemberVisibilityCanBePrivate")
    final override fun getSupportToolbar(): Toolbar? = null

    final override fun getSupportHideSoftInput(): Boolean = false

    final override fun realmRequest() = false

    override fun onViewCreatedSupport(view: View, savedInstanceState: Bundle?) {
        val navGraph = navController.navInflater.inflate(getGraphResId())
        val startDestId = redirectStartDestId()
        // ID_NULL, the default, keeps the graph's own start destination.
        if (startDestId != Resources.ID_NULL) {
            navGraph.setStartDestination(startDestId)
        }
        // The graph is set before the inherited hook runs, so code in that hook already sees a
        // configured controller.
        navController.setGraph(navGraph, arguments)
        super.onViewCreatedSupport(view, savedInstanceState)
    }

    @CallSuper
    open fun redirectStartDestId(): Int {
        return Resources.ID_NULL
    }

    override fun onBackPressedSupport(): Boolean {
        val f = navigationFragment
        if (f is JTNavFragment && f.onBackPressedNav()) {
            return true
        }
        return super.onBackPressedSupport()
    }

    @Suppress("MemberVisibilityCanBePrivate")
    val navigationFragment: Fragment?
        get() = childFragmentManager.findFragmentById(R.id.fragmentNavHost)?.childFragmentManager?.primaryNavigationFragment

    @Suppress("MemberVisibilityCanBePrivate")
    val navController: NavController
        get() = (childFragmentManager.findFragmentById(R.id.fragmentNavHost) as NavHostFragment).navController

}
