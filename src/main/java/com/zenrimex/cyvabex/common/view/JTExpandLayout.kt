/*
 * A FrameLayout whose touch listener sees each event before the children and can swallow it. If
 * the listener takes over after an ACTION_DOWN has already reached the children, they get a
 * synthetic ACTION_CANCEL so the gesture ends cleanly for them.
 */
package com.zenrimex.cyvabex.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout

private class JTExpandLayout constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {
    private var touchListener: View.OnTouchListener? = null

    private var touchStarted = false

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        touchListener?.let {
            val intercepted = it.onTouch(this, ev)
            if (intercepted) {
                if (touchStarted) {
                    val cancel = MotionEvent.obtain(ev)
                    cancel.setAction(MotionEvent.ACTION_CANCEL)
                    super.dispatchTouchEvent(cancel)
                    cancel.recycle()
                    touchStarted = false
                }
                return true
            }
        }
        if (ev.action == MotionEvent.ACTION_DOWN) {
            touchStarted = true
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * The listener is stored here instead of being passed to View, so it runs in
     * dispatchTouchEvent ahead of the children rather than in View's own touch handling.
     */
    override fun setOnTouchListener(l: View.OnTouchListener) {
        touchListener = l
    }
}
