package org.cyvabex.kotlin.stdlib.view

import android.view.Window
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

/**
 * A window's system bars: their light or dark icons and whether they show. Each call returns this
 * object, so calls chain. Hidden bars come back by a swipe, for a while.
 */
class WindowCompatCombo(private val window: Window) {

    private val controller = WindowInsetsControllerCompat(window, window.decorView)

    fun setLightSystemBars(light: Boolean): WindowCompatCombo {
        controller.isAppearanceLightStatusBars = light
        controller.isAppearanceLightNavigationBars = light
        return this
    }

    fun hideSystemBars(): WindowCompatCombo = hide(WindowInsetsCompat.Type.systemBars())

    fun hideStatusBars(): WindowCompatCombo = hide(WindowInsetsCompat.Type.statusBars())

    fun hideNavigationBars(): WindowCompatCombo = hide(WindowInsetsCompat.Type.navigationBars())

    fun showSystemBars(): WindowCompatCombo {
        controller.show(WindowInsetsCompat.Type.systemBars())
        return this
    }

    private fun hide(types: Int): WindowCompatCombo {
        controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        controller.hide(types)
        return this
    }
}
