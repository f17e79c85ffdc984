/*
 * Applies a pinch gesture to a ScalableViewContainer: the ScaleGestureDetector calls onScale once
 * per step, and the product of the current scale and that step's factor goes to
 * ScalableViewContainer.applyScale.
 */
package unnamed;

import android.view.ScaleGestureDetector;

import com.zenrimex.cyvabex.ui.media.ScalableViewContainer;

/** The pinch listener of a ScalableViewContainer (kind 1): each step multiplies its scale. */
public final class ScaleCallback extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    public final ScalableViewContainer container;
    public final int kind;

    public ScaleCallback(ScalableViewContainer container, int kind) {
        this.container = container;
        this.kind = kind;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // For example, a current scale of 2.0 and a factor of 1.1 pass 2.2 to applyScale.
        ScalableViewContainer.applyScale(container, container.scale * detector.getScaleFactor());
        // Returning true marks the step as handled, so the detector measures the next factor from
        // this step's span and the factors compound over the gesture.
        return true;
    }
}
