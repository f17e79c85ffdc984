/*
 * Holds one bitmap placed on a doodle canvas and moves it by post-multiplying a Matrix. After each
 * change it remaps the bitmap's four corners and centre through that matrix, so the pivot and the
 * stored points match what gets drawn. onTouch turns a one-finger drag into translate calls and a
 * two-finger gesture into scale and rotate calls about the mapped centre. It keeps the previous
 * finger positions in mutable fields between events. While dragging it asks DoodleObjectManager
 * whether the finger is over the delete area, and it reports touch, delete and action events on
 * JTRxBus.
 */
package com.zenrimex.cyvabex.doodle.sticker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.zenrimex.cyvabex.rx.JTRxBus;

/**
 * Every transform method appends to mMatrix rather than rebuilding it, so the order of calls
 * decides the final placement.
 */
public abstract class DoodleObject {
    public final int id;
    public final Bitmap bitmap;
    public final int canvasLength;

    /**
     * Ten floats: the four bitmap corners clockwise on screen from top-left, then the centre at
     * indexes 8 and 9; for a 100x60 bitmap the centre pair is 50 and 30.
     */
    public final float[] mSrcPoints;
    public final RectF mBound;
    /**
     * Same layout as mSrcPoints but in canvas coordinates; updatePoints overwrites it in place, so
     * an array passed to the constructor is shared with the caller.
     */
    public final float[] mDstPoints;

    /**
     * Mapped centre used as the pivot for scale and rotate; a default one stays at (0,0) until
     * updatePoints first runs.
     */
    public final PointF mMidPointF;

    public final Matrix mMatrix;

    /**
     * mTranslateX, mTranslateY, mScale and mDegrees accumulate only what translate, scale and
     * rotate apply; setDefaultPosition and setDefaultScale change the matrix without touching
     * them.
     */
    public float mTranslateX;
    public float mTranslateY;
    public float mScale = 1f;
    public float mDegrees;

    public long focusTimeMillis;

    public boolean isTouch;

    // 是否回收 object 对应的bitmap 当为 0 时会进行bitmap的回收
    public int recycle;

    // canDelete 触摸位置在删除栏范围内
    public boolean canDelete;

    /**
     * Gesture mode: 0 after reset, 1 for a one-finger drag, 2 once a second finger lands; it stays
     * 2 until reset runs on up or cancel.
     */
    public int mMode;

    public final PointF mLastSinglePoint = new PointF();

    /**
     * Finger spread at the previous event; each pinch step scales by the new spread divided by
     * this.
     */
    public float mLastDistance;

    /**
     * Vector from the second finger to the first at the previous event; its angle against the
     * current vector gives the rotation step.
     */
    public final PointF mLastDistanceVector = new PointF();

    public final PointF mDistanceVector = new PointF();

    public final PointF mFirstPoint = new PointF();

    public final PointF mSecondPoint = new PointF();

    /**
     * dstPoints, midPointF and matrix may be null, giving a copy of the source points, a zero
     * point and an identity matrix; non-null ones are kept as given and only recomputed on the
     * next transform.
     */
    public DoodleObject(int id, Bitmap bitmap, int canvasLength,
                        float[] dstPoints, PointF midPointF, Matrix matrix) {
        this.id = id;
        this.bitmap = bitmap;
        this.canvasLength = canvasLength;

        mSrcPoints = new float[] { 0, 0,
                bitmap.getWidth(), 0,
                bitmap.getWidth(), bitmap.getHeight(),
                0, bitmap.getHeight() ,
                bitmap.getWidth() / 2f, bitmap.getHeight() / 2f};

        mBound = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());

        if (dstPoints != null) {
            mDstPoints = dstPoints;
        } else {
            mDstPoints = mSrcPoints.clone();
        }

        if (midPointF != null) {
            mMidPointF = midPointF;
        } else {
            mMidPointF = new PointF();
        }

        if (matrix != null) {
            mMatrix = matrix;
        } else {
            mMatrix = new Matrix();
        }
    }

    public int getId() {
        return id;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public RectF getBitmapBound() {
        return mBound;
    }

    public Matrix getMatrix() {
        return mMatrix;
    }

    public long getFocusTimeMillis() {
        return focusTimeMillis;
    }

    public void setFocusTimeMillis(long focusTimeMillis) {
        this.focusTimeMillis = focusTimeMillis;
    }

    public void setTouch(boolean touch) {
        isTouch = touch;
    }

    public int getRecycle() {
        return recycle;
    }

    public void setRecycle(int recycle) {
        this.recycle = recycle;
    }

    public boolean isCanDelete() {
        return canDelete;
    }

    public void setCanDelete(boolean canDelete) {
        this.canDelete = canDelete;
    }

    public int getCanvasLength() {
        return canvasLength;
    }

    public float getTranslateX() {
        return mTranslateX;
    }

    public float getTranslateY() {
        return mTranslateY;
    }

    public float getScale() {
        return mScale;
    }

    public float getDegrees() {
        return mDegrees;
    }

    public float[] getDstPoints() {
        return mDstPoints;
    }

    /**
     * Moves the matrix for initial placement; unlike translate it leaves mTranslateX and
     * mTranslateY unchanged.
     */
    public void setDefaultPosition(float translateX, float translateY) {
        mMatrix.postTranslate(translateX, translateY);
        updatePoints();
    }

    /**
     * Scales about the current mid point, which is (0,0) if updatePoints has not yet run, and
     * leaves mScale unchanged.
     */
    public void setDefaultScale(float scale) {
        mMatrix.postScale(scale, scale, mMidPointF.x, mMidPointF.y);
        updatePoints();
    }

    public void translate(float translateX, float translateY) {
        this.mTranslateX += translateX;
        this.mTranslateY += translateY;
        mMatrix.postTranslate(translateX, translateY);
        updatePoints();
    }

    /**
     * Factors compound: scale(2) then scale(0.5) returns mScale to its start, each pivoting on the
     * centre mapped at that moment.
     */
    public void scale(float scale) {
        this.mScale = this.mScale * scale;
        mMatrix.postScale(scale, scale, mMidPointF.x, mMidPointF.y);
        updatePoints();
    }

    public void rotate(float degrees) {
        this.mDegrees = this.mDegrees + degrees;
        mMatrix.postRotate(degrees, mMidPointF.x, mMidPointF.y);
        updatePoints();
    }

    /**
     * Same as rotate(float) but about the given pivot; updatePoints then moves the mid point with
     * it.
     */
    public void rotate(float degrees, float px, float py) {
        this.mDegrees = this.mDegrees + degrees;
        mMatrix.postRotate(degrees, px, py);
        updatePoints();
    }

    /**
     * Drawing uses the matrix directly, but the mid point pivot and readers of getDstPoints depend
     * on this remap after every matrix change.
     */
    public final void updatePoints() {
        mMatrix.mapPoints(mDstPoints, mSrcPoints);
        mMidPointF.set(mDstPoints[8], mDstPoints[9]);
    }

    /**
     * Only the masked action is checked, so the pointer index of a down or up is ignored;
     * ACTION_POINTER_UP has no case and leaves the mode as it was.
     */
    public void onTouch(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_POINTER_DOWN:
                // The baseline spread and vector are taken only when exactly two fingers are down;
                // a third finger does not restart them. A pinch also hides the delete icon and
                // clears the delete state.
                if (event.getPointerCount() == 2) {
                    mMode = 2;
                    mFirstPoint.set(event.getX(0), event.getY(0));
                    mSecondPoint.set(event.getX(1), event.getY(1));
                    mLastDistance = calculateDistance(mFirstPoint, mSecondPoint);
                    mLastDistanceVector.set(mFirstPoint.x - mSecondPoint.x, mFirstPoint.y - mSecondPoint.y);
                    setTouch(false);
                    setCanDelete(false);
                }
                // Posted for every extra pointer, even when the count is not two.
                JTRxBus.INSTANCE.post(new DoodleObjectTouchEvent(id, 0));
                break;
            case MotionEvent.ACTION_DOWN:
                mMode = 1;
                mLastSinglePoint.set(event.getX(), event.getY());
                setTouch(true);
                JTRxBus.INSTANCE.post(new DoodleObjectTouchEvent(id, 0));
                break;
            // Over the delete area only the id is posted for deletion, otherwise the object itself
            // goes out; the touch-ended event follows either way, and reset leaves canDelete as
            // the last move set it.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setTouch(false);
                if (isCanDelete()) {
                    JTRxBus.INSTANCE.post(new DoodleObjectDeleteEvent(getId()));
                } else {
                    JTRxBus.INSTANCE.post(new DoodleObjectActionEvent(this));
                }

                JTRxBus.INSTANCE.post(new DoodleObjectTouchEvent(id, 1));
                reset();
                break;
            case MotionEvent.ACTION_MOVE:
                if (mMode == 1) {
                    // The delete rectangle is recomputed from the canvas length on every move
                    // rather than cached.
                    final RectF deleteRectF = DoodleObjectManager.getInstance().getDeleteBitmapBound(getCanvasLength());
                    setCanDelete(deleteRectF.contains(event.getX(), event.getY()));
                    if (isCanDelete()) {
                        DoodleObjectManager.getInstance().initVibrator();
                    } else {
                        DoodleObjectManager.getInstance().destroyVibrator();
                    }

                    // Applies the delta since the last event, e.g. a move from (100,200) to
                    // (110,195) translates by (10,-5).
                    translate(event.getX() - mLastSinglePoint.x, event.getY() - mLastSinglePoint.y);
                    mLastSinglePoint.set(event.getX(), event.getY());
                }

                // A pinch scales and then rotates, each about the centre remapped by the step
                // before it.
                if (mMode == 2 && event.getPointerCount() == 2) {
                    mFirstPoint.set(event.getX(0), event.getY(0));
                    mSecondPoint.set(event.getX(1), event.getY(1));
                    float distance = calculateDistance(mFirstPoint, mSecondPoint);
                    // A spread going from 200 to 250 pixels gives scale(1.25).
                    scale(distance / mLastDistance);
                    mLastDistance = distance;
                    mDistanceVector.set(mFirstPoint.x - mSecondPoint.x, mFirstPoint.y - mSecondPoint.y);
                    rotate(calculateDegrees(mLastDistanceVector, mDistanceVector));
                    mLastDistanceVector.set(mDistanceVector.x, mDistanceVector.y);
                }
                break;
        }
    }

    public final float calculateDistance(PointF p1, PointF p2) {
        float x = p1.x - p2.x;
        float y = p1.y - p2.y;
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Angle change from p1 to p2 in degrees using atan2 in screen coordinates; from (1,0) to (0,1)
     * gives 90. The difference can pass ±180, e.g. 350 instead of -10, which the matrix turns to
     * the same place while mDegrees counts the full value.
     */
    public final float calculateDegrees(PointF p1, PointF p2) {
        float degrees1 = (float) Math.atan2(p1.y, p1.x);
        float degrees2 = (float) Math.atan2(p2.y, p2.x);
        return (float) Math.toDegrees(degrees2 - degrees1);
    }

    /**
     * Clears only gesture tracking; the matrix, accumulated transform, isTouch and canDelete are
     * kept.
     */
    public final void reset() {
        mLastSinglePoint.set(0, 0);
        mLastDistanceVector.set(0, 0);
        mDistanceVector.set(0, 0);
        mFirstPoint.set(0, 0);
        mSecondPoint.set(0, 0);
        mLastDistance = 0;
        mMode = 0;
    }

    public void onDraw(Canvas canvas) {
        if (bitmap.isRecycled()) {
            return;
        }

        // 绘制Bitmap
        canvas.drawBitmap(bitmap, mMatrix, null);
    }

    /**
     * Skips all drawing once the bitmap has been recycled; the delete icon shows at the given
     * position only while isTouch, that is during a one-finger drag, since a second finger or a
     * release clears it.
     */
    public void onDraw(Canvas canvas, Bitmap deleteBitmap, float left, float top) {
        if (bitmap.isRecycled()) {
            return;
        }

        // 绘制Bitmap
        canvas.drawBitmap(bitmap, mMatrix, null);

        // 绘制删除Icon
        if (isTouch) {
            canvas.drawBitmap(deleteBitmap, left, top, null);
        }
    }
}
