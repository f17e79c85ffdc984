/*
 * Provides helpers for a call's small video view: a resize from a native rectangle, a top margin
 * that clears the status bar, and a touch listener that moves the view by changing its
 * translation. On down, the listener records the finger's raw position and the view's current
 * translation. Once a move passes the touch slop, the view follows the finger, kept inside its
 * parent. On up, a gesture that never passed the slop is treated as a click.
 */
package ui;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.cyvabex.cloud.lemon.ST_MTC_RECT;
import com.zenrimex.cyvabex.utils.SystemBarUtilsKt;
import com.zenrimex.cyvabex.view.MtcZmfVideoView;

/**
 * The small (picture-in-picture) video of a call: its size, its place under the status bar and
 * dragging it around.
 */
public final class VideoUtils {

    /**
     * The class holds only static helpers and is never instantiated.
     */
    private VideoUtils() {
    }

    public static void refreshSmallVideo(MtcZmfVideoView view) {
        // This asks for a new layout pass, so the view is measured again with its current
        // parameters.
        view.requestLayout();
    }

    public static void resizeSmallVideo(MtcZmfVideoView view, ST_MTC_RECT rect) {
        // The view must already have layout params. The rect's width and height become its size in
        // pixels.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = rect.getIWidth();
        params.height = rect.getIHeight();
        view.setLayoutParams(params);
    }

    /** The status bar's height plus a small gap. */
    public static int getSmallVideoTopMargin(Context context) {
        // For example, at a density of 2.75, 8 dp rounds to 22 px, which is added to the status
        // bar height.
        return SystemBarUtilsKt.getStatusBarHeight(context) + Math.round(8 * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Drags the small video inside its parent; a touch that does not move is handed on as a click.
     */
    public static class VideoTouchListener implements View.OnTouchListener {

        public interface VideoStateListener {
            boolean isLandscapeDevice();
        }

        public final Context context;
        public final VideoStateListener listener;
        public final int kind;
        /**
         * This is the platform's distance in pixels that a finger may move before the gesture
         * counts as a drag.
         */
        private final int touchSlop;
        private float downX;
        private float downY;
        private float startX;
        private float startY;
        private boolean dragging;

        public VideoTouchListener(Context context, VideoStateListener listener, int kind) {
            this.context = context;
            this.listener = listener;
            this.kind = kind;
            this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // Raw screen coordinates keep the reference point fixed while the view moves.
                    // The start translation carries over earlier drags.
                    downX = event.getRawX();
                    downY = event.getRawY();
                    startX = v.getTranslationX();
                    startY = v.getTranslationY();
                    dragging = false;
                    return true;
                case MotionEvent.ACTION_MOVE: {
                    float dx = event.getRawX() - downX;
                    float dy = event.getRawY() - downY;
                    // Once past the slop, dragging stays true until up or cancel, even if the
                    // finger comes back.
                    if (!dragging && Math.hypot(dx, dy) > touchSlop) {
                        dragging = true;
                    }
                    if (dragging) {
                        View parent = (View) v.getParent();
                        // The view stays inside its parent.
                        float minX = -v.getLeft();
                        // For example, with left 100 and right 300 in a 1080-wide parent,
                        // translationX is bounded to -100..780. Without a parent the upper bound
                        // is the target itself, so only the lower bound holds.
                        float maxX = parent == null ? startX + dx : parent.getWidth() - v.getRight();
                        float minY = -v.getTop();
                        float maxY = parent == null ? startY + dy : parent.getHeight() - v.getBottom();
                        v.setTranslationX(Math.max(minX, Math.min(maxX, startX + dx)));
                        v.setTranslationY(Math.max(minY, Math.min(maxY, startY + dy)));
                    }
                    return true;
                }
                case MotionEvent.ACTION_UP:
                    // A gesture that never passed the slop becomes a click on up, while a cancel
                    // never clicks.
                    if (!dragging) {
                        v.performClick();
                    }
                    dragging = false;
                    return true;
                case MotionEvent.ACTION_CANCEL:
                    dragging = false;
                    return true;
                default:
                    // Other actions, such as extra pointers, are not consumed.
                    return false;
            }
        }
    }
}
