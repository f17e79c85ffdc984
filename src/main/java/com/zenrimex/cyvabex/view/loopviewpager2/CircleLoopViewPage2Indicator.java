/*
 * Draws count() dots in a row, with the dot at current in blue and the rest grey. setViewPager
 * subscribes to page selections, which reach the dots through setCurrentItem. For a
 * LoopViewPager2Adapter, both the dot count and the selected index come from the adapter's real
 * data, so copy pages map onto the dots they duplicate. The view's width is derived from the count
 * and is recomputed on layout.
 */
package com.zenrimex.cyvabex.view.loopviewpager2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

/**
 * A row of dots, one for each page of a ViewPager2, the current one filled darker. With a looping
 * adapter the two copies count as the pages they show.
 */
public class CircleLoopViewPage2Indicator extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * radius is 3dp and gap is 8dp between dot edges, both fixed at construction.
     */
    private final float radius;
    private final float gap;
    private ViewPager2 viewPager;
    private int current;

    private final ViewPager2.OnPageChangeCallback callback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            setCurrentItem(position);
        }
    };

    public CircleLoopViewPage2Indicator(Context context) {
        this(context, null);
    }

    public CircleLoopViewPage2Indicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        radius = 3 * density;
        gap = 8 * density;
    }

    public void setViewPager(ViewPager2 pager) {
        if (viewPager != null) {
            // Unsubscribes from a previous pager so only the latest one moves the dots.
            viewPager.unregisterOnPageChangeCallback(callback);
        }
        viewPager = pager;
        pager.registerOnPageChangeCallback(callback);
        // The new pager may have a different dot count, and the width depends on it.
        requestLayout();
        invalidate();
    }

    /**
     * Selects the dot of this pager position.
     */
    public void setCurrentItem(int position) {
        RecyclerView.Adapter<?> adapter = viewPager == null ? null : viewPager.getAdapter();
        // Example with 3 looping items: pager positions 0 to 4 map to dots 2, 0, 1, 2, 0.
        current = adapter instanceof LoopViewPager2Adapter ? ((LoopViewPager2Adapter<?, ?>) adapter).getRealPosition(position) : position;
        invalidate();
    }

    private int count() {
        RecyclerView.Adapter<?> adapter = viewPager == null ? null : viewPager.getAdapter();
        if (adapter == null) {
            return 0;
        }
        if (adapter instanceof LoopViewPager2Adapter) {
            // Copies are not counted: 3 items give 3 dots even though the pager has 5 pages.
            return ((LoopViewPager2Adapter<?, ?>) adapter).getData().size();
        }
        return adapter.getItemCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = count();
        // Dots edge to edge plus the gaps between them, plus padding; max stops a negative gap
        // when there are no dots. Example at density 2 with 3 dots: 3*12 + 2*16 = 68px.
        int width = (int) Math.ceil(count * 2 * radius + Math.max(0, count - 1) * gap) + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(2 * radius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = count();
        float cy = getHeight() / 2f;
        // The first centre sits one radius inside the left padding, and each next centre is one
        // diameter plus one gap further along.
        float x = getPaddingLeft() + radius;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == current ? 0xFF1E88E5 : 0xFFBDBDBD);
            canvas.drawCircle(x, cy, radius, paint);
            x += 2 * radius + gap;
        }
    }
}
