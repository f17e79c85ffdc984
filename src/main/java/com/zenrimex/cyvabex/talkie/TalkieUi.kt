package com.zenrimex.cyvabex.talkie

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import com.zenrimex.cyvabex.PlaceholderSupportActivity
import com.zenrimex.cyvabex.theme.ThemeManager
import com.zenrimex.cyvabex.utils.getAttrResId
import androidx.fragment.app.FragmentActivity
import me.yokeyword.fragmentation.SupportHelper
import me.yokeyword.fragmentation.ISupportFragment
import org.cyvabex.kotlin.stdlib.context.getActivity
import unnamed.ThemeUtils

// The talkie screen's small view helpers.

/** Whether the app shows its default theme (the channel's default key), not a chosen one. */
internal fun Fragment.isDefaultTheme(): Boolean =
    ThemeManager.getInstance().getActivityTheme(requireContext()).themeKey == ThemeManager.THEME_KEY_DEFAULT

internal fun Fragment.isTablet(): Boolean = ThemeUtils.isTablet(requireContext())

internal fun Fragment.getAttrDrawable(attr: Int): Drawable? =
    AppCompatResources.getDrawable(requireContext(), getAttrResId(attr))

internal fun Fragment.bindMenuItemClick(item: MenuItem, onClick: () -> Unit) {
    item.setOnMenuItemClickListener {
        onClick()
        true
    }
}

/**
 * Tints a round icon button: the icon in iconColor on a backgroundColor fill; with pressedOnly
 * the fill shows only while pressed.
 */
internal fun Fragment.tintImageView(view: ImageView, iconColor: Int, backgroundColor: Int, pressedOnly: Boolean) {
    view.imageTintList = ColorStateList.valueOf(iconColor)
    view.backgroundTintList = if (pressedOnly) {
        ColorStateList(arrayOf(intArrayOf(android.R.attr.state_pressed), intArrayOf()), intArrayOf(backgroundColor, 0))
    } else {
        ColorStateList.valueOf(backgroundColor)
    }
}

/** Hands the view's system-bar insets to block whenever they change. */
internal fun View.applySystemWindows(block: (View, Insets) -> Unit) {
    ViewCompat.setOnApplyWindowInsetsListener(this) { v, insets ->
        block(v, insets.getInsets(WindowInsetsCompat.Type.systemBars()))
        insets
    }
    ViewCompat.requestApplyInsets(this)
}

/**
 * Opens a support fragment with these arguments over the top support fragment of the context's
 * activity; without one it opens in a placeholder screen (which creates it without arguments).
 */
internal fun Context.startFragment(fragmentClass: Class<out Fragment>, args: Bundle) {
    val activity = getActivity() as? FragmentActivity
    val top = activity?.let { SupportHelper.getTopFragment(it.supportFragmentManager) }
    if (top != null) {
        val fragment = fragmentClass.newInstance().also { it.arguments = args }
        top.supportDelegate.start(fragment as ISupportFragment)
    } else {
        PlaceholderSupportActivity.loadFragment(this, fragmentClass)
    }
}
