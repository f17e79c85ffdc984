/*
 * Builds one 40dp cell for each entry of WIDTHS, each holding a centred dot sized from its width.
 * It keeps each cell's ring background so setSelectedIndex can restyle all the rings together. A
 * click on a cell selects it first and then reports its width value. Calling setSelectedIndex
 * directly changes the rings without notifying the listener.
 */
package com.zenrimex.cyvabex.view.doodle;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * The brush widths of the doodle: five dots, as wide as the stroke each draws (4 to 36), the
 * selected one ringed. A tap selects a width and reports it.
 */
public class PaintWidthLayout extends LinearLayout {

    public interface WidthSelectListener {
        void onWidthSelected(int width);
    }

    public static final int[] WIDTHS = {4, 12, 20, 28, 36};

    public WidthSelectListener widthSelectListener;
    /**
     * The cells' backgrounds, in the same order as WIDTHS; only their stroke is changed after
     * construction.
     */
    private final GradientDrawable[] rings = new GradientDrawable[WIDTHS.length];
    /**
     * -1 means nothing is selected, and the rings have no stroke until setSelectedIndex first
     * runs.
     */
    private int selectedIndex = -1;
    private int doodleStyle;

    public PaintWidthLayout(Context context) {
        this(context, null);
    }

    public PaintWidthLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < WIDTHS.length; i++) {
            // Copy for the click lambda, which needs an effectively final index.
            int index = i;
            FrameLayout cell = new FrameLayout(context);
            GradientDrawable ring = new GradientDrawable();
            ring.setShape(GradientDrawable.OVAL);
            rings[i] = ring;
            cell.setBackground(ring);
            View dot = new View(context);
            // Called during the constructor, so a subclass override runs before that subclass's
            // own fields are initialised.
            dot.setBackground(dotDrawable());
            // The dot diameter in dp is width/2 + 2: 4 gives 4dp, 20 gives 12dp and 36 gives 20dp,
            // all inside the 40dp cell.
            int dotSize = Math.round((WIDTHS[i] / 2f + 2) * density);
            cell.addView(dot, new FrameLayout.LayoutParams(dotSize, dotSize, Gravity.CENTER));
            cell.setOnClickListener(v -> {
                setSelectedIndex(index);
                if (widthSelectListener != null) {
                    widthSelectListener.onWidthSelected(WIDTHS[index]);
                }
            });
            int cellSize = Math.round(40 * density);
            addView(cell, new LayoutParams(cellSize, cellSize));
        }
    }

    /**
     * The look of a width's dot: a filled circle for the brush.
     */
    protected GradientDrawable dotDrawable() {
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(0xFFFFFFFF);
        return dot;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
        int stroke = Math.round(2 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < rings.length; i++) {
            // Every ring gets the same stroke width and is transparent unless selected; an index
            // outside 0 to 4 leaves all rings invisible.
            rings[i].setStroke(stroke, i == selectedIndex ? 0xFFFFFFFF : 0x00000000);
        }
    }

    public void setDoodleStyle(int doodleStyle) {
        this.doodleStyle = doodleStyle;
    }
}
