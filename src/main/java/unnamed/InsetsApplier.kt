/*
 * Applies window insets to a view as padding or as margins, with the IME included when includeIme
 * is set, and zeroes each side whose flag is off. The same insets object is returned, so dispatch
 * goes on to child views.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

class InsetsApplier(
    val includeIme: Boolean,
    val applyLeft: Boolean,
    val applyTop: Boolean,
    val applyRight: Boolean,
    val applyBottom: Boolean,
    val asPadding: Boolean
) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // inset type mask; the wider mask also covers the IME
        val systemInsets =
            insets.getInsets(if (includeIme) 655 else 647)

        val left = if (applyLeft) systemInsets.left else 0
        val top = if (applyTop) systemInsets.top else 0
        val right = if (applyRight) systemInsets.right else 0
        val bottom = if (applyBottom) systemInsets.bottom else 0

        if (asPadding) {
            view.setPadding(left, top, right, bottom)
        } else {
            (view.layoutParams as ViewGroup.MarginLayoutParams).apply {
                // Margin mode throws unless the view's layout params are MarginLayoutParams;
                // assigning them back below makes the view lay out again.
                setMargins(left, top, right, bottom)
                view.layoutParams = this
            }
        }

        return insets
    }
}
