package com.zenrimex.cyvabex.moment.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.zenrimex.cyvabex.helpers.ProHelper;

import unnamed.ViewSpringAnimation;

public final class MomentLikeView extends AppCompatImageView {

    public MomentLikeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Called here so the color filter from ProHelper is applied before the first selection
        // change.
        setSelected(false);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        ProHelper.getInstance().setLikeViewColorFilter(getContext(), this, selected);
    }

    public final void setSelectedWithAnimation(boolean selected) {
        // Goes through the override, so the color filter follows the new state before the
        // animation starts.
        setSelected(selected);

        // 动画
        ViewSpringAnimation scaleX = new ViewSpringAnimation(this, ViewSpringAnimation.SCALE_X, 1.0f);
        scaleX.spring.setStiffness(500.0f);
        scaleX.spring.setDampingRatio(0.49f);
        // An explicit start value makes every call grow from zero, even if an earlier animation is
        // still running.
        scaleX.value = 0.0f;
        scaleX.startValueIsSet = true;
        scaleX.velocity = 0.0f;
        scaleX.start();

        ViewSpringAnimation scaleY = new ViewSpringAnimation(this, ViewSpringAnimation.SCALE_Y, 1.0f);
        scaleY.spring.setStiffness(500.0f);
        scaleY.spring.setDampingRatio(0.49f);
        scaleY.value = 0.0f;
        scaleY.startValueIsSet = true;
        scaleY.velocity = 0.0f;
        scaleY.start();
    }
}
