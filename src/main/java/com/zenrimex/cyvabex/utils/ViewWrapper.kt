package com.zenrimex.cyvabex.utils

import android.view.View
import android.view.ViewGroup

/**
 * Wraps a view so that an ObjectAnimator can animate its top margin ("marginTop").
 */
class ViewWrapper(val view: View) {

    var marginTop: Int
        get() = (view.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0
        set(value) {
            val lp = view.layoutParams as? ViewGroup.MarginLayoutParams ?: return
            lp.topMargin = value
            view.layoutParams = lp
            view.requestLayout()
        }
}
