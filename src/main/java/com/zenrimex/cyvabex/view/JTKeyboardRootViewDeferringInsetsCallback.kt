package com.zenrimex.cyvabex.view

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsAnimationCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Pads the root view of a screen by the system bars and the soft keyboard. While the keyboard
 * animates, its part of the padding waits until the animation ends, so the comment bar moves with
 * the keyboard instead of jumping ahead of it. deferredInsetTypes 0 applies every inset at once.
 */
class JTKeyboardRootViewDeferringInsetsCallback(
    private val persistentInsetTypes: Int = WindowInsetsCompat.Type.systemBars(),
    private val deferredInsetTypes: Int = WindowInsetsCompat.Type.ime()
) : WindowInsetsAnimationCompat.Callback(DISPATCH_MODE_CONTINUE_ON_SUBTREE), OnApplyWindowInsetsListener {

    private var view: View? = null
    private var lastWindowInsets: WindowInsetsCompat? = null
    private var deferring = false

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        view = v
        lastWindowInsets = insets
        val types = if (deferring) persistentInsetTypes else persistentInsetTypes or deferredInsetTypes
        val padding = insets.getInsets(types)
        v.setPadding(padding.left, padding.top, padding.right, padding.bottom)
        return WindowInsetsCompat.CONSUMED
    }

    override fun onPrepare(animation: WindowInsetsAnimationCompat) {
        if (animation.typeMask and deferredInsetTypes != 0) {
            deferring = true
        }
    }

    override fun onProgress(insets: WindowInsetsCompat, runningAnimations: MutableList<WindowInsetsAnimationCompat>): WindowInsetsCompat = insets

    override fun onEnd(animation: WindowInsetsAnimationCompat) {
        if (deferring && animation.typeMask and deferredInsetTypes != 0) {
            deferring = false
            val v = view
            val insets = lastWindowInsets
            if (v != null && insets != null) {
                ViewCompat.dispatchApplyWindowInsets(v, insets)
            }
        }
    }
}
