package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * Detaches a view from its parent, so that it can be added elsewhere; or takes the window insets
 * away from a view whose root already pads itself by them.
 */
public final class ViewRemover {

    private ViewRemover() {
    }

    /** Removes the view from its parent; a view with no parent is left as it is. */
    public static void removeFromParent(View view) {
        if (view == null) {
            return;
        }
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }

    /**
     * The view receives no window insets (they are consumed at it), so a list or header inside a
     * root that already pads itself by the system bars is not padded a second time.
     */
    public static void remove(View view) {
        androidx.core.view.ViewCompat.setOnApplyWindowInsetsListener(view,
                (v, insets) -> androidx.core.view.WindowInsetsCompat.CONSUMED);
    }

    /** The card inside a root that prepareRoot padded takes no insets again (remove). */
    public static void adjust(View view) {
        remove(view);
    }
}
