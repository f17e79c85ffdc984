/*
 * Enlarges a view's touch area by storing an enlarged hit rectangle in its parent's
 * MultiTouchDelegate, but only after layout gives the view a nonzero size. Calls on a detached
 * view, or on a view already registered, do nothing.
 */
package com.zenrimex.cyvabex.utils

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver

fun View.expand(dx: Int = 0, dy: Int = 0) {
    val parent = parent as? ViewGroup ?: return
    if (parent.touchDelegate == null) {
        parent.touchDelegate = MultiTouchDelegate(delegateView = this)
    }
    if ((parent.touchDelegate as MultiTouchDelegate).delegateViewMap.containsKey(this))
        return
    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // Layout can run before the view has a size, so this waits for one, then removes the
            // listener so the rectangle is stored only once.
            if (width > 0 && height > 0) {
                viewTreeObserver.removeOnGlobalLayoutListener(this)
                val rect = Rect()
                getHitRect(rect)
                // Negative insets grow the rectangle. With dx = 20 each side grows by 10. With dx
                // = 0 the width becomes 48dp: if the view is 30px wide and 48dp is 96px, the inset
                // is -33 per side.
                rect.inset(
                    if (dx != 0) -dx / 2 else (rect.width() - context.dp2px(48f)) / 2,
                    if (dy != 0) -dy / 2 else (rect.height() - context.dp2px(48f)) / 2
                )
                (parent.touchDelegate as MultiTouchDelegate).delegateViewMap[this@expand] = rect
            }
        }
    })
}
