/*
 * Zooms and pans the first child of a FrameLayout. Every touch goes to a scale detector and a
 * gesture detector, whose callbacks drive setScale and setTranslation. Scale is clamped to the
 * range 1 to 3, and each change of scale recomputes the pan limits from the size recorded in
 * onSizeChanged and re-clamps the current offset. The container must hold a child before any of
 * this runs.
 */
package com.zenrimex.cyvabex.ui.media;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;

import unnamed.ScalableClickListener;
import unnamed.ScaleCallback;
import unnamed.GestureCallback;

public class ScalableViewContainer extends FrameLayout {

    public final ScaleGestureDetector scaleGestureDetector;
    public final GestureDetector gestureDetector;

    /**
     * Current zoom factor, starting at 1; the translation limits start at 0, so no panning is
     * possible until the scale grows.
     */
    public float scale = 1;
    public int viewWidth;
    public int viewHeight;
    public float translationX;
    public float translationY;
    public float minTranslationX;
    public float minTranslationY;
    public float maxTranslationX;
    public float maxTranslationY;

    public ScalableClickListener clickListener;

    public ScalableViewContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gestureDetector = new GestureDetector(context, new GestureCallback(this, 9));
        scaleGestureDetector = new ScaleGestureDetector(context, new ScaleCallback(this, 1));
    }

    public ScalableViewContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScalableViewContainer(Context context) {
        this(context, null);
    }

    /**
     * Static entry point that lets code outside the class reach the private setScale.
     */
    public static void applyScale(ScalableViewContainer container, float scale) {
        container.setScale(scale);
    }

    private View getChild() {
        return getChildAt(0);
    }

    public final void resetScale() {
        // 0 is clamped up to 1, so a zoomed view returns to scale 1 with limits of 0, which pulls
        // the child's offset back to 0.
        setScale(0);
    }

    private void setScale(float scale) {
        float oldScale = this.scale;
        if (scale < 1) {
            this.scale = 1;
        } else if (scale > 3) {
            this.scale = 3;
        } else {
            this.scale = scale;
        }

        // Nothing is recomputed when the clamped value equals the old one. Example: a 1000-wide
        // view at scale 2 gets X limits of -500 to 500; going back to scale 1 makes both limits 0
        // and re-clamps the offset to 0.
        if (oldScale != this.scale) {
            // 设置缩放
            getChild().setScaleX(this.scale);
            getChild().setScaleY(this.scale);

            // 设置偏移
            minTranslationX = -viewWidth * (this.scale - 1f) / 2f;
            maxTranslationX = viewWidth * (this.scale - 1f) / 2f;
            minTranslationY = -viewHeight * (this.scale - 1f) / 2f;
            maxTranslationY = viewHeight * (this.scale - 1f) / 2f;
            setTranslation(translationX, translationY);
        }
    }

    /**
     * Each axis is clamped to its own limits before it is applied to the child.
     */
    public final void setTranslation(float translationX, float translationY) {
        if (translationX < minTranslationX) {
            this.translationX = minTranslationX;
        } else if (translationX > maxTranslationX) {
            this.translationX = maxTranslationX;
        } else {
            this.translationX = translationX;
        }

        if (translationY < minTranslationY) {
            this.translationY = minTranslationY;
        } else if (translationY > maxTranslationY) {
            this.translationY = maxTranslationY;
        } else {
            this.translationY = translationY;
        }

        getChild().setTranslationX(this.translationX);
        getChild().setTranslationY(this.translationY);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        scaleGestureDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Returning true consumes every event, so the whole gesture keeps reaching the detectors.
        return true;
    }

    public void setOnScalableViewClickListener(ScalableClickListener listener) {
        this.clickListener = listener;
    }
}
