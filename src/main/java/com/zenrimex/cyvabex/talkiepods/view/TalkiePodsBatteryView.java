/*
 * Draws a horizontal battery: a rounded outline, a small grey cap on its right, and a fill bar
 * whose width is level percent of the inside. Each setter stores its value and calls invalidate,
 * so the next onDraw uses it.
 */
package com.zenrimex.cyvabex.talkiepods.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * The battery of the connected talkie pods on the details screen: an outline with a cap, filled to
 * the level (0 to 100) in the normal colour, or in the low colour at 20 and below.
 */
public class TalkiePodsBatteryView extends View {

    private static final int LOW_LEVEL = 20;

    private final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int normalColor = Color.rgb(0x4C, 0xAF, 0x50);
    private int lowColor = Color.rgb(0xF4, 0x43, 0x36);
    /**
     * Starts at 0, so a view whose level is never set draws an empty body.
     */
    private int level;

    public TalkiePodsBatteryView(Context context) {
        this(context, null);
    }

    public TalkiePodsBatteryView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        outlinePaint.setStyle(Paint.Style.STROKE);
        // The stroke is 2 dp in pixels; at density 3 it is 6 px.
        outlinePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        outlinePaint.setColor(Color.GRAY);
    }

    public void setNormalColor(int color) {
        normalColor = color;
        invalidate();
    }

    public void setLowColor(int color) {
        lowColor = color;
        invalidate();
    }

    public void setBatteryLevel(int level) {
        // Clamps the level to 0 to 100, so 150 becomes 100 and -5 becomes 0.
        this.level = Math.max(0, Math.min(100, level));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = outlinePaint.getStrokeWidth();
        // The cap takes a tenth of the width. With width 100 and stroke 2, the cap is 10 and
        // bodyRight is 100 - 10 - 1 = 89.
        float capWidth = getWidth() / 10f;
        float bodyRight = getWidth() - capWidth - stroke / 2;
        // The rect is inset by half the stroke, because the stroke is centred on the rect's edge
        // and would otherwise be clipped.
        rect.set(stroke / 2, stroke / 2, bodyRight, getHeight() - stroke / 2);
        canvas.drawRoundRect(rect, stroke, stroke, outlinePaint);
        fillPaint.setColor(Color.GRAY);
        // The cap runs from bodyRight to the full width and covers the middle third of the height.
        canvas.drawRect(bodyRight, getHeight() / 3f, getWidth(), getHeight() * 2 / 3f, fillPaint);
        // A level of 20 uses the low colour, and 21 uses the normal colour.
        fillPaint.setColor(level <= LOW_LEVEL ? lowColor : normalColor);
        float inner = stroke * 1.5f;
        // The fill starts 1.5 strokes in. With stroke 2 and bodyRight 89, inner is 3: at level 100
        // the right edge is 3 + (89 - 6 + 1) = 87, and at level 50 it is 3 + 84 × 0.5 = 45.
        rect.set(inner, inner, inner + (bodyRight - 2 * inner + stroke / 2) * level / 100f, getHeight() - inner);
        canvas.drawRect(rect, fillPaint);
    }
}
