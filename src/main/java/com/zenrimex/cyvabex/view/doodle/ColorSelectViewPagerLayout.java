package com.zenrimex.cyvabex.view.doodle;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

/**
 * The doodle palette: a preview of the current colour, then the colour pages to swipe through.
 */
public class ColorSelectViewPagerLayout extends LinearLayout {

    public interface ColorSelectListener {
        void onColorSelected(int color);

        /**
         * A long press on a colour; point is the dot's centre on screen.
         */
        void onLongPress(int color, Point point);
    }

    private final ColorSelectPagerAdapter adapter = new ColorSelectPagerAdapter();
    private final GradientDrawable preview = new GradientDrawable();

    public ColorSelectViewPagerLayout(Context context) {
        this(context, null);
    }

    public ColorSelectViewPagerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        float density = getResources().getDisplayMetrics().density;
        int previewSize = Math.round(32 * density);
        preview.setShape(GradientDrawable.OVAL);
        preview.setStroke(Math.round(2 * density), 0xFFFFFFFF);
        View previewView = new View(context);
        previewView.setBackground(preview);
        LayoutParams previewParams = new LayoutParams(previewSize, previewSize);
        previewParams.setMarginStart(Math.round(8 * density));
        previewParams.setMarginEnd(Math.round(8 * density));
        addView(previewView, previewParams);
        ViewPager pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        pager.setAdapter(adapter);
        addView(pager, new LayoutParams(0, Math.round(48 * density), 1));
    }

    public void setColorListener(ColorSelectListener listener) {
        adapter.setColorListener(listener);
    }

    /**
     * The style the pages built from now on take (see ColorSelectLayout.initColors).
     */
    public void setDoodleStyle(int doodleStyle) {
        adapter.setDoodleStyle(doodleStyle);
    }

    /**
     * Shows color as the current one.
     */
    public void tintPreview(int color) {
        preview.setColor(color);
    }
}
