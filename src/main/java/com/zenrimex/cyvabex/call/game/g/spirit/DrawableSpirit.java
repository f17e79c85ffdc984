package com.zenrimex.cyvabex.call.game.g.spirit;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/** Draws a Drawable over its rectangle (the stand-in shape when a bitmap is missing). */
public class DrawableSpirit extends AbstractSpirit {

    public final Drawable mDrawable;

    public DrawableSpirit(Drawable drawable) {
        mDrawable = drawable;
    }

    @Override
    public void draw(Canvas canvas) {
        if (mDrawable == null || mWidth <= 0 || mHeight <= 0) {
            return;
        }
        mDrawable.setBounds(Math.round(mX), Math.round(mY), Math.round(getRight()), Math.round(getBottom()));
        mDrawable.draw(canvas);
    }
}
