package yg

import android.view.View

/** Hides the view without keeping its space. */
fun View.showGone() {
    visibility = View.GONE
}
