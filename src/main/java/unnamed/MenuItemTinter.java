/*
 * Recolours one menu item's title and icon with a single colour, in place; a null item does
 * nothing, and a missing title or icon is left as it is.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;

import androidx.core.graphics.drawable.DrawableCompat;

/** Shows a menu item (its title and its icon) in the given colour, e.g. a destructive action's. */
public final class MenuItemTinter {
    private MenuItemTinter() {
    }

    public static void tint(MenuItem item, Context context, int color) {
        if (item == null) {
            return;
        }
        CharSequence title = item.getTitle();
        if (title != null) {
            SpannableString colored = new SpannableString(title);
            // The span runs from 0 to the title's length, so the whole title takes the colour.
            colored.setSpan(new ForegroundColorSpan(color), 0, colored.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            item.setTitle(colored);
        }
        Drawable icon = item.getIcon();
        if (icon != null) {
            // mutate keeps the tint off other drawables that share this icon's state, and wrap
            // lets DrawableCompat tint it on older platforms.
            icon = DrawableCompat.wrap(icon.mutate());
            DrawableCompat.setTint(icon, color);
            item.setIcon(icon);
        }
    }
}
