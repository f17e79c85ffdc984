/*
 * Text view that draws a count badge: setBadgeCount caps the text at "99+". Whenever the size or
 * the background colour changes, the background is rebuilt as a circle for short text or a rounded
 * pill for longer text. init centres the text, picks a default colour and sets horizontal padding
 * that includes diffWH. The pill drawable insets its rectangle by that same diffWH, so the pill is
 * narrower than the view.
 */
package com.zenrimex.cyvabex.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.cyvabex.R;

/**
 * Draw Badge
 */
public class BadgeView extends AppCompatTextView {

    public BadgeView(Context context) {
        this(context, null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BadgeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Fill colour shared by both background shapes; it starts as condition_fail_text_color and is
     * replaced through setBackgroundColor.
     */
    public int backgroundColor;
    /**
     * Horizontal inset, in pixels, between the view's edges and the pill shape; it is also added
     * to the padding so the text stays clear of the narrowed shape.
     */
    public int diffWH;

    public final void init() {
        setGravity(Gravity.CENTER);
        backgroundColor = ContextCompat.getColor(getContext(), R.color.condition_fail_text_color);
        // 3.5 dp is truncated to whole pixels and then doubled: density 3 gives (int) 10.5 = 10,
        // so 20 px.
        int paddingLeftRight = (int) (3.5f * getContext().getResources().getDisplayMetrics().density) * 2;
        float rawWidth = getTextSize();
        float target = (rawWidth / 4);
        // This is half the gap between the text size and a quarter of it, which is 3/8 of the text
        // size. A 32 px text size gives |32 - 8| / 2 = 12, so each side gets 20 + 12 = 32 px of
        // padding.
        diffWH = (int) (Math.abs(rawWidth - target) / 2);
        paddingLeftRight += diffWH;
        setPadding(paddingLeftRight, 0, paddingLeftRight, 0);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Both shapes depend on the view's width and height, so the background is rebuilt on every
        // size change.
        refreshBackgroundDrawable(w, h);
    }

    public final void refreshBackgroundDrawable(int w, int h) {
        // A zero width or height, as before the first layout, leaves the background as it is;
        // onSizeChanged rebuilds it later.
        if (w > 0 && h > 0) {
            CharSequence charSequence = getText();
            if (charSequence == null) {
                return;
            }
            // Two or more characters, such as "12" or "99+", get the pill; a single character and
            // the empty text get the circle.
            if (charSequence.length() > 1) {
                SemiCircleRectDrawable semiCircleRectDrawable = new SemiCircleRectDrawable();
                setLayerType(View.LAYER_TYPE_SOFTWARE, semiCircleRectDrawable.getPaint());
                semiCircleRectDrawable.getPaint().setColor(backgroundColor);
                setBackground(semiCircleRectDrawable);
            } else {
                ShapeDrawable shapeDrawable = new ShapeDrawable(new OvalShadow());
                setLayerType(View.LAYER_TYPE_SOFTWARE, shapeDrawable.getPaint());
                shapeDrawable.getPaint().setColor(backgroundColor);
                setBackground(shapeDrawable);
            }

        }
    }

    /**
     * Counts from 1 to 99 show as digits, anything above 99 shows "99+", and zero or negative
     * counts clear the text.
     */
    public void setBadgeCount(long count) {
        if (count > 0 && count <= 99) {
            setText(String.valueOf(count));
        } else if (count > 99) {
            setText("99+");
        } else {
            setText("");
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        // Unlike the View default, the colour does not become a plain background. It is stored and
        // the current shape is redrawn with it, or only stored while the view has no size yet.
        this.backgroundColor = color;
        refreshBackgroundDrawable(getWidth(), getHeight());
    }

    /**
     * Ignores the shape's own size and draws a circle centred in the view, with a radius of half
     * the view's height: a 40 x 30 view gets centre (20, 15) and radius 15.
     */
    public class OvalShadow extends OvalShape {
        @Override
        public void draw(Canvas canvas, Paint paint) {
            int viewWidth = BadgeView.this.getWidth();
            int viewHeight = BadgeView.this.getHeight();
            canvas.drawCircle(viewWidth / 2, viewHeight / 2, viewHeight / 2, paint);
        }
    }

    /**
     * Pill shape: a rectangle inset by diffWH on the left and right, with a corner radius of half
     * its bottom edge. That equals half the height when the bounds start at 0, as a view
     * background's do, so both ends are semicircles.
     */
    public class SemiCircleRectDrawable extends Drawable {
        public final Paint mPaint = new Paint();

        public Paint getPaint() {
            return mPaint;
        }

        public SemiCircleRectDrawable() {
            mPaint.setAntiAlias(true);
        }

        @Override
        public void setBounds(int left, int top, int right, int bottom) {
            super.setBounds(left, top, right, bottom);
            if (rectF == null) {
                rectF = new RectF(left + diffWH, top, right - diffWH, bottom);
            } else {
                rectF.set(left + diffWH, top, right - diffWH, bottom);
            }
        }

        public RectF rectF;

        @Override
        public void draw(Canvas canvas) {
            float radius = (float) (rectF.bottom * 0.5);
            canvas.drawRoundRect(rectF, radius, radius, mPaint);
        }

        @Override
        public void setAlpha(int alpha) {
            mPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            mPaint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSPARENT;
        }
    }

}
