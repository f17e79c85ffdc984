/*
 * Places a three-stop gradient bar inside this overlay at a given screen point, then turns the
 * horizontal position of touches on the bar into a colour. showGradientSelectorView must run
 * first. It sets the bar rectangle, the gradient shader and the base colour that onTouchEvent
 * blends from and onDraw paints. Until then the bar is empty and touches fall through to the
 * default handling. The knob position (fraction) is shared by touch handling and drawing, and only
 * ACTION_UP hands the colour to the listener.
 */
package com.zenrimex.cyvabex.view.doodle;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.graphics.ColorUtils;

/**
 * The custom colour selector: a bar from white through a base colour to black, shown where the
 * long press was. Sliding along it picks a shade; lifting the finger reports it.
 */
public class ColorSelectCustomLayout extends FrameLayout {

    public interface OnColorChangeListener {
        void onColorFinish(int color);
    }

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint knobPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bar = new RectF();
    private OnColorChangeListener listener;
    private int baseColor = Color.RED;
    private int currentColor = Color.RED;
    /**
     * Position of the knob along the bar, 0 at the white end and 1 at the black end; 0.5 gives the
     * unchanged base colour.
     */
    private float fraction = 0.5f;

    public ColorSelectCustomLayout(Context context) {
        this(context, null);
    }

    public ColorSelectCustomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A ViewGroup skips onDraw by default; without this the bar and knob would never be
        // painted.
        setWillNotDraw(false);
        knobPaint.setStyle(Paint.Style.STROKE);
        knobPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        knobPaint.setColor(Color.WHITE);
    }

    public void setOnColorChangeListener(OnColorChangeListener listener) {
        this.listener = listener;
    }

    public int getCurrentColor() {
        return currentColor;
    }

    /**
     * Shows the bar for color, centred on point (screen coordinates) as far as the view allows.
     */
    public void showGradientSelectorView(int color, Point point) {
        baseColor = color;
        currentColor = color;
        fraction = 0.5f;
        int[] location = new int[2];
        getLocationOnScreen(location);
        float density = getResources().getDisplayMetrics().density;
        // Half the bar is 140dp, or half this view if that is narrower. Example at density 2 in a
        // 1080px view: halfWidth is 280, and a touch at local x 100 gives cx = max(280, min(800,
        // 100)) = 280, so the bar spans 0 to 560 and stays inside the view.
        float halfWidth = Math.min(140 * density, getWidth() / 2f);
        float halfHeight = 14 * density;
        // The screen point is made local by subtracting this view's screen position before
        // clamping.
        float cx = Math.max(halfWidth, Math.min(getWidth() - halfWidth, point.x - location[0]));
        float cy = Math.max(halfHeight, Math.min(getHeight() - halfHeight, point.y - location[1]));
        bar.set(cx - halfWidth, cy - halfHeight, cx + halfWidth, cy + halfHeight);
        // The gradient spans the bar's own edges: white at bar.left, the base colour in the middle
        // and black at bar.right, matching the blend in onTouchEvent.
        barPaint.setShader(new LinearGradient(bar.left, 0, bar.right, 0,
                new int[]{Color.WHITE, baseColor, Color.BLACK}, null, Shader.TileMode.CLAMP));
        setVisibility(VISIBLE);
        invalidate();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bar.isEmpty()) {
            return super.onTouchEvent(event);
        }
        // Touches beyond either end clamp to 0 or 1, so dragging past the bar keeps pure white or
        // pure black.
        fraction = Math.max(0f, Math.min(1f, (event.getX() - bar.left) / bar.width()));
        // The left half blends white to base and the right half base to black; fraction 0.25 gives
        // an even mix of white and base, 0.75 an even mix of base and black.
        currentColor = fraction < 0.5f
                ? ColorUtils.blendARGB(Color.WHITE, baseColor, fraction * 2)
                : ColorUtils.blendARGB(baseColor, Color.BLACK, (fraction - 0.5f) * 2);
        invalidate();
        if (event.getActionMasked() == MotionEvent.ACTION_UP && listener != null) {
            listener.onColorFinish(currentColor);
        }
        // Consuming every event, including ACTION_DOWN, keeps the moves and the final ACTION_UP
        // coming to this view.
        return true;
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        if (bar.isEmpty()) {
            return;
        }
        float radius = bar.height() / 2;
        canvas.drawRoundRect(bar, radius, radius, barPaint);
        // The knob is a hollow ring as tall as the bar, centred at the same fraction the colour
        // was computed from.
        canvas.drawCircle(bar.left + fraction * bar.width(), bar.centerY(), radius, knobPaint);
    }
}
