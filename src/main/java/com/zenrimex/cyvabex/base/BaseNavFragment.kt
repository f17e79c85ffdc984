/*
 * Base for fragments inside a navigation graph. It forwards the tracked source path into every
 * navigate call, maps back presses to popping the nav back stack, and wires an optional subclass
 * toolbar. onViewCreated is sealed and runs super, logging, the subclass hook onViewCreatedNav,
 * and then toolbar setup. The framework options-menu and visibility callbacks are also sealed, so
 * menus go through the Nav hooks.
 */
package com.zenrimex.cyvabex.base

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import androidx.annotation.CallSuper
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.zenrimex.cyvabex.utils.LogUtils
import com.zenrimex.cyvabex.utils.isCuteTheme
import com.cyvabex.ui.MtcUtils
import org.cyvabex.kotlin.stdlib.navigation.safeNavigate

abstract class BaseNavFragment(
    @LayoutRes layoutId: Int
) : BaseFragmentKt(layoutId), JTNavFragment {

    abstract fun getNavToolbar(): Toolbar?

    open fun onViewCreatedNav(view: View, savedInstanceState: Bundle?) {

    }

    open fun navigate(@IdRes destId: Int) = navigate(destId, null)

    open fun navigate(@IdRes destId: Int, args: Bundle?) = navigate(destId, args, null)

    open fun navigate(@IdRes destId: Int, args: Bundle?, navOptions: NavOptions?) {
        // An arg_def_from_path in args overrides the tracked path; for example, args with
        // arg_def_from_path "x" are sent with arg_from_path "x".
        val fromPath =
            if (args != null) args.getString("arg_def_from_path") ?: trackFromPath else trackFromPath
        // A supplied bundle is modified in place, so the caller's bundle also gains arg_from_path;
        // null args get a new bundle.
        val realArgs = args?.apply {
            putString("arg_from_path", fromPath)
        } ?: bundleOf(
            "arg_from_path" to fromPath
        )
        findNavController().safeNavigate(destId, realArgs, navOptions)
    }

    open fun navigateUp(): Boolean {
        // Returns false when there is nothing to pop, which leaves the back press for the host to
        // handle.
        return findNavController().popBackStack()
    }

    open fun navigateBack(@IdRes destId: Int): Boolean {
        return navigateBack(destId, false)
    }

    open fun navigateBack(@IdRes destId: Int, inclusive: Boolean): Boolean {
        return findNavController().popBackStack(destId, inclusive)
    }

    override fun onBackPressedNav() = navigateUp()

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        logFragment("onFragmentViewCreated")
        onViewCreatedNav(view, savedInstanceState)
        getNavToolbar()?.run {
            // The toolbar's navigation icon goes through the activity's back handling rather than
            // popping the stack directly.
            setNavigationOnClickListener {
                requireActivity().onBackPressed()
            }
            // The Nav menu hooks run once here against the toolbar's own menu; later refreshes go
            // through invalidateOptionsMenuNav.
            onCreateOptionsMenuNav(menu)
            onPrepareOptionsMenuNav(menu)
        }
    }

    @CallSuper
    override fun onDestroyView() {
        logFragment("onFragmentDestroyView")
        super.onDestroyView()
    }

    @CallSuper
    open fun onCreateOptionsMenuNav(menu: Menu) {
        if (!isCuteTheme()) {
            MtcUtils.tintMenuItemIcons(requireContext(), menu)
        }
    }

    @CallSuper
    open fun onPrepareOptionsMenuNav(menu: Menu) {
    }

    fun invalidateOptionsMenuNav() {
        getNavToolbar()?.run {
            // Exceptions from the subclass hook are swallowed, so a refresh never throws to the
            // caller.
            try {
                onPrepareOptionsMenuNav(menu)
            } catch (_: Throwable) {

            }
        }
    }

    final override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
    }

    final override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
    }

    final override fun onVisible() {
        super.onVisible()
    }

    final override fun onInvisible() {
        super.onInvisible()
    }

    fun logFragment(lifeCycleName: String) {
        LogUtils.d("JTApp", "$lifeCycleName:${getClassName()}")
    }

    abstract fun getClassName(): String

}
