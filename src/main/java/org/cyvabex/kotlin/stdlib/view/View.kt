@file:JvmName("ViewKt")

package org.cyvabex.kotlin.stdlib.view

import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/** The system bars' insets this view gets now, or none before it is attached. */
fun View.getWindowInsets(): Insets {
    val insets = ViewCompat.getRootWindowInsets(this) ?: return Insets.NONE
    return insets.getInsets(WindowInsetsCompat.Type.systemBars())
}

/** Calls listener with the system bars' insets each time they change. */
fun View.applyWindowInsetsListener(listener: (View, Insets) -> Unit) {
    ViewCompat.setOnApplyWindowInsetsListener(this) { v, windowInsets ->
        listener(v, windowInsets.getInsets(WindowInsetsCompat.Type.systemBars()))
        windowInsets
    }
    ViewCompat.requestApplyInsets(this)
}

/**
 * Keeps this view clear of the system bars on the chosen sides: as padding added to the view's own
 * padding, or (padding = false) as margin added to its own margins.
 */
@JvmOverloads
fun View.applyWindowInsets(
    padding: Boolean = true,
    top: Boolean = true,
    start: Boolean = true,
    end: Boolean = true,
    bottom: Boolean = true
) {
    val initialPadding = intArrayOf(paddingStart, paddingTop, paddingEnd, paddingBottom)
    val lp = layoutParams as? ViewGroup.MarginLayoutParams
    val initialMargin = intArrayOf(
        lp?.marginStart ?: 0, lp?.topMargin ?: 0, lp?.marginEnd ?: 0, lp?.bottomMargin ?: 0
    )
    applyWindowInsetsListener { v, insets ->
        val rtl = v.layoutDirection == View.LAYOUT_DIRECTION_RTL
        val left = if (rtl) insets.right else insets.left
        val right = if (rtl) insets.left else insets.right
        val s = if (start) left else 0
        val t = if (top) insets.top else 0
        val e = if (end) right else 0
        val b = if (bottom) insets.bottom else 0
        if (padding) {
            v.setPaddingRelative(initialPadding[0] + s, initialPadding[1] + t, initialPadding[2] + e, initialPadding[3] + b)
        } else {
            val params = v.layoutParams as? ViewGroup.MarginLayoutParams ?: return@applyWindowInsetsListener
            params.marginStart = initialMargin[0] + s
            params.topMargin = initialMargin[1] + t
            params.marginEnd = initialMargin[2] + e
            params.bottomMargin = initialMargin[3] + b
            v.layoutParams = params
        }
    }
}

/** Moves this view up by the keyboard's height while the keyboard shows. */
fun View.applyVerticalTranslation() {
    ViewCompat.setOnApplyWindowInsetsListener(this) { v, windowInsets ->
        val ime = windowInsets.getInsets(WindowInsetsCompat.Type.ime()).bottom
        val bars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
        v.translationY = -maxOf(0, ime - bars).toFloat()
        windowInsets
    }
}
