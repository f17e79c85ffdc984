/*
 * Draws one dot for each page of the attached ViewPager's adapter. The current page's dot uses the
 * colour resolved from R.attr.themeColor and the rest use translucent black. setViewPager
 * registers this view as the pager's page listener, and onPageSelected stores the page and
 * redraws. The count is read from the adapter on each measure and draw, so after the adapter
 * changes, notifyDataSetChanged must be called for the size to follow.
 */
package com.zenrimex.cyvabex.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cyvabex.R;

/**
 * A row of dots, one a page of its ViewPager, the current page's filled in the theme colour; the
 * dots keep a fixed size and spacing, centred in the view.
 */
public class FixedCirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

    private static final int UNSELECTED_COLOR = 0x33000000;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float spacing;
    private final int selectedColor;
    private ViewPager viewPager;
    private int currentPage;

    public FixedCirclePageIndicator(Context context) {
        this(context, null);
    }

    public FixedCirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        radius = 3 * density;
        spacing = 8 * density;
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.themeColor, value, true);
        selectedColor = value.data;
    }

    public void setViewPager(ViewPager pager) {
        if (viewPager != null) {
            // Unhooking from the previous pager stops its page changes from moving these dots.
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = pager;
        pager.addOnPageChangeListener(this);
        currentPage = pager.getCurrentItem();
        notifyDataSetChanged();
    }

    /**
     * Redraws after the pager's adapter gained or lost pages.
     */
    public void notifyDataSetChanged() {
        requestLayout();
        invalidate();
    }

    private int pageCount() {
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        return adapter == null ? 0 : adapter.getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = pageCount();
        // With 3 pages at density 2 (radius 6, spacing 16), the row is 3*12 + 2*16 = 68 plus
        // padding. The extra 1 makes up for the fraction the int cast drops.
        int width = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * radius + Math.max(0, count - 1) * spacing + 1);
        int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * radius + 1);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        int count = pageCount();
        // No pager, no adapter or zero pages draws nothing.
        if (count == 0) {
            return;
        }
        float rowWidth = count * 2 * radius + (count - 1) * spacing;
        // The row is centred and x starts at the first dot's centre. For a 100-wide view and a
        // 68-wide row, x = 16 + 6 = 22.
        float x = (getWidth() - rowWidth) / 2 + radius;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == currentPage ? selectedColor : UNSELECTED_COLOR);
            canvas.drawCircle(x, y, radius, paint);
            x += 2 * radius + spacing;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
