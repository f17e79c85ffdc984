package com.zenrimex.cyvabex.view;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Told about a press-and-slide over a list's items, as RecyclerViewRolloverTouchListener tracks
 * it: where it starts, each item it moves onto, and its end.
 */
public interface OnHoverListener {
    void onHoverStart(RecyclerView.Adapter adapter, View view, int position);

    void onHoverItemUpdate(RecyclerView view, View originalChild, int position);

    void onHoverEnd();

    /**
     * Whether the event's point lies on the part of the item view that counts.
     */
    boolean isPointInsideSticker(View view, MotionEvent motionEvent);
}
