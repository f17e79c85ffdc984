/*
 * Shows three indicators that pulse forever, each scaling between 1x and 1.5x and back, started
 * one after another. startAnimations builds the animations once and starts them. Detaching cancels
 * them and reattaching restarts any that are not running. Nothing runs on attach until
 * startAnimations has been called. Indicator height follows the view height.
 */
package com.zenrimex.cyvabex.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cyvabex.kids.android.R;

/**
 * 加载的小动画
 *
 */
public class LoadingView extends FrameLayout {

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = View.inflate(context, R.layout.layout_loading_view, this);
        indicators[0] = view.findViewById(R.id.v1);
        indicators[1] = view.findViewById(R.id.v2);
        indicators[2] = view.findViewById(R.id.v3);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Two thirds of the height less one: h=100 gives 99*2/3=66, and h=0 gives -0.67, which
        // truncates to 0.
        int indicatorHeight = (int) (((h - 1) * 2f) / 3f);
        for (View indicator : indicators) {
            // A layout lacking one of the ids leaves that slot null, and it is skipped here.
            if (indicator == null) {
                continue;
            }
            ViewGroup.LayoutParams params = indicator.getLayoutParams();
            params.height = indicatorHeight;
            indicator.setLayoutParams(params);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (animators != null) {
            for (AnimatorSet set : animators) {
                // cancel leaves a set not started, so every set cancelled on detach starts again
                // here.
                if (!set.isStarted()) {
                    set.start();
                }
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animators != null) {
            for (AnimatorSet set : animators) {
                set.cancel();
            }
        }
        super.onDetachedFromWindow();
    }

    public final void startAnimations() {
        // Later calls return at once, so the animations are built only once.
        if (animators != null) {
            return;
        }
        animators = new AnimatorSet[3];
        for (int i = 0; i < 3; i++) {
            View target = indicators[i];
            ValueAnimator valueAnimatorX = ObjectAnimator.ofFloat(target, "scaleX", 1.0f, 1.5f);
            valueAnimatorX.setRepeatMode(ValueAnimator.REVERSE);
            valueAnimatorX.setRepeatCount(ValueAnimator.INFINITE);
            ValueAnimator valueAnimatorY = ObjectAnimator.ofFloat(target, "scaleY", 1.0f, 1.5f);
            valueAnimatorY.setRepeatMode(ValueAnimator.REVERSE);
            valueAnimatorY.setRepeatCount(ValueAnimator.INFINITE);
            animators[i] = new AnimatorSet();
            // Each pulse grows in 600 ms and shrinks back in 600 ms, since the set duration
            // applies to both child animators and REVERSE plays every other repeat backwards.
            animators[i].setDuration(600);
            // Delays of 0, 250 and 500 ms stagger the three indicators.
            animators[i].setStartDelay(delays[i]);
            animators[i].play(valueAnimatorX).with(valueAnimatorY);
            animators[i].start();
        }
    }

    public final View[] indicators = new View[3];

    public final int[] delays = {0, 250, 500};

    public AnimatorSet[] animators;
}
