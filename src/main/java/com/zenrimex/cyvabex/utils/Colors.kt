/*
 * Color Int helpers that read or replace the HSV value (brightness) component, or scale the alpha
 * channel.
 */
package com.zenrimex.cyvabex.utils

import android.graphics.Color
import androidx.annotation.ColorInt

fun @receiver:ColorInt Int.getBrightness(): Float {
    val hsv = FloatArray(3)
    Color.colorToHSV(this, hsv)
    // The HSV array holds hue, saturation and value, so the last slot is the value in 0..1.
    return hsv.last()
}

@ColorInt
fun @receiver:ColorInt Int.brightness(value: Float): Int {
    val hsv = FloatArray(3)
    Color.colorToHSV(this, hsv)
    hsv[2] = value
    return Color.HSVToColor(hsv)
}

@ColorInt
fun @receiver:ColorInt Int.alpha(factor: Float): Int {
    // The factor scales the existing alpha: 0.5 on alpha 255 gives 127 after truncation.
    return Color.argb((factor * Color.alpha(this)).toInt(), Color.red(this),
        Color.green(this), Color.blue(this))
}
