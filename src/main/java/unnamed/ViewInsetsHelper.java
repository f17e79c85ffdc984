/*
 * Static helpers that forward inset dispatch and state descriptions straight to the View methods
 * of the same meaning.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsController;

public abstract class ViewInsetsHelper {

    public static WindowInsets dispatchInsets(View v, WindowInsets insets) {
        return v.dispatchApplyWindowInsets(insets);
    }

    public static InsetsControllerCompat getWindowInsetsController(View v) {
        WindowInsetsController controller = v.getWindowInsetsController();
        // A view with no insets controller yields null rather than a wrapper, so callers must
        // check the result.
        if (controller != null) {
            return new InsetsControllerCompat(controller);
        }
        return null;
    }

    public static void setStateDescription(View v, CharSequence description) {
        v.setStateDescription(description);
    }

    public static CharSequence getStateDescription(View v) {
        return v.getStateDescription();
    }
}
