package com.zenrimex.cyvabex.base

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import nh.IdRes
import nh.LayoutRes
import ph.ActivityNavBinding

abstract class BaseNavActivity : BaseActivityKt<ActivityNavBinding>() {

  final override fun getPageName() = ""

  override fun getLayoutId() = LayoutRes.activity_nav

  val intentExtras: Bundle?
    get() = intent.extras

  abstract val navGraphRes: Int

  /**
   * 0 keeps the start destination declared in the graph.
   */
  open val startDestination = 0

  val primaryNavFragment: Fragment?
    get() = supportFragmentManager.findFragmentById(IdRes.nav_host_fragment)
      ?.childFragmentManager
      ?.primaryNavigationFragment

  /**
   * Unchecked cast: throws if nav_host_fragment is absent or is not a NavHostFragment.
   */
  val navController: NavController
    get() {
      val navHostFragment = supportFragmentManager.findFragmentById(IdRes.nav_host_fragment) as NavHostFragment
      return navHostFragment.navController
    }

  override fun initView(savedInstanceState: Bundle?) {
    super.initView(savedInstanceState)
    val graph = navController.navInflater.inflate(navGraphRes)
    if (startDestination != 0) {
      graph.setStartDestination(startDestination)
    }
    // The intent extras become the start destination's arguments.
    navController.setGraph(
      graph,
      intentExtras,
    )
  }

  /**
   * The visible nav fragment handles back first. Default handling runs when it is not a
   * BackPressHandler or returns false.
   */
  override fun onBackPressed() {
    (primaryNavFragment as? BackPressHandler)?.let {
      if (it.handleBackPressed()) {
        return
      }
    }
    super.onBackPressed()
  }

}
