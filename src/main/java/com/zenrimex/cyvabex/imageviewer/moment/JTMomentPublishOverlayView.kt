/*
 * Builds a full-screen overlay for a moment-publish pager: a top toolbar with a back button and a
 * Delete action, and a bottom bar holding a page indicator bound to a ViewPager2. Both parts come
 * from the layout inflated in the constructor and are made visible and given window insets only
 * when initToolbar and initBottomBar run. User actions go to the optional listener.
 * invalidateBottomBar and removeBottomBar act only on what initBottomBar stored, so they do
 * nothing before it runs.
 */
package com.zenrimex.cyvabex.imageviewer.moment

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.viewpager2.widget.ViewPager2
import com.cyvabex.R
import com.cyvabex.ui.MtcUtils
import com.zenrimex.cyvabex.helpers.ProHelper
import com.zenrimex.cyvabex.view.JTWindowInsetsConstraintLayout
import com.zenrimex.cyvabex.view.loopviewpager2.CircleLoopViewPage2Indicator
import org.cyvabex.kotlin.stdlib.view.applyWindowInsets
import unnamed.ThemeUtils

@SuppressLint("ViewConstructor")
class JTMomentPublishOverlayView(
    context: Context,
    private val listener: JTMomentPublishOverlayViewOnClickAdapter?
) : JTWindowInsetsConstraintLayout(context) {

    var overlayView: View? = null
        private set

    var indicator: CircleLoopViewPage2Indicator? = null
        private set

    init {
        inflate(context, R.layout.view_moment_publish_overlay, this)
    }

    /**
     * The indicator is bound to the pager and then set to the pager's current item, so it matches
     * the page already shown when the overlay is set up.
     */
    fun initBottomBar(viewPager: ViewPager2) {
        overlayView = findViewById<View>(R.id.bottom_bar)
            .also {
                it.isVisible = true
                // The bar sits at the bottom, so it skips the top inset; the toolbar does the
                // opposite and skips the bottom one.
                it.applyWindowInsets(top = false)
            }

        val currentItem = viewPager.currentItem
        indicator = findViewById<CircleLoopViewPage2Indicator>(R.id.pagerIndicator)
            .also { it.setViewPager(viewPager); it.setCurrentItem(currentItem) }
    }

    fun initToolbar() {
        toolbar
            .also {
                it.setNavigationOnClickListener { listener?.onBackPressed() }
                // The navigation icon is replaced by a white-tinted copy; if the toolbar has no
                // icon, this step is skipped.
                it.navigationIcon?.let { icon -> it.navigationIcon = ProHelper.getInstance().callIconTintColor(context, icon, Color.WHITE) }
                it.isVisible = true
                it.applyWindowInsets(bottom = false)
                // Each call adds another Delete item to the menu, so this method is meant to run
                // once per view.
                setupMenu(it.menu)
            }
    }

    fun invalidateBottomBar() {
        indicator?.invalidate()
    }

    /**
     * Detaching the view from its parent and clearing the field make a second call do nothing.
     */
    fun removeBottomBar() {
        overlayView?.let {
            (it.parent as? android.view.ViewGroup)?.removeView(it)
            overlayView = null
        }
    }

    /**
     * This is resolved on first use, which comes after the init block has inflated the layout that
     * contains the toolbar.
     */
    private val toolbar: Toolbar by lazy { findViewById<Toolbar>(R.id.toolbar) }

    private fun setupMenu(menu: Menu) {
        // The click is handled on the item itself, and its listener returns true to mark the click
        // consumed.
        menu.add(Menu.NONE, 1, Menu.NONE, context.getString(R.string.Delete))
            .setIcon(ThemeUtils.resolveDrawable(context, R.attr.JTDeleteIcon24))
            .apply {
                setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
                setOnMenuItemClickListener {
                    listener?.onDeleteClick()
                    true
                }
            }
        // In night mode every menu icon, including the Delete icon just added, is tinted white.
        if (ThemeUtils.isNightMode(context)) {
            MtcUtils.tintMenuItemIcons(menu, Color.WHITE)
        }
    }
}
