/*
 * Sets up a menu item whose action view is a SearchView. It registers the query listener, removes
 * the search plate background and tints the close button with the theme color. It also colors the
 * text and hint and aligns input to the start. When a toolbar is given, the toolbar's start inset
 * is removed while the search is expanded and restored on collapse.
 */
package com.zenrimex.cyvabex.utils

import android.content.Context
import android.view.MenuItem
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.ImageView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.cyvabex.R

/**
 * Toolbar render mini SearchView with action menu.
 */
fun MenuItem.initSearchMenu(context: Context, listener: SearchView.OnQueryTextListener,
                            hintRes: Int, toolbar: Toolbar?) {
    // The cast throws if the item's action view is not an androidx SearchView.
    val searchView = actionView as SearchView
    searchView.setOnQueryTextListener(listener)
    // Each findViewById result is used without a null check, so the action view's layout must
    // contain the plate, close button and text ids.
    val searchPlate = searchView.findViewById<View>(R.id.search_plate)
    searchPlate.background = null
    val searchClose = searchView.findViewById<ImageView>(R.id.search_close_btn)
    searchClose.setImageDrawable(DrawableUtils.tintColor(searchClose.drawable,
        context.getAttrColor(R.attr.themeColor)))
    val searchInput = searchView.findViewById<AutoCompleteTextView>(R.id.search_src_text)
    searchInput.setTextColor(ContextCompat.getColor(context, R.color.text_color_primary))
    searchInput.setHintTextColor(ContextCompat.getColor(context, R.color.text_color_secondary))
    searchInput.setHint(hintRes)
    searchInput.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
    toolbar?.let {
        // The inset is read once here. Collapse restores the value the toolbar had when this
        // function ran, not any value set later.
        val startInset = toolbar.contentInsetStartWithNavigation
        setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
            // Returning true from either callback lets the expand or collapse go ahead.
            override fun onMenuItemActionExpand(item: MenuItem): Boolean {
                toolbar.contentInsetStartWithNavigation = 0
                return true
            }

            override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                toolbar.contentInsetStartWithNavigation = startInset
                return true
            }

        })
    }
}
