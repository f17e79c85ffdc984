/*
 * Activity base that hosts a Navigation graph in the layout's fragment container. A subclass
 * supplies the graph resource and may replace its start destination. initView inflates the graph
 * and sets it with the intent extras as start arguments. Back presses go first to the current
 * navigation fragment when it implements BackPressHandler.
 */
package com.zenrimex.cyvabex.base

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.cyvabex.R.id as IdRes
import com.cyvabex.R.layout as LayoutRes
import androidx.databinding.ViewDataBinding as ActivityNavBinding

abstract class BaseNavActivity : BaseActivityKt<ActivityNavBinding>() {

  final override fun getPageName() = ""

  override fun getLayoutId() = LayoutRes.activity_nav_base_no_toolbar

  val intentExtras: Bundle?
    get() = intent.extras

  abstract fun getGraphResId(): Int

  /**
   * Zero keeps the graph's own start destination; any other value replaces it before the graph is
   * set.
   */
  open val startDestination = 0

  val primaryNavFragment: Fragment?
    get() = supportFragmentManager.findFragmentById(IdRes.fragment)
      ?.childFragmentManager
      ?.primaryNavigationFragment

  val navController: NavController
    get() {
      // Throws ClassCastException if the container holds no NavHostFragment.
      val navHostFragment = supportFragmentManager.findFragmentById(IdRes.fragment) as NavHostFragment
      return navHostFragment.navController
    }

  override fun initView(savedInstanceState: Bundle?) {
    super.initView(savedInstanceState)
    val graph = navController.navInflater.inflate(getGraphResId())
    if (startDestination != 0) {
      graph.setStartDestination(startDestination)
    }
    navController.setGraph(
      graph,
      intentExtras,
    )
  }

  override fun onBackPressed() {
    (primaryNavFragment as? BackPressHandler)?.let {
      // True means the fragment consumed the back press, so the activity's default back handling
      // is skipped.
      if (it.handleBackPressed()) {
        return
      }
    }
    super.onBackPressed()
  }

}
