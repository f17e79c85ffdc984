/*
 * Touch listener whose behaviour is set by mode: 0 forwards events to TalkieFloatWindow, 1 keeps a
 * focused view's parent from taking over its touch stream, and any other value consumes every
 * event. The window constructor sets mode 0 without keeping the window.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import com.google.android.material.search.SearchView;

public final class ViewTouchListener implements View.OnTouchListener {
    public final int mode;

    public ViewTouchListener(TalkieFloatWindow window) {
        this.mode = 0;
    }

    public ViewTouchListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.mode) {
            case 0:
                TalkieFloatWindow.onWindowTouch(view, motionEvent);
                return false;
            case 1:
                PermissionHelper helper = HelpFragment.defaultHelper;
                if (view.hasFocus()) {
                    ViewParent parent = view.getParent();
                    // While the view is focused its parent is told not to intercept, so a
                    // scrolling parent leaves the gesture to this view until ACTION_UP (masked
                    // value 1) releases it.
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                    int action = motionEvent.getAction();
                    if ((action & MotionEvent.ACTION_MASK) == 1) {
                        ViewParent parent2 = view.getParent();
                        if (parent2 != null) {
                            parent2.requestDisallowInterceptTouchEvent(false);
                        }
                    }
                }
                // Returning false lets the view's own touch handling still run.
                return false;
            default:
                int searchFlag = SearchView.c1;
                return true;
        }
    }
}
