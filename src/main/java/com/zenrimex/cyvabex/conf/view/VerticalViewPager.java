/*
 * ViewPager that pages along the vertical axis by mirroring touch coordinates before its parent's
 * horizontal paging logic sees them. It pages only while the inherited canSwitch flag allows.
 */
package com.zenrimex.cyvabex.conf.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.zenrimex.cyvabex.view.NoScrollViewPager;

import unnamed.FragmentLoader;

/**
 * A view pager that pages vertically by swapping the touch axes.
 */
public class VerticalViewPager extends NoScrollViewPager {
    /**
     * Both constructors call this; the true argument asks for reverse drawing order of the pages.
     */
    public final void init() {
        // The majority of the magic happens here
        setPageTransformer(true, new FragmentLoader(27));
        // Get rid of the overscroll drawing
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    /**
     * Scales each coordinate onto the other axis: in a 1000 x 2000 view, (250, 1000) becomes (500,
     * 500), and swapping again gives back (250, 1000), so two calls restore the event.
     */
    public final void swapAxes(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        float x = ev.getY() / height * width;
        float y = ev.getX() / width * height;
        ev.setLocation(x, y);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent touchEvent) {
        // The parent judges the swapped coordinates, and the event is swapped back so later
        // handlers get the real position.
        swapAxes(touchEvent);

        boolean intercepted = super.onInterceptTouchEvent(touchEvent);

        swapAxes(touchEvent);

        try {
            // Intercepts only when paging is allowed and the parent pager wants the gesture.
            return canSwitch && intercepted;
        } catch (Exception e) {
            return intercepted;
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent touchEvent) {
        boolean swapped = false;
        try {
            // Here the event stays swapped after the parent handles it; with paging off, touches
            // are not consumed.
            if (canSwitch) {
                swapAxes(touchEvent);
                swapped = true;
                return super.onTouchEvent(touchEvent);
            }
            return false;
        } catch (Exception e) {
            if (!swapped) {
                swapAxes(touchEvent);
            }
            return super.onTouchEvent(touchEvent);
        }
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VerticalViewPager(Context context) {
        super(context);
        init();
    }
}
