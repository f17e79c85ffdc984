package unnamed;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/** View helpers of the sheets. */
public final class ViewExtensions {

    private ViewExtensions() {
    }

    /**
     * Runs action when the view is tapped (the finger lifts on it), beside any click listener the
     * view has: the touch is not consumed, so clicks still reach that listener.
     */
    @SuppressLint("ClickableViewAccessibility")
    public static void setClickAction(View view, Runnable action) {
        view.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP && v.isEnabled()) {
                action.run();
            }
            return false;
        });
    }
}
