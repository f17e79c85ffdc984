package unnamed;

import android.view.HapticFeedbackConstants;
import android.view.View;

/** Kind 1: the tap feedback of a sheet's action button (a key press haptic on the button). */
public final class ClickCallback implements Runnable {
    public final View view;
    public final int kind;

    public ClickCallback(View view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind != 1) {
            throw new IllegalStateException("kind " + kind);
        }
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
    }
}
