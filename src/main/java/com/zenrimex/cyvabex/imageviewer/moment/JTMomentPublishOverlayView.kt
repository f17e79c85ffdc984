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
import com.zenrimex.cyvabex.helpers.ProHelper
import com.zenrimex.cyvabex.view.JTWindowInsetsConstraintLayout
import com.zenrimex.cyvabex.view.loopviewpager2.CircleLoopViewPage2Indicator
import extensions.tintIcons
import insets.applyInsetsPadding
import moments.MomentPublishListener
import resources.DrawableRes
import resources.IdRes
import resources.LayoutRes
import resources.StringRes
import utils.isLightTheme
import utils.resolveResourceId

/**
 * The constructor takes a listener, so this view can only be created in code, never inflated from
 * XML.
 */
@SuppressLint("ViewConstructor")
class JTMomentPublishOverlayView(
    context: Context,
    private val listener: MomentPublishListener?
) : JTWindowInsetsConstraintLayout(context) {

    var overlayView: View? = null
        private set

    var indicator: CircleLoopViewPage2Indicator? = null
        private set

    init {
        inflate(context, LayoutRes.view_moment_publish_overlay, this)
    }

    /**
     * Shows the bottom container and binds the indicator to the pager, starting from the page the
     * pager is on now.
     */
    fun attachViewPager(viewPager: ViewPager2) {
        overlayView = findViewById<View>(IdRes.bottom_container)
            .also {
                it.isVisible = true
                // The bottom container gets inset padding on every side except the top.
                it.applyInsetsPadding(top = false)
            }

        indicator = findViewById<CircleLoopViewPage2Indicator>(IdRes.indicator)
            .also { it.bindViewPager(viewPager, viewPager.currentItem) }
    }

    fun setupToolbar() {
        toolbar
            .also {
                it.setNavigationOnClickListener { listener?.onNavigationClick() }
                it.navigationIcon = ProHelper.getInstance().callIconTintColor(context, it.navigationIcon, Color.WHITE)
                it.isVisible = true
                // The toolbar gets inset padding on every side except the bottom.
                it.applyInsetsPadding(bottom = false)
                setupMenu(it.menu)
            }
    }

    fun invalidateIndicator() {
        indicator?.invalidate()
    }

    /**
     * Clears the reference after removal, so a second call does nothing.
     */
    fun removeOverlay() {
        overlayView?.let {
            removeView(it)
            overlayView = null
        }
    }

    private val toolbar: Toolbar by lazy { findViewById<Toolbar>(IdRes.toolbar) }

    private fun setupMenu(menu: Menu) {
        // Returning true from the click listener marks the tap as handled.
        menu.add(Menu.NONE, 1, Menu.NONE, context.getString(StringRes.publish))
            .setIcon(context.resolveResourceId(DrawableRes.publish_icon))
            .apply {
                setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
                setOnMenuItemClickListener {
                    listener?.onMenuClick()
                    true
                }
            }
        // The menu icons are tinted white only in a dark theme.
        if (!context.isLightTheme()) {
            menu.tintIcons(Color.WHITE)
        }
    }
}
