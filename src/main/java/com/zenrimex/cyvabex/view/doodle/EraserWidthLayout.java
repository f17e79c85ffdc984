package com.zenrimex.cyvabex.view.doodle;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

/**
 * The eraser widths of the doodle, as the brush widths but drawn as hollow circles.
 */
public class EraserWidthLayout extends PaintWidthLayout {

    public EraserWidthLayout(Context context) {
        this(context, null);
    }

    public EraserWidthLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected GradientDrawable dotDrawable() {
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setStroke(Math.round(getResources().getDisplayMetrics().density), 0xFFFFFFFF);
        return dot;
    }
}
