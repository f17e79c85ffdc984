package com.zenrimex.cyvabex.doodle;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

/**
 * The paints of the doodle: 0 the brush of a path, 1 the eraser (clears what is under it),
 * 2 the outline of a rectangle or oval, 3 an arrow (its head is filled). Width and color are set
 * by the caller.
 */
public final class PaintFactory {
    private PaintFactory() {
    }

    public static Paint create(int type) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStyle(type == 3 ? Paint.Style.FILL_AND_STROKE : Paint.Style.STROKE);
        if (type == 1) {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }
        return paint;
    }
}
