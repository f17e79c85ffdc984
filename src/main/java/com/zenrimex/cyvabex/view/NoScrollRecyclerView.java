/*
 * RecyclerView whose touch scrolling can be switched off at runtime through canScroll, by refusing
 * touch events instead of changing the layout manager.
 */
package com.zenrimex.cyvabex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class NoScrollRecyclerView extends RecyclerView {

    /**
     * Read on every touch event, so a change takes effect from the next event; scrolling is
     * allowed by default.
     */
    public boolean canScroll = true;

    public NoScrollRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public NoScrollRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NoScrollRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            // The && short-circuits: when scrolling is off, the superclass never sees the event,
            // so no drag can start, and any exception it throws is reported as not intercepted.
            return canScroll && super.onInterceptTouchEvent(ev);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        try {
            return canScroll && super.onTouchEvent(e);
        } catch (Exception e1) {
            return false;
        }
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        this.canScroll = scrollEnabled;
    }
}
