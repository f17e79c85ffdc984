/*
 * Swaps a packed ARGB color's alpha for a 0–1 fraction, keeping red, green and blue.
 */
@file:JvmName("ColorKt")

package org.cyvabex.kotlin.stdlib.graphics

import android.graphics.Color

/**
 * For example, alpha 0.5 gives 127, because 127.5 is truncated.
 */
fun Int.withAlpha(alpha: Float): Int = Color.argb(
    (alpha * 255).toInt(),
    this shr 16 and 0xff,
    this shr 8 and 0xff,
    this and 0xff
)
