package com.zenrimex.cyvabex.call.game.gamesanta;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.zenrimex.cyvabex.call.game.g.BitmapProvider;
import com.zenrimex.cyvabex.call.game.g.spirit.AbstractSpirit;

/**
 * The flying Santa (red or blue): its body bitmap with a propeller on top that turns through six
 * frames, one per draw, until the spirit is frozen.
 */
public class SantaSpirit extends AbstractSpirit {

    private static final int PROPELLER_FRAMES = 6;
    private static final float DEFAULT_SIZE = 100;

    public final Bitmap mBody;
    public final Bitmap[] mPropellers = new Bitmap[PROPELLER_FRAMES];
    public final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public int mFrame;

    public SantaSpirit(BitmapProvider provider, boolean red) {
        mBody = provider == null ? null : provider.getBitmap(red ? "santa_red" : "santa_blue");
        for (int i = 0; i < PROPELLER_FRAMES; i++) {
            mPropellers[i] = provider == null ? null : provider.getBitmap("propeller_" + (i + 1));
        }
        if (mBody != null) {
            setWidth(mBody.getWidth());
            setHeight(mBody.getHeight());
        } else {
            setWidth(DEFAULT_SIZE);
            setHeight(DEFAULT_SIZE);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        RectF bounds = getRectF();
        if (mBody != null && !mBody.isRecycled()) {
            canvas.drawBitmap(mBody, null, bounds, mPaint);
        }
        Bitmap propeller = mPropellers[mFrame];
        if (propeller != null && !propeller.isRecycled()) {
            // The propeller keeps its aspect ratio, spans the body's width and sits on its top edge.
            float height = getWidth() * propeller.getHeight() / (float) propeller.getWidth();
            canvas.drawBitmap(propeller, null, new RectF(bounds.left, bounds.top - height / 2f,
                    bounds.right, bounds.top + height / 2f), mPaint);
        }
        if (!isFreeze()) {
            mFrame = (mFrame + 1) % PROPELLER_FRAMES;
        }
    }
}
