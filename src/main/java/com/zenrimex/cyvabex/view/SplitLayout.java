package com.zenrimex.cyvabex.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Two panes (the call's peer and self views) side by side, or one above the other when the layout
 * is vertical, split at a fraction of the length: the first pane takes the fraction, the second the
 * rest. Swapped puts the second pane first. With dragging on and the split enabled, dragging moves
 * the split and reports each new fraction; a divider drawable can mark the split.
 */
public class SplitLayout extends LinearLayout {

    public interface OnDownListener {
        void onDown(View view);
    }

    public interface SplitFractionCallback {
        void onSplitFraction(float fraction);
    }

    private float splitFraction = 0.5f;
    private boolean swapped;
    private boolean draggingEnabled;
    private boolean splitEnabled = true;
    private boolean dragging;
    private Drawable dividerDrawable;
    private OnDownListener onDownListener;
    private SplitFractionCallback splitFractionCallback;
    private ValueAnimator animator;

    public SplitLayout(Context context) {
        super(context);
    }

    public SplitLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isSwapped() {
        return swapped;
    }

    public void setDraggingEnable(boolean enabled) {
        draggingEnabled = enabled;
    }

    public void setEnabledSplit(boolean enabled) {
        splitEnabled = enabled;
    }

    public void setOnDownListener(OnDownListener listener) {
        onDownListener = listener;
    }

    public void setSplitFractionCallback(SplitFractionCallback callback) {
        splitFractionCallback = callback;
    }

    /**
     * Drops the down listener (the split callback stays: it follows the fractions).
     */
    public void resetSplitListeners() {
        onDownListener = null;
    }

    public void showDivider() {
        if (dividerDrawable != null) {
            setDividerDrawable(dividerDrawable);
        }
        setShowDividers(SHOW_DIVIDER_MIDDLE);
    }

    public void resetDivider() {
        setShowDividers(SHOW_DIVIDER_NONE);
    }

    public void setSplitFraction(float fraction) {
        splitFraction = Math.max(0f, Math.min(1f, fraction));
        applyWeights();
    }

    /**
     * Moves the split to the side given (1: swapped, 0: not) and to fraction, after startDelay ms;
     * divider becomes the split's divider drawable.
     */
    public void animateSplit(int side, Drawable divider, int startDelay, float fraction) {
        dividerDrawable = divider;
        if (divider != null) {
            setDividerDrawable(divider);
        }
        boolean toSwapped = side == 1;
        if (toSwapped != swapped && getChildCount() == 2) {
            View first = getChildAt(0);
            removeViewAt(0);
            addView(first);
        }
        swapped = toSwapped;
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(splitFraction, fraction);
        animator.setStartDelay(startDelay);
        animator.addUpdateListener(a -> setSplitFraction((Float) a.getAnimatedValue()));
        animator.start();
    }

    private void applyWeights() {
        if (getChildCount() < 2) {
            return;
        }
        setWeight(getChildAt(0), splitFraction);
        setWeight(getChildAt(1), 1f - splitFraction);
        requestLayout();
    }

    private void setWeight(View child, float weight) {
        LayoutParams params = (LayoutParams) child.getLayoutParams();
        if (getOrientation() == HORIZONTAL) {
            params.width = 0;
        } else {
            params.height = 0;
        }
        params.weight = weight;
        child.setLayoutParams(params);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            if (onDownListener != null) {
                onDownListener.onDown(this);
            }
            dragging = draggingEnabled && splitEnabled && getChildCount() == 2;
        }
        return dragging && ev.getActionMasked() == MotionEvent.ACTION_MOVE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            return super.onTouchEvent(ev);
        }
        int length = getOrientation() == HORIZONTAL ? getWidth() : getHeight();
        float position = getOrientation() == HORIZONTAL ? ev.getX() : ev.getY();
        if (length > 0) {
            setSplitFraction(position / length);
            if (splitFractionCallback != null) {
                splitFractionCallback.onSplitFraction(splitFraction);
            }
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            dragging = false;
        }
        return true;
    }
}
