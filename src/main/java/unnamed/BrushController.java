package unnamed;

import android.view.MotionEvent;

import com.zenrimex.cyvabex.doodle.LayoutChangeListener;

/**
 * Reads the finger on the doodle's stroke layer (DoodleLayout.brushController) and reports it to
 * strokeListener by the tool's stroke style: 1 a brush or eraser path, 3 a dragged shape; with 2
 * (stickers and text) the stroke layer takes no touches. Moves within TOUCH_TOLERANCE of the last
 * point are dropped.
 */
public class BrushController {

    /** Pixels on each axis within which two points count as the same point. */
    public static final float TOUCH_TOLERANCE = 4f;

    public int strokeStyle = 1;
    public LayoutChangeListener strokeListener;
    private boolean drawing;
    private float lastX;
    private float lastY;

    public static boolean isNear(float x, float y, float otherX, float otherY) {
        return Math.abs(x - otherX) < TOUCH_TOLERANCE && Math.abs(y - otherY) < TOUCH_TOLERANCE;
    }

    public boolean onTouchEvent(MotionEvent event) {
        if (strokeListener == null || strokeStyle == 2) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        boolean shape = strokeStyle == 3;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                drawing = true;
                lastX = x;
                lastY = y;
                if (shape) {
                    strokeListener.onShapeStart(x, y);
                } else {
                    strokeListener.onStrokeStart(x, y);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (drawing && !isNear(x, y, lastX, lastY)) {
                    lastX = x;
                    lastY = y;
                    if (shape) {
                        strokeListener.onShapeMove(x, y);
                    } else {
                        strokeListener.onStrokeMove(x, y);
                    }
                }
                return drawing;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!drawing) {
                    return false;
                }
                drawing = false;
                if (shape) {
                    strokeListener.onShapeEnd(x, y);
                } else {
                    strokeListener.onStrokeEnd(x, y);
                }
                return true;
            default:
                return drawing;
        }
    }
}
