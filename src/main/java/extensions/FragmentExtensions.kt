package extensions

import android.content.Context
import android.view.MenuItem
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment

/** A wide layout: the screen is at least 600dp wide (tablets, and phones in landscape). */
fun Fragment.isWideLayout(): Boolean = resources.configuration.screenWidthDp >= 600

/** Runs the action when the menu item is clicked, and consumes the click. */
fun setMenuItemClickAction(item: MenuItem, action: () -> Unit) {
    item.setOnMenuItemClickListener {
        action()
        true
    }
}

/** Tints the item's icon with the given colour (a mutated copy, so other users keep theirs). */
fun MenuItem.tintIcon(context: Context, color: Int) {
    val icon = icon ?: return
    setIcon(DrawableCompat.wrap(icon.mutate()).also { DrawableCompat.setTint(it, color) })
}
