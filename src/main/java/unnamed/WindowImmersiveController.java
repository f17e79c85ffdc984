/*
 * Switches immersive mode on a Window: turning it off only clears system UI flag 16, and turning
 * it on adjusts two window flags before setting that UI flag.
 */
package unnamed;

import android.view.Window;

public final class WindowImmersiveController extends WindowControllerBase {
    public WindowImmersiveController(Window window, MultiTypeHolder multiTypeHolder) {
        super(window, multiTypeHolder);
    }

    @Override
    public final void setImmersive(boolean z) {
        // The off path changes only the system UI flag and leaves the window flags as the on path
        // set them.
        if (!z) {
            unsetSystemUiFlag(16);
            return;
        }
        Window window = this.window;
        window.clearFlags(134217728);
        window.addFlags(Integer.MIN_VALUE);
        setSystemUiFlag(16);
    }
}
