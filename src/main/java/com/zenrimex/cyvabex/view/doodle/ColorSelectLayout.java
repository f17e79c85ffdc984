/*
 * Fills a horizontal row with one circular view for each colour resource, each wired to the shared
 * ColorSelectListener. A click reports the colour, and a long click reports the colour with the
 * dot's screen centre. initColors can be called again because it clears the row before rebuilding
 * it.
 */
package com.zenrimex.cyvabex.view.doodle;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

/**
 * One page of the doodle palette: a row of colour dots. A tap picks a colour; a long press asks for
 * the custom colour selector at the dot.
 */
public class ColorSelectLayout extends LinearLayout {

    private ColorSelectViewPagerLayout.ColorSelectListener colorListener;
    private int pageIndex;

    public ColorSelectLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /**
     * Builds a dot a colour resource; a call style (doodleStyle 1, 3 and 4) gets smaller dots.
     */
    public void initColors(int[] colorResIds, int doodleStyle) {
        // Clears earlier dots, so a second call replaces the page instead of appending to it.
        removeAllViews();
        float density = getResources().getDisplayMetrics().density;
        // Styles 0 and 2 get 28dp dots and every other value gets 22dp; at density 3 that is 84px
        // or 66px.
        int size = Math.round((doodleStyle == 0 || doodleStyle == 2 ? 28 : 22) * density);
        for (int resId : colorResIds) {
            // Resolved once here; each lambda below captures its own dot's colour.
            int color = ContextCompat.getColor(getContext(), resId);
            View dot = new View(getContext());
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(color);
            // A thin translucent black outline of 1dp around each dot.
            circle.setStroke(Math.round(density), 0x33000000);
            dot.setBackground(circle);
            dot.setOnClickListener(v -> {
                if (colorListener != null) {
                    colorListener.onColorSelected(color);
                }
            });
            dot.setOnLongClickListener(v -> {
                if (colorListener == null) {
                    // Without a listener the long press is left unhandled.
                    return false;
                }
                int[] location = new int[2];
                v.getLocationOnScreen(location);
                // The dot's centre in screen coordinates: its screen origin plus half its size.
                colorListener.onLongPress(color, new Point(location[0] + v.getWidth() / 2, location[1] + v.getHeight() / 2));
                return true;
            });
            LinearLayout cell = new LinearLayout(getContext());
            cell.setGravity(Gravity.CENTER);
            cell.addView(dot, new LayoutParams(size, size));
            // Width 0 with weight 1 splits the row equally, so each colour gets the same slot
            // whatever the count.
            addView(cell, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    public void setColorListener(ColorSelectViewPagerLayout.ColorSelectListener colorListener) {
        this.colorListener = colorListener;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }
}
