/*
 * Builds a StateListDrawable of GradientDrawable shapes, one per view state, optionally wrapped in
 * a RippleDrawable. Calls follow a pending-state pattern. A state method such as pressed() first
 * commits the previous pending shape through applyState, then opens a new GradientDrawable. Color
 * and stroke calls set values for that pending shape, and build() commits the last one. Shape,
 * radius and ripple settings carry over between states, while color, stroke and gradient colors
 * are reset after each commit.
 */
package com.zenrimex.cyvabex.theme;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;

import android.graphics.drawable.StateListDrawable;

/**
 * 构建填充Drawable的工具类
 */
public class DrawableBuilder implements ViewState {

    /**
     * State set of the shape being built. It is null before the first state method and after each
     * commit.
     */
    public int[] mTempState;

    public Drawable mTempDrawable;

    public int mTempColor;

    public int mShape;

    /**
     * Collects every committed state. Repeated build() calls return or wrap this same instance.
     */
    public final StateListDrawable mStateListDrawable;

    public float mRadius;

    /**
     * When true, the four per-corner radii replace mRadius for every state committed afterwards.
     */
    public boolean hasDiffRadius;
    public float topLeftRadius;

    public float topRightRadius;

    public float bottomLeftRadius;

    public float bottomRightRadius;
    /**
     * When non-null at commit time, replaces mTempColor with a left-to-right gradient.
     */
    public int[] mTempGradientColors;
    public int mRippleColor;
    public int mTempStrokeWidth;
    public int mTempStrokeColor;

    public DrawableBuilder() {
        mStateListDrawable = new StateListDrawable();
    }

    /**
     * Affects only states opened after this call, because newState reads mShape when it creates
     * the pending shape.
     */
    public DrawableBuilder shape(int shape) {
        mShape = shape;
        return this;
    }

    /**
     * Radii are read at commit time, so a radius set after a state method still applies to that
     * state.
     */
    public DrawableBuilder radius(float radius) {
        mRadius = radius;
        return this;
    }

    public DrawableBuilder hasDiffRadius(boolean b) {
        hasDiffRadius = b;
        return this;
    }

    public DrawableBuilder radius(float topLeftRadius, float topRightRadius, float bottomLeftRadius, float bottomRightRadius) {
        this.topLeftRadius = topLeftRadius;
        this.topRightRadius = topRightRadius;
        this.bottomLeftRadius = bottomLeftRadius;
        this.bottomRightRadius = bottomRightRadius;
        return this;
    }

    /**
     * StateListDrawable uses the first added state that matches the view, so the order of state
     * calls sets their priority.
     */
    public DrawableBuilder pressed() {
        newState(STATE_PRESSED);
        return this;
    }

    public DrawableBuilder focused() {
        newState(STATE_FOCUSED);
        return this;
    }

    public DrawableBuilder disabled() {
        newState(STATE_DISABLED);
        return this;
    }

    public DrawableBuilder selected() {
        newState(STATE_SELECTED);
        return this;
    }

    public DrawableBuilder normal() {
        newState(STATE_NORMAL);
        return this;
    }

    public DrawableBuilder color(int color) {
        mTempColor = color;
        return this;
    }

    public DrawableBuilder stroke(int strokeColor, int strokeWidth) {
        mTempStrokeColor = strokeColor;
        mTempStrokeWidth = strokeWidth;
        return this;
    }

    public DrawableBuilder ripple(int rippleColor) {
        this.mRippleColor = rippleColor;
        return this;
    }

    /**
     * Commits the pending state first. With the default ripple color 0 (Color.TRANSPARENT), the
     * plain state list is returned.
     */
    public Drawable build() {
        applyState();
        if (mRippleColor != Color.TRANSPARENT) {
            ColorStateList colorStateList = ColorStateList.valueOf(mRippleColor);

            // With a null mask, the ripple is masked against the state list content.
            return new RippleDrawable(colorStateList, mStateListDrawable, null);
        }
        return mStateListDrawable;
    }

    /**
     * With no pending drawable this only clears the temporary values, so a second build() adds no
     * extra state.
     */
    public final void applyState() {
        if (mTempDrawable != null) {
            applyStateShape();
        }
        resetTemp();
    }

    public final void applyStateShape() {
        if (mTempDrawable instanceof GradientDrawable) {
            GradientDrawable shape = (GradientDrawable) mTempDrawable;
            if (mTempGradientColors != null) {
                shape.setColors(mTempGradientColors);
                shape.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
            } else {
                shape.setColor(mTempColor);
            }
            if (hasDiffRadius) {
                // GradientDrawable takes x/y pairs in top-left, top-right, bottom-right,
                // bottom-left order. Here bottom-right therefore comes before bottom-left,
                // although radius() takes them the other way round.
                shape.setCornerRadii(new float[]{topLeftRadius, topLeftRadius, topRightRadius, topRightRadius, bottomRightRadius, bottomRightRadius,bottomLeftRadius,bottomLeftRadius});
            } else {
                shape.setCornerRadius(mRadius);
            }
            //处理边框
            if (mTempStrokeWidth != 0) {
                shape.setStroke(mTempStrokeWidth, mTempStrokeColor);
            }
        }
        mStateListDrawable.addState(mTempState, mTempDrawable);
    }

    public final void newState(int[] state) {
        applyState();
        mTempState = state;

        // A fresh drawable per state keeps each state's color, corners and stroke independent.
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(mShape);
        mTempDrawable = shape;
    }

    public final void resetTemp() {
        mTempColor = 0;
        mTempState = null;
        mTempDrawable = null;
        mTempStrokeWidth = 0;
        mTempStrokeColor = 0;
        mTempGradientColors = null;
    }
}
