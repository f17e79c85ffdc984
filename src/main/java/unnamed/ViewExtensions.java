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
            if (event.getAction() == MotionEvent.ACTION_UP && v.isEnabled()
                    && event.getX() >= 0 && event.getX() < v.getWidth()
                    && event.getY() >= 0 && event.getY() < v.getHeight()) {
                action.run();
            }
            return false;
        });
    }
}
