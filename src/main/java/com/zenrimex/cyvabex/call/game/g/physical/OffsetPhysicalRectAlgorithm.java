package com.zenrimex.cyvabex.call.game.g.physical;

import android.graphics.RectF;

import com.zenrimex.cyvabex.call.game.g.spirit.AbstractSpirit;

/**
 * The spirit's bounds with each edge moved by a fixed offset: (8, 0, -8, -8) narrows it by 8 on
 * the left and right and raises the bottom by 8.
 */
public class OffsetPhysicalRectAlgorithm implements PhysicalRectAlgorithm {

    public final float mLeft;
    public final float mTop;
    public final float mRight;
    public final float mBottom;

    public OffsetPhysicalRectAlgorithm(float left, float top, float right, float bottom) {
        mLeft = left;
        mTop = top;
        mRight = right;
        mBottom = bottom;
    }

    @Override
    public RectF getPhysicalRectF(AbstractSpirit spirit) {
        return new RectF(spirit.getX() + mLeft, spirit.getY() + mTop,
                spirit.getRight() + mRight, spirit.getBottom() + mBottom);
    }
}
