/*
 * An image view whose selected state also drives its colour filter, and which can pop into place
 * with a spring. setSelected forwards each change to ProHelper for the filter, and the constructor
 * calls it once so the unselected filter applies from creation.
 */
package com.zenrimex.cyvabex.moment.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.zenrimex.cyvabex.helpers.ProHelper;

import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.SpringAnimation;

public final class MomentLikeView extends AppCompatImageView {

    public MomentLikeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSelected(false);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        ProHelper.getInstance().setLikeViewColorFilter(getContext(), this, selected);
    }

    public final void setSelectedWithAnimation(boolean selected) {
        setSelected(selected);

        // 动画
        SpringAnimation scaleX = new SpringAnimation(this, DynamicAnimation.SCALE_X, 1.0f);
        scaleX.getSpring().setStiffness(500.0f);
        scaleX.getSpring().setDampingRatio(0.49f);
        scaleX.setStartValue(0.0f);
        scaleX.setStartVelocity(0.0f);
        scaleX.start();

        SpringAnimation scaleY = new SpringAnimation(this, DynamicAnimation.SCALE_Y, 1.0f);
        scaleY.getSpring().setStiffness(500.0f);
        scaleY.getSpring().setDampingRatio(0.49f);
        scaleY.setStartValue(0.0f);
        scaleY.setStartVelocity(0.0f);
        scaleY.start();
    }
}
