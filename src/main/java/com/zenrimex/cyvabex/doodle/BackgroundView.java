package com.zenrimex.cyvabex.doodle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;

import unnamed.DisplayMetricsHelper;
import unnamed.ThemeUtils;

/**
 * The doodle's bottom layer (DoodleLayout.backgroundView): a square bitmap of the canvas length
 * holding the background colour or image, under the strokes and the objects.
 */
public class BackgroundView extends View {

    public final int canvasLength;
    public final Bitmap sharedBitmap;
    public final Canvas canvas;
    public int backgroundColor;
    public boolean displayOffsetEnabled;

    public BackgroundView(Context context, int canvasLength) {
        super(context);
        this.canvasLength = canvasLength;
        sharedBitmap = Bitmap.createBitmap(canvasLength, canvasLength, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(sharedBitmap);
    }

    public Bitmap getSharedBitmap() {
        return sharedBitmap;
    }

    public void setDisplayOffsetEnabled(boolean enabled) {
        displayOffsetEnabled = enabled;
    }

    /** Fills the layer with the colour (the view itself keeps no background drawable). */
    @Override
    public void setBackgroundColor(int color) {
        backgroundColor = color;
        canvas.drawColor(color, PorterDuff.Mode.SRC);
        invalidate();
    }

    /**
     * Draws the image over the whole layer. The caller may recycle its bitmap afterwards: the
     * layer keeps only the pixels.
     */
    public void setBackgroundBitmap(Bitmap bitmap) {
        canvas.drawColor(backgroundColor, PorterDuff.Mode.SRC);
        canvas.drawBitmap(bitmap, null, new Rect(0, 0, canvasLength, canvasLength), null);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas viewCanvas) {
        super.onDraw(viewCanvas);
        viewCanvas.drawBitmap(sharedBitmap, 0f, 0f, null);
    }

    /** Centres a canvas larger than the short screen side, as DoodleObjectView does. */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (displayOffsetEnabled) {
            DisplayMetrics dm = DisplayMetricsHelper.getDisplayMetrics(getContext());
            int minDisplaySize = Math.min(dm.widthPixels, dm.heightPixels);
            if (canvasLength > minDisplaySize) {
                int offset = -(canvasLength - minDisplaySize) / 2;
                if (ThemeUtils.isLandscape(getContext())) {
                    setTop(offset);
                } else {
                    setLeft(offset);
                }
            }
        }
    }
}
