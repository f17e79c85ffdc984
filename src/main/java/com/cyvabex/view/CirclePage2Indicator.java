/*
 * Draws one dot per page of the attached pager's adapter and highlights the dot at currentItem.
 * The registered callback keeps currentItem in step with the pager, and each change asks for a
 * redraw. The page count is read from the adapter at each measure and draw. With no pager or
 * adapter, nothing is drawn and the wanted size is only the padding.
 */
package com.cyvabex.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

/**
 * The dots under a ViewPager2: one a page, the current one filled dark, the others light; it
 * follows the pager's page changes.
 */
public class CirclePage2Indicator extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float gap;
    private ViewPager2 viewPager;
    private int currentItem;

    /**
     * Held in a field so the same instance can be unregistered when another pager is attached.
     */
    private final ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            setCurrentItem(position);
        }
    };

    public CirclePage2Indicator(Context context) {
        this(context, null);
    }

    public CirclePage2Indicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Sizes in dp turned into pixels. At density 2 the radius is 6px and the gap between dots
        // is 16px.
        radius = 3 * density;
        gap = 8 * density;
    }

    public void setViewPager(ViewPager2 pager) {
        if (viewPager != null) {
            // Unregisters from the previous pager so its page changes stop moving these dots.
            viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
        }
        viewPager = pager;
        if (pager != null) {
            pager.registerOnPageChangeCallback(pageChangeCallback);
            // Starts from the pager's current page, because the callback only reports selections.
            currentItem = pager.getCurrentItem();
        }
        invalidate();
    }

    public void setCurrentItem(int item) {
        currentItem = item;
        invalidate();
    }

    private int getCount() {
        RecyclerView.Adapter<?> adapter = viewPager == null ? null : viewPager.getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getCount();
        // For 3 pages at radius 6 and gap 16, the width is 3*12 + 2*16 = 68px plus padding. The
        // max keeps zero pages from giving a negative gap.
        int width = (int) (count * radius * 2 + Math.max(0, count - 1) * gap) + getPaddingLeft() + getPaddingRight();
        int height = (int) (radius * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getCount();
        if (count == 0) {
            return;
        }
        float total = count * radius * 2 + (count - 1) * gap;
        // Centre of the first dot: the run of dots is centred in the view, then shifted by one
        // radius. For a width of 100 and a run of 68, x = 16 + 6 = 22.
        float x = (getWidth() - total) / 2 + radius;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            // When currentItem is outside 0..count-1, every dot is light.
            paint.setColor(i == currentItem ? Color.DKGRAY : Color.LTGRAY);
            canvas.drawCircle(x, y, radius, paint);
            x += radius * 2 + gap;
        }
    }
}
