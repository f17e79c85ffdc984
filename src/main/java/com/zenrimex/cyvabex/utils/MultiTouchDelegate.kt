/*
 * Routes touches received by one parent onto several child views, each registered in
 * delegateViewMap with its own hit rectangle. On ACTION_DOWN the first entry whose rectangle
 * contains the point becomes the target and is kept in delegateView. Later events in the gesture
 * go to that same target: they are moved to its centre while the pointer stays inside its
 * rectangle, or to twice the touch slop outside it otherwise. ACTION_CANCEL is forwarded once and
 * then clears the target.
 */
package com.zenrimex.cyvabex.utils

import android.graphics.Rect
import android.view.MotionEvent
import android.view.TouchDelegate
import android.view.View
import android.view.ViewConfiguration

class MultiTouchDelegate(rect: Rect? = null, delegateView: View) :
    TouchDelegate(rect, delegateView) {

    /**
     * Rectangles are tested against the raw event coordinates; where rectangles overlap, the entry
     * met first in map iteration order (insertion order for mutableMapOf) wins.
     */
    val delegateViewMap: MutableMap<View, Rect> = mutableMapOf()
    private var delegateView: View? = null
    private val slop = ViewConfiguration.get(delegateView.context).scaledTouchSlop

    override fun onTouchEvent(event: MotionEvent): Boolean {

        val x = event.x.toInt()
        val y = event.y.toInt()
        var hit = true
        var handled = false
        var view: View? = null

        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                view = findDelegateView(x, y).also { delegateView = it }
                // An invisible or missing view gets no ACTION_DOWN, and because delegateView stays
                // null, the rest of the gesture is dropped too.
                if (view?.visibility != View.VISIBLE) view = null
                delegateView = view
            }
            MotionEvent.ACTION_MOVE,
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_POINTER_DOWN,
            MotionEvent.ACTION_POINTER_UP -> {
                view = delegateView
                view?.let {
                    // Whether the pointer is still over the same delegate view.
                    hit = view == findDelegateView(x, y)
                }
            }
            MotionEvent.ACTION_CANCEL -> {
                view = delegateView
                delegateView = null
            }
        }

        // On ACTION_DOWN hit is still true, so the first event always lands at the target's
        // centre.
        view?.let {
            if (hit) {
                // Offset event coordinates to be inside the target view
                event.setLocation(it.width / 2f, it.height / 2f)
            } else {
                // Offset event coordinates to be outside the target view (in case it does something like tracking pressed state)
                event.setLocation((-(slop * 2).toFloat()), (-(slop * 2).toFloat()))
            }
            handled = it.dispatchTouchEvent(event)
        }

        return handled
    }

    private fun findDelegateView(x: Int, y: Int): View? {
        for ((key, value) in delegateViewMap) {
            if (value.contains(x, y)) {
                return key
            }
        }
        return null
    }
}
