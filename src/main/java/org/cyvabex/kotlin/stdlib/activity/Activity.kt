@file:JvmName("ActivityKt")

package org.cyvabex.kotlin.stdlib.activity

import android.app.Activity
import android.graphics.Color
import androidx.activity.ComponentActivity
import androidx.core.view.WindowCompat
import org.cyvabex.kotlin.stdlib.view.WindowCompatCombo

/** The window's bar controls, chained. */
fun Activity.compatCombo(): WindowCompatCombo = WindowCompatCombo(window)

fun Activity.hideSystemBars() {
    compatCombo().hideSystemBars()
}

fun Activity.showSystemBars() {
    compatCombo().showSystemBars()
}

fun Activity.hideStatusBars() {
    compatCombo().hideStatusBars()
}

fun Activity.setLightSystemBars(light: Boolean) {
    compatCombo().setLightSystemBars(light)
}

/** Lets the content draw under a transparent status bar (the page keeps clear of it by itself). */
fun ComponentActivity.setImmersiveMode() {
    WindowCompat.setDecorFitsSystemWindows(window, false)
    window.statusBarColor = Color.TRANSPARENT
}
