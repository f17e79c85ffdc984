package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.zenrimex.cyvabex.ui.media.ScalableViewContainer;

/**
 * The drag and tap listener of a ScalableViewContainer (kind 9): a drag moves the child within
 * its limits, a confirmed single tap is handed to the container's click listener, and a double tap
 * zooms to 2 or back to 1.
 */
public final class GestureCallback extends GestureDetector.SimpleOnGestureListener {
    public final ScalableViewContainer container;
    public final int kind;

    public GestureCallback(ScalableViewContainer container, int kind) {
        this.container = container;
        this.kind = kind;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // The gesture is taken from its start, or no scroll or tap follows.
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        container.setTranslation(container.translationX - distanceX, container.translationY - distanceY);
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        ScalableClickListener listener = container.clickListener;
        if (listener != null) {
            listener.onScalableViewClick(container);
        }
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        ScalableViewContainer.applyScale(container, container.scale > 1 ? 1 : 2);
        return true;
    }
}
