package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * Detaches a view from its parent, so that it can be added elsewhere.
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
}
