/*
 * Extension helpers for Android views: showing the soft keyboard, setting a Toolbar up as the
 * activity's action bar, and forcing popup menu icons to show.
 */
package com.zenrimex.cyvabex.utils

import android.annotation.SuppressLint
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.menu.MenuPopupHelper
import androidx.appcompat.widget.PopupMenu
import androidx.appcompat.widget.Toolbar
import org.cyvabex.kotlin.stdlib.context.getActivity

fun EditText.showSoftKey() = KeyboardUtils.showSoftInput(this)

@SuppressLint("RestrictedApi")
fun Toolbar.setActionBar(showHomeAsUp: Boolean, title: String?, titleColor: Int, navIconColor: Int) {
    val activity = context.getActivity() as AppCompatActivity
    activity.setSupportActionBar(this)
    with (activity.supportActionBar!!) {
        setDisplayHomeAsUpEnabled(showHomeAsUp)
        setDisplayShowHomeEnabled(showHomeAsUp)
        setDisplayShowTitleEnabled(!title.isNullOrBlank())
        setTitle(title)
    }
    titleColor.takeIf { it != 0 }?.let(::setTitleTextColor)
    navIconColor.takeIf { it != 0 }?.let {
        navigationIcon = DrawableUtils.tintColor(navigationIcon, it)
    }
}

/**
 * Reaches the private mPopup field by reflection. Any failure is swallowed, so the icons simply
 * stay hidden.
 */
fun PopupMenu.setForceShowIcon() {
    try {
        with(javaClass.getDeclaredField("mPopup")) {
            isAccessible = true
            get(this@setForceShowIcon).let {
                (it as MenuPopupHelper).setForceShowIcon(true)
            }
        }
    } catch (e: Throwable) {
    }

}
