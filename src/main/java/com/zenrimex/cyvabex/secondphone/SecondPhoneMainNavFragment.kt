/*
 * Hosts three tab screens under a bottom navigation bar, keeping all of them added to one
 * container and switching by hiding and showing rather than replacing. setupTabs builds two
 * parallel lists, menu item ids and tab fragments in menu order, which onTabSelected and the
 * initial transaction index together. The selected tab lives in a view model shared across the nav
 * graph. A posted runnable pushes that tab back into the bar and refreshes the unread badge, once
 * after setup and again on each SecondPhoneEvent while the view exists.
 */
package com.zenrimex.cyvabex.secondphone

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.navigation.navGraphViewModels
import com.zenrimex.cyvabex.realm.RealmHelper
import com.zenrimex.cyvabex.base.BaseNavFragment
import com.zenrimex.cyvabex.base.BaseFragmentKt
import com.zenrimex.cyvabex.rx.JTRxBus
import com.trello.rxlifecycle3.android.FragmentEvent
import com.zenrimex.cyvabex.calllog.OutLogManager
import unnamed.FragmentViewBindingDelegate
import nh.IdRes
import nh.LayoutRes
import com.cyvabex.databinding.FragmentNavSecondPhoneMainBinding
import uc.SecondPhoneEvent
import java.util.ArrayList

/**
 * 第二号码主页面，通过底部导航切换三个 tab
 */
class SecondPhoneMainNavFragment : BaseNavFragment(LayoutRes.fragment_nav_second_phone_main) {

    /**
     * Menu item ids that decide which fragment class belongs to which bar item; any other id falls
     * through to SecondPhoneMeFragment in both setupTabs and findTabFragment.
     */
    companion object {
        val firstTabId = IdRes.nav_tab_first
        val secondTabId = IdRes.nav_tab_second
        val thirdTabId = IdRes.nav_tab_third
    }

    val binding: FragmentNavSecondPhoneMainBinding by FragmentViewBindingDelegate()
    /**
     * Kept in menu order, so index i here and in tabFragments always refers to the same tab.
     */
    private var menuItemIds = ArrayList<Int>()
    private var tabFragments = ArrayList<BaseFragmentKt>()
    /**
     * Scoped to the nav_second_phone graph, so the chosen tab outlives this view while the graph
     * is on the back stack; the factory runs only when the view model is first created, taking the
     * start tab from arg_tab or secondTabId by default.
     */
    val viewModel: SecondPhoneViewModel by navGraphViewModels(IdRes.nav_second_phone) {
        SecondPhoneViewModel.SecondPhoneViewModelFactory(requireArguments().getInt("arg_tab", secondTabId))
    }

    /**
     * Posted rather than run directly so it acts once the bar is laid out; it selects the stored
     * tab and sets the badge from an unread count read in a Realm that use closes afterwards.
     */
    private val syncTabRunnable = Runnable {
        binding.bottomNavigation.selectedItemId = viewModel.tab
        RealmHelper.getRealm().use {
            updateBadge(OutLogManager.getUnreadCount(it).toInt())
        }
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)
        setupTabs()
    }

    fun setupTabs() {
        val menu = binding.bottomNavigation.menu
        val tabCount = menu.size()
        menuItemIds.clear()
        for (i in 0 until tabCount) {
            val menuItem = menu.getItem(i)
            menuItemIds.add(menuItem.itemId)
        }
        tabFragments.clear()
        val menu1 = binding.bottomNavigation.menu
        // After re-creation the child fragment manager may already hold the tab fragments, so
        // finding the SMS tab means reusing the existing instances instead of adding duplicates.
        if (findTabFragment(secondTabId) == null) {
            for (i in 0 until menu1.size()) {
                val menuItem = menu1.getItem(i)
                val fragment = when (menuItem.itemId) {
                    firstTabId -> {
                        CallControl()
                    }
                    secondTabId -> {
                        SecondPhoneSmsFragment()
                    }
                    else -> {
                        SecondPhoneMeFragment()
                    }
                }
                // 保存 Fragment 实例
                tabFragments.add(fragment)
            }
            // All tabs go in one transaction and each one except the stored tab is hidden, e.g.
            // with tab equal to secondTabId only the SMS screen stays visible.
            val ft = childFragmentManager.beginTransaction()
            tabFragments.forEachIndexed { index, fragment ->
                ft.add(IdRes.fragment_container, fragment)
                if (viewModel.tab != menuItemIds[index]) {
                    ft.hide(fragment)
                }
            }
            ft.commitAllowingStateLoss()
        } else {
            for (i in 0 until menu1.size()) {
                tabFragments.add(findTabFragment(menu1.getItem(i).itemId)!!)
            }
        }

        binding.bottomNavigation.setOnItemSelectedListener { onTabSelected(it) }
        binding.bottomNavigation.setOnItemReselectedListener { onTabReselected(it) }
        binding.bottomNavigation.post(syncTabRunnable)

        // The subscription ends at DESTROY_VIEW, matching the view-bound binding that handleEvent
        // touches.
        JTRxBus.toObservable(SecondPhoneEvent::class.java)
            .doOnNext { handleEvent(it) }
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe()
    }

    private fun onTabSelected(item: MenuItem): Boolean {
        // selectedItemId still holds the previously chosen item at this point, so it names the tab
        // to hide.
        val currentIndex = menuItemIds.indexOf(binding.bottomNavigation.selectedItemId)
        val currTabFragment: BaseFragmentKt = tabFragments[currentIndex]
        val tabFragment: BaseFragmentKt = tabFragments[menuItemIds.indexOf(item.itemId)]
        val ft = childFragmentManager.beginTransaction()
        ft.hide(currTabFragment)
        ft.show(tabFragment)
        ft.commitAllowingStateLoss()
        // Storing the id keeps the choice across view re-creation; returning true lets the bar
        // mark the item as selected.
        viewModel.tab = item.itemId
        return true
    }

    fun findTabFragment(itemId: Int): BaseFragmentKt? {
        val kclass = when (itemId) {
            firstTabId -> {
                CallControl::class.java
            }
            secondTabId -> {
                SecondPhoneSmsFragment::class.java
            }
            else -> {
                SecondPhoneMeFragment::class.java
            }
        }
        val fragments = childFragmentManager.fragments
        // Searches from the newest fragment backwards and matches the exact class only, so the
        // latest added instance wins; null when none exists.
        for (i in fragments.indices.reversed()) {
            // 查找 Fragment 实例
            val fragment = fragments[i]
            if (fragment.javaClass == kclass) {
                return fragment as BaseFragmentKt
            }
        }
        return null
    }

    /**
     * Empty, so tapping the current tab again does nothing.
     */
    private fun onTabReselected(item: MenuItem) {
    }

    /**
     * Only the first tab carries a badge; zero removes it, and any other count such as 3 shows
     * that number.
     */
    fun updateBadge(unreadCount: Int) {
        if (unreadCount == 0) {
            binding.bottomNavigation.removeBadge(firstTabId)
        } else {
            binding.bottomNavigation.getOrCreateBadge(firstTabId).number = unreadCount
        }
    }

    @Suppress("UNUSED_PARAMETER")
    private fun handleEvent(e: SecondPhoneEvent) {
        binding.bottomNavigation.post(syncTabRunnable)
    }

    override fun onDestroyView() {
        // Drops a still queued sync so it cannot touch the binding after the view is gone.
        binding.bottomNavigation.removeCallbacks(syncTabRunnable)
        super.onDestroyView()
    }

    override fun getNavToolbar(): Toolbar = binding.toolbar

    override fun getClassName() = "SecondPhoneMainNavFragment"

    override fun getTrackFrom() = "secondPhoneMain"
}
