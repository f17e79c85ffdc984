/*
 * Runs a hover session that onItemLongClick starts and that the RecyclerView's touch callbacks
 * drive, with the hovering flag and hoverPosition shared between them. The caller must forward the
 * long press. Until then, onInterceptTouchEvent returns false and the list handles touches as
 * usual. Once hovering, interception hands the gesture to onTouchEvent. There, each move reports a
 * new item, and an up or cancel in either callback ends the session and resets both fields.
 */
package com.zenrimex.cyvabex.view;

import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * After a long press on an item, follows the finger over the list: the list stops scrolling, each
 * item the finger moves onto is reported, and lifting the finger ends it.
 */
public class RecyclerViewRolloverTouchListener implements RecyclerView.OnItemTouchListener {

    private final OnHoverListener listener;
    /**
     * Set only by onItemLongClick and cleared only by end().
     */
    private boolean hovering;
    /**
     * Last reported position, used to suppress repeats: after a long press at 3, moving over 3
     * reports nothing, and moving onto 4 reports 4 once.
     */
    private int hoverPosition = RecyclerView.NO_POSITION;

    public RecyclerViewRolloverTouchListener(OnHoverListener listener) {
        this.listener = listener;
    }

    /**
     * The long press that starts the hover; always consumed.
     */
    public boolean onItemLongClick(RecyclerView.Adapter adapter, View view, int position) {
        hovering = true;
        hoverPosition = position;
        listener.onHoverStart(adapter, view, position);
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        // An up or cancel seen here ends the session and returns false, so that event is not
        // claimed.
        if (hovering && isEnd(e)) {
            end();
            return false;
        }
        return hovering;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        if (!hovering) {
            return;
        }
        if (isEnd(e)) {
            end();
            return;
        }
        if (e.getActionMasked() == MotionEvent.ACTION_MOVE) {
            View child = rv.findChildViewUnder(e.getX(), e.getY());
            // Gaps between items and points the listener rejects keep the previous position.
            if (child == null || !listener.isPointInsideSticker(child, e)) {
                return;
            }
            int position = rv.getChildAdapterPosition(child);
            if (position != RecyclerView.NO_POSITION && position != hoverPosition) {
                hoverPosition = position;
                listener.onHoverItemUpdate(rv, child, position);
            }
        }
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    private static boolean isEnd(MotionEvent e) {
        int action = e.getActionMasked();
        return action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL;
    }

    /**
     * Both fields are reset before onHoverEnd, so the listener sees the session already over.
     */
    private void end() {
        hovering = false;
        hoverPosition = RecyclerView.NO_POSITION;
        listener.onHoverEnd();
    }
}
