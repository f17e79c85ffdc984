package common

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.MenuItem
import androidx.annotation.ColorInt

/**
 * Colours of popup menu items.
 */
object MenuItemColors {

    /** Shows the item's title in the given colour (a span over the whole title). */
    @JvmStatic
    fun setTitleColor(item: MenuItem, context: Context, @ColorInt color: Int) {
        val title = item.title ?: return
        val colored = SpannableString(title)
        colored.setSpan(ForegroundColorSpan(color), 0, colored.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        item.title = colored
    }
}
