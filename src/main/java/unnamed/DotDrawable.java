package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A menu icon with a notification dot: draws the wrapped icon and, while showDot is set, a small
 * filled circle at its top right corner (the user center's settings item).
 */
public final class DotDrawable extends Drawable {

    public final Drawable icon;
    public final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public boolean showDot;

    public DotDrawable(Drawable icon, int dotColor) {
        this.icon = icon;
        dotPaint.setColor(dotColor);
    }

    @Override
    public void draw(Canvas canvas) {
        icon.draw(canvas);
        if (showDot) {
            Rect bounds = getBounds();
            float radius = Math.min(bounds.width(), bounds.height()) / 8f;
            canvas.drawCircle(bounds.right - radius, bounds.top + radius, radius, dotPaint);
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        icon.setBounds(bounds);
    }

    @Override
    public int getIntrinsicWidth() {
        return icon.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return icon.getIntrinsicHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        icon.setAlpha(alpha);
        dotPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        icon.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return android.graphics.PixelFormat.TRANSLUCENT;
    }
}
