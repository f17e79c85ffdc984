package com.zenrimex.cyvabex.ui.home

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zenrimex.cyvabex.MainSupportActivity
import com.zenrimex.cyvabex.base.BaseSupportFragment
import com.zenrimex.cyvabex.helpers.ProHelper
import com.zenrimex.cyvabex.moment.ui.MomentListSupportFragment
import com.zenrimex.cyvabex.tab.JTKidsTabCuteChatsSupportFragment
import com.zenrimex.cyvabex.ui.tab.discover.TabDiscoverSupportFragment
import com.zenrimex.cyvabex.ui.tab.friend.TabFriendsSupportFragment
import com.cyvabex.R
import unnamed.CallsTabFragment

/**
 * The home screen's primary pane: the bottom navigation of the main tabs ("extra_tab" picks the
 * first one) over the selected tab's page. Each tab's page is made once and then shown or hidden.
 */
class HomePrimarySupportFragment : BaseSupportFragment() {

    private lateinit var bottomNavigationView: BottomNavigationView

    /**
     * The id of the selected tab, one of the main_navigation items.
     */
    val selectedTab: Int
        get() = bottomNavigationView.selectedItemId

    override fun getClassName(): String = "HomePrimarySupportFragment"

    override fun getSupportHideSoftInput(): Boolean = false

    override fun getSupportToolbar(): Toolbar? = null

    override fun realmRequest(): Boolean = false

    override fun getLayoutId(): Int = R.layout.fragment_support_home_primary

    override fun getTrackFrom(): String = "main"

    override fun onViewCreatedSupport(view: View, savedInstanceState: Bundle?) {
        super.onViewCreatedSupport(view, savedInstanceState)
        bottomNavigationView = view.findViewById(R.id.bottom_navigation_bar)
        bottomNavigationView.inflateMenu(ProHelper.getInstance().getNavigationMenuResId(requireContext()))
        bottomNavigationView.setOnItemSelectedListener {
            showTab(it.itemId)
            true
        }
        val tab = savedInstanceState?.getInt("extra_tab")
            ?: requireArguments().getInt("extra_tab", MainSupportActivity.DEFAULT_TAB)
        switchTab(tab)
        showTab(bottomNavigationView.selectedItemId)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (this::bottomNavigationView.isInitialized) {
            outState.putInt("extra_tab", selectedTab)
        }
    }

    fun getBottomNavigationView(): BottomNavigationView = bottomNavigationView

    /**
     * Selects the tab of the given navigation item; an item the menu doesn't hold is ignored.
     */
    fun switchTab(tab: Int) {
        if (bottomNavigationView.menu.findItem(tab) != null && bottomNavigationView.selectedItemId != tab) {
            bottomNavigationView.selectedItemId = tab
        }
    }

    private fun showTab(tab: Int) {
        val tag = "home_tab_$tab"
        val transaction = childFragmentManager.beginTransaction()
        childFragmentManager.fragments.filter { it.tag?.startsWith("home_tab_") == true && it.tag != tag }
            .forEach { transaction.hide(it) }
        val current = childFragmentManager.findFragmentByTag(tag)
        if (current != null) {
            transaction.show(current)
        } else {
            createTab(tab)?.let { transaction.add(R.id.home_tab_container, it, tag) }
        }
        transaction.commitNowAllowingStateLoss()
    }

    /**
     * The page of each tab, as the tabs give their navigation items (TabSupportFragment.getTab);
     * an item of no tab shows an empty pane.
     */
    private fun createTab(tab: Int): Fragment? = when (tab) {
        MainSupportActivity.TAB_CHATS -> JTKidsTabCuteChatsSupportFragment()
        MainSupportActivity.TAB_CALLS -> CallsTabFragment()
        MainSupportActivity.TAB_FRIENDS -> TabFriendsSupportFragment().apply {
            // The page the home was opened from (HomeSupportFragment's track arguments), which the
            // tab's actions report.
            setImTrackFromPage(this@HomePrimarySupportFragment.requireArguments().getString("arg_from_page"))
        }
        MainSupportActivity.TAB_DISCOVER -> TabDiscoverSupportFragment()
        MainSupportActivity.TAB_MOMENTS -> MomentListSupportFragment()
        else -> null
    }
}
