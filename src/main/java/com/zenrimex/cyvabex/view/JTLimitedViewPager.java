package com.zenrimex.cyvabex.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that swiping cannot take below minPage; the pages before it are reached only
 * through setCurrentItem.
 */
public class JTLimitedViewPager extends ViewPager {

    private int minPage;
    private boolean dragging;

    public JTLimitedViewPager(Context context) {
        this(context, null);
    }

    public JTLimitedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (dragging && position < minPage) {
                    setCurrentItem(minPage);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // A swipe stays "dragging" while it settles, so the page it lands on is checked.
                if (state == SCROLL_STATE_DRAGGING) {
                    dragging = true;
                } else if (state == SCROLL_STATE_IDLE) {
                    dragging = false;
                }
            }
        });
    }

    public void setMinPage(int minPage) {
        this.minPage = minPage;
    }
}
