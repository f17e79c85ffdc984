/*
 * Gesture listener that starts a drag on a RecyclerView item after a long press. onDown claims
 * every down event, and onLongPress, while longPressDragEnabled is set, finds the child under the
 * touch and hands its view holder to helper.select.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public final class LongPressDragListener extends GestureDetector.SimpleOnGestureListener {

    public boolean longPressDragEnabled = true;

    public final DragSwipeHelper helper;

    public LongPressDragListener(DragSwipeHelper helper) {
        this.helper = helper;
    }

    @Override
    public final boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public final void onLongPress(MotionEvent e) {
        final DragSwipeHelper helper = this.helper;
        final DragCallback dragCallback = helper.callback;
        if (this.longPressDragEnabled) {
            View view = helper.findChildView(e);
            if (view != null) {
                androidx.recyclerview.widget.RecyclerView.ViewHolder viewHolder = helper.recyclerView.getChildViewHolder(view);
                // Proceeds only when the callback allows dragging for this view holder and the
                // event's first pointer is the helper's active pointer.
                if (viewHolder != null && dragCallback.hasDragFlag(helper.recyclerView, viewHolder) && e.getPointerId(0) == helper.activePointerId) {
                    // Coordinates come from the active pointer's index, and dx and dy are reset so
                    // that movement is measured from this point.
                    int index = e.findPointerIndex(helper.activePointerId);
                    float x = e.getX(index);
                    float y = e.getY(index);
                    helper.initialTouchX = x;
                    helper.initialTouchY = y;
                    helper.dy = 0.0f;
                    helper.dx = 0.0f;
                    dragCallback.getClass();
                    // A NoDragCallback skips select, leaving the touch state recorded but starting
                    // nothing.
                    boolean noDrag = dragCallback instanceof NoDragCallback;
                    if (!noDrag) {
                        helper.select(viewHolder, 2);
                    }
                }
            }
        }
    }
}
