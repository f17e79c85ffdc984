package unnamed

import android.view.View

/** Runs an action on a click; kind tells the clicked view apart (1 a model page's row, 2 its action icon). */
class ClickActionListener(private val kind: Int, private val action: () -> Unit) : View.OnClickListener {
    override fun onClick(v: View) = action()
}
