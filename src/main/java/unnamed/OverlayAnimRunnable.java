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
        if (this.animationType == 0) {
            this.layout.a();
            this.layout.V0 = this.layout.d.animate().translationY((float) 0).setListener(this.layout.W0);
            return;
        }
        this.layout.a();
        this.layout.V0 = this.layout.d.animate().translationY((float) (-this.layout.d.getHeight())).setListener(this.layout.W0);
    }
}
