/*
 * Base for preference screens on the Navigation component that stamps every outgoing navigation
 * and activity launch with the path this fragment was reached from. onCreate reads that path from
 * the arguments into fromPath, and navigate, startActivity and startActivityForResult all copy it
 * under the key "arg_from_path". onViewCreated styles the root view, then calls setUpToolbarNav,
 * which adds a toolbar only when the root is a LinearLayout and feeds its menu through the two
 * *Nav menu hooks.
 */
package com.zenrimex.cyvabex.base

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.IdRes
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.zenrimex.cyvabex.events.PagePathTracker
import com.trello.rxlifecycle3.components.preference.RxPreferenceFragmentCompat as RxPreferenceFragment
import com.zenrimex.cyvabex.utils.getAttrColor
import com.zenrimex.cyvabex.utils.LogUtils
import com.zenrimex.cyvabex.utils.getTrackFromPath
import com.zenrimex.cyvabex.utils.isCuteTheme
import com.cyvabex.R
import com.cyvabex.databinding.LayoutToolbarBinding
import com.cyvabex.ui.MtcUtils
import org.cyvabex.kotlin.stdlib.navigation.safeNavigate

abstract class BasePreferenceNavFragment : RxPreferenceFragment(), JTNavFragment, PagePathTracker {

    // Set in onCreate; PagePathTracker reads it through getTrackFromPath().
    private var fromPath: String = ""

    override fun getTrackFromPath(): String = fromPath

    /**
     * Both shorter overloads funnel into the three-argument form, so overriding that one covers
     * all navigation calls made through this class.
     */
    open fun navigate(@IdRes destId: Int) {
        navigate(destId, null)
    }

    open fun navigate(@IdRes destId: Int, args: Bundle?) {
        navigate(destId, args, null)
    }

    open fun navigate(@IdRes destId: Int, args: Bundle?, navOptions: NavOptions?) {
        // A caller's bundle is changed in place to carry the path; with null args a new bundle
        // holds only the path, e.g. navigate(id) sends just arg_from_path.
        val arg = args?.apply { putString("arg_from_path", trackFromPath) } ?: bundleOf("arg_from_path" to trackFromPath)
        findNavController().safeNavigate(destId, arg, navOptions)
    }

    open fun navigateUp(): Boolean {
        return findNavController().popBackStack()
    }

    override fun onBackPressedNav(): Boolean {
        return navigateUp()
    }

    /**
     * Final so fromPath is always filled from the arguments before any view code runs; subclasses
     * cannot skip this step.
     */
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fromPath = arguments.getTrackFromPath(this)
    }

    lateinit var toolbarNav: Toolbar

    /**
     * Final: subclasses customise the toolbar through setUpToolbarNav and the menu hooks instead
     * of overriding this.
     */
    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        logFragment("onFragmentViewCreated")
        view.setBackgroundColor(getAttrColor(R.attr.backgroundColorSecondary))
        view.fitsSystemWindows = true
        setUpToolbarNav(view)
    }

    open fun setUpToolbarNav(view: View) {
        // For any other root type no toolbar is added and toolbarNav stays uninitialized, so
        // reading it then throws.
        if (view is LinearLayout) {
            val binding = DataBindingUtil.inflate<LayoutToolbarBinding>(layoutInflater, R.layout.layout_toolbar, null, false)
            toolbarNav = binding.toolbar
            toolbarNav.apply {
                setNavigationOnClickListener { requireActivity().onBackPressed() }
                onCreateOptionsMenuNav(menu)
                onPrepareOptionsMenuNav(menu)
                title = getToolbarTitle()
            }

            // Index 0 puts the toolbar before the preference content.
            view.addView(binding.root, 0)
        }
    }

    override fun onDestroyView() {
        logFragment("onFragmentDestroyView")
        super.onDestroyView()
    }

    open fun onCreateOptionsMenuNav(menu: Menu) {
        if (!isCuteTheme()) MtcUtils.tintMenuItemIcons(requireContext(), menu)
    }

    open fun onPrepareOptionsMenuNav(menu: Menu) {}

    open fun getToolbarTitle(): String = ""

    fun invalidateOptionsMenuNav() {
        val toolbar = toolbarNav
        // Any Throwable from reading the menu or from a subclass's onPrepareOptionsMenuNav is
        // swallowed.
        try {
            val menu = toolbar.menu
            onPrepareOptionsMenuNav(menu)
        } catch (ignore: Throwable) {
        }
    }

    abstract fun getClassName(): String

    fun logFragment(text: String) {
        LogUtils.d("JTApp", "$text:${getClassName()}")
    }

    /**
     * Every activity launched from here carries the same path extra as fragment navigation.
     */
    override fun startActivity(intent: Intent) {
        super.startActivity(intent.putExtra("arg_from_path", trackFromPath))
    }

    override fun startActivityForResult(intent: Intent, requestCode: Int) {
        super.startActivityForResult(intent.putExtra("arg_from_path", trackFromPath), requestCode)
    }
}
