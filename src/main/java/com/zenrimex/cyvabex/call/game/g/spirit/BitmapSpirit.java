/*
 * Holds a bitmap that is drawn scaled to fill the spirit's current rectangle, with filtering for
 * smoother scaling.
 */
package com.zenrimex.cyvabex.call.game.g.spirit;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/** Draws a bitmap stretched over its rectangle. */
public class BitmapSpirit extends AbstractSpirit {

    public Bitmap mBitmap;
    public final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public Bitmap getBitmap() {
        return mBitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    @Override
    public void draw(Canvas canvas) {
        // A missing or recycled bitmap, or an empty or negative size, draws nothing, since a
        // recycled bitmap cannot be drawn.
        if (mBitmap == null || mBitmap.isRecycled() || mWidth <= 0 || mHeight <= 0) {
            return;
        }
        canvas.drawBitmap(mBitmap, null, getRectF(), mPaint);
    }
}
