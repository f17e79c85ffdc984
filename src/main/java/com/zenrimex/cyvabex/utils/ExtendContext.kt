/*
 * Reads theme attribute values from the Context's current theme and converts between dp and pixels
 * using the display density. Each attribute getter resolves the attribute into a fresh TypedValue
 * and returns one field of it, read as a color, int, float, boolean, dimension or resource id.
 */
package com.zenrimex.cyvabex.utils

import android.content.Context
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import com.cyvabex.R

@ColorInt
fun Context.getAttrColor(@AttrRes attr: Int): Int {
    val value = TypedValue()
    // Passing true follows references, so data holds the final value rather than the id of a
    // referenced resource.
    theme.resolveAttribute(attr, value, true)
    return value.data
}

fun Context.getAttrInt(@AttrRes attr: Int): Int {
    val value = TypedValue()
    theme.resolveAttribute(attr, value, true)
    return value.data
}

fun Context.getAttrFloat(@AttrRes attr: Int): Float {
    val value = TypedValue()
    theme.resolveAttribute(attr, value, true)
    return value.float
}

fun Context.getAttrBool(@AttrRes attr: Int): Boolean {
    val value = TypedValue()
    theme.resolveAttribute(attr, value, true)
    return value.data != 0
}

fun Context.getAttrDp(@AttrRes attr: Int): Float {
    val value = TypedValue()
    theme.resolveAttribute(attr, value, true)
    // getDimension applies the dimension's own unit against the display metrics, so the result is
    // in pixels despite the name.
    return value.getDimension(resources.displayMetrics)
}

@DrawableRes
fun Context.getAttrResId(@AttrRes attr: Int): Int {
    val value = TypedValue()
    theme.resolveAttribute(attr, value, true)
    return value.resourceId
}

fun Context.dp2px(dp: Int): Int = dp2px(dp.toFloat())

fun Context.dp2px(dp: Float): Int {
    val density = resources.displayMetrics.density
    // Adding 0.5 before truncation rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 +
    // 0.5 = 28 px.
    return (dp * density + 0.5f).toInt()
}

fun Context.px2dp(px: Float): Int {
    val density = resources.displayMetrics.density
    return (px / density + 0.5f).toInt()
}

fun Context.isCuteTheme(): Boolean {
    // True only on the Kids channel when the theme also sets isCuteTheme to true.
    return ChannelHelper.isKids() && getAttrBool(R.attr.isCuteTheme)
}
