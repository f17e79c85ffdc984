/*
 * One flag gates both touch hooks. While it is false neither hook calls NestedScrollView, so the
 * view neither intercepts its children's touches nor scrolls on a drag.
 */
package com.zenrimex.cyvabex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

/**
 * A NestedScrollView whose scrolling by touch can be turned off.
 */
public class JTNoScrollNestedScrollView extends NestedScrollView {

    /**
     * Starts true, so the view scrolls normally until setScrollEnabled(false).
     */
    private boolean scrollEnabled = true;

    public JTNoScrollNestedScrollView(Context context) {
        this(context, null);
    }

    public JTNoScrollNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollEnabled(boolean enabled) {
        scrollEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Short-circuits: with scrolling off, super never sees the event.
        return scrollEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollEnabled && super.onTouchEvent(ev);
    }
}
