/*
 * Wraps window insets control behind one field, picking an implementation by the running Android
 * API level at construction.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;

public final class InsetsControllerCompat {
    public final DensityUtils impl;

    public InsetsControllerCompat(Window window, View view) {
        MultiTypeHolder controller = new MultiTypeHolder(view);

        // Checks run from the newest level down, so each device gets the most recent matching
        // class: API 35 and up, 30 to 34, 26 to 29, and the base class below that.
        if (Build.VERSION.SDK_INT >= 35) {
            this.impl = new WindowControllerApi35(window, controller);
        } else if (Build.VERSION.SDK_INT >= 30) {
            this.impl = new WindowControllerApi30(window, controller);
        } else if (Build.VERSION.SDK_INT >= 26) {
            this.impl = new WindowImmersiveController(window, controller);
        } else {
            this.impl = new WindowControllerBase(window, controller);
        }
    }

    public InsetsControllerCompat(WindowInsetsController insetsController) {
        // WindowInsetsController exists only from API 30, so this path has no older branch.
        if (Build.VERSION.SDK_INT >= 35) {
            this.impl = new WindowControllerApi35(insetsController, new MultiTypeHolder(insetsController));
        } else {
            this.impl = new WindowControllerApi30(insetsController, new MultiTypeHolder(insetsController));
        }
    }

}
