/*
 * Lets fragments call the Context theme and dp helpers through requireContext, so each of these
 * throws if the fragment is not attached. It also routes menu item and preference clicks through
 * RxJava. Clicks are throttled to the first one per second, and the listener runs for each click
 * that gets through. The subscription is bound to a fragment lifecycle event, so it ends when the
 * fragment reaches that event.
 */
package com.zenrimex.cyvabex.utils

import android.view.MenuItem
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.fragment.app.Fragment
import androidx.preference.Preference
import com.jakewharton.rxbinding2.view.RxMenuItem
import com.zenrimex.cyvabex.rx.RxPreference
import com.trello.rxlifecycle3.android.FragmentEvent
import com.trello.rxlifecycle3.components.support.RxFragment
import com.trello.rxlifecycle3.components.preference.RxPreferenceFragmentCompat as RxPreferenceFragment
import java.util.concurrent.TimeUnit

@ColorInt
fun Fragment.getAttrColor(@AttrRes attr: Int): Int {
    val context = requireContext()
    return context.getAttrColor(attr)
}

fun Fragment.getAttrInt(@AttrRes attr: Int): Int {
    val context = requireContext()
    return context.getAttrInt(attr)
}

fun Fragment.getAttrDp(@AttrRes attr: Int): Float {
    return requireContext().getAttrDp(attr)
}

@DrawableRes
fun Fragment.getAttrResId(@AttrRes attr: Int): Int {
    return requireContext().getAttrResId(attr)
}

fun Fragment.dp2px(dp: Float): Int {
    return requireContext().dp2px(dp)
}

fun Fragment.px2dp(px: Float): Int {
    return requireContext().px2dp(px)
}

fun Fragment.isCuteTheme(): Boolean {
    return requireContext().isCuteTheme()
}

/** The same check, read as a property. */
val Fragment.isCuteTheme: Boolean
    /**
     * JvmName keeps this getter from clashing on the JVM with the isCuteTheme() function above,
     * which would otherwise compile to the same signature.
     */
    @JvmName("isCuteThemeValue") get() = isCuteTheme()

fun RxFragment.clicksMenuItem(menuItem: MenuItem, clickListener: () -> Unit) {
    RxMenuItem.clicks(menuItem)
        .throttleFirst(1, TimeUnit.SECONDS)
        .doOnNext {
            clickListener()
        }
        .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
        .subscribe()
}

fun RxPreferenceFragment.clicksMenuItem(menuItem: MenuItem, clickListener: () -> Unit) {
    RxMenuItem.clicks(menuItem)
        .throttleFirst(1, TimeUnit.SECONDS)
        .doOnNext{
            clickListener()
        }
        .compose(bindUntilEvent(FragmentEvent.DESTROY))
        .subscribe()
}

fun RxPreferenceFragment.clicksPreference(preference: Preference, clickListener: () -> Unit) {
    RxPreference.clicks(preference)
        .throttleFirst(1, TimeUnit.SECONDS)
        .doOnNext{
            clickListener()
        }
        .compose(bindUntilEvent(FragmentEvent.DESTROY))
        .subscribe()
}
