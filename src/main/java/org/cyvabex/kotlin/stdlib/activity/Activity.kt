@file:JvmName("ActivityKt")

package org.cyvabex.kotlin.stdlib.activity

import android.app.Activity
import org.cyvabex.kotlin.stdlib.view.WindowCompatCombo

/** The window's bar controls, chained. */
fun Activity.compatCombo(): WindowCompatCombo = WindowCompatCombo(window)

fun Activity.hideSystemBars() {
    compatCombo().hideSystemBars()
}

fun Activity.showSystemBars() {
    compatCombo().showSystemBars()
}
