/*
 * Wraps an ActionBarOverlayLayout and an int, and running it only throws IllegalStateException
 * whose message carries that int, e.g. "kind 3" for 3.
 */
package unnamed;

import androidx.appcompat.widget.ActionBarOverlayLayout;

public final class OverlayAnimRunnable implements Runnable {
    public final int animationType;
    public final ActionBarOverlayLayout layout;

    public OverlayAnimRunnable(ActionBarOverlayLayout overlayLayout, int animationType) {
        this.animationType = animationType;
        this.layout = overlayLayout;
    }

    @Override
    public final void run() {
        throw new IllegalStateException("kind " + animationType);
    }
}
