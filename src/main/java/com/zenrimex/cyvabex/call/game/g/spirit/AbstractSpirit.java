package com.zenrimex.cyvabex.call.game.g.spirit;

import android.graphics.Canvas;
import android.graphics.RectF;

import com.zenrimex.cyvabex.call.game.g.physical.PhysicalRectAlgorithm;

/**
 * One thing in a game scene: a rectangle (x, y, width, height) with a velocity (vx, vy, in units
 * per second), a Z order (lower is drawn first) and a free data slot. Subclasses draw it.
 */
public abstract class AbstractSpirit {

    public float mX;
    public float mY;
    public float mWidth;
    public float mHeight;
    public float mVx;
    public float mVy;
    public int mZ;
    public Object mData;
    public boolean mFreeze;
    public PhysicalRectAlgorithm mPhysicalRectAlgorithm;

    /** Draws the spirit into its rectangle. */
    public abstract void draw(Canvas canvas);

    public float getX() {
        return mX;
    }

    public void setX(float x) {
        mX = x;
    }

    public float getY() {
        return mY;
    }

    public void setY(float y) {
        mY = y;
    }

    public float getWidth() {
        return mWidth;
    }

    public void setWidth(float width) {
        mWidth = width;
    }

    public float getHeight() {
        return mHeight;
    }

    public void setHeight(float height) {
        mHeight = height;
    }

    public float getRight() {
        return mX + mWidth;
    }

    public float getBottom() {
        return mY + mHeight;
    }

    public float getVx() {
        return mVx;
    }

    public void setVx(float vx) {
        mVx = vx;
    }

    public float getVy() {
        return mVy;
    }

    public void setVy(float vy) {
        mVy = vy;
    }

    public int getZ() {
        return mZ;
    }

    public void setZ(int z) {
        mZ = z;
    }

    public Object getData() {
        return mData;
    }

    public void setData(Object data) {
        mData = data;
    }

    /** A frozen spirit stops its own animation (it still moves with its behavior). */
    public boolean isFreeze() {
        return mFreeze;
    }

    public void setFreeze(boolean freeze) {
        mFreeze = freeze;
    }

    public void setPhysicalRectAlgorithm(PhysicalRectAlgorithm algorithm) {
        mPhysicalRectAlgorithm = algorithm;
    }

    /** The rectangle that counts for collisions: the algorithm's if one is set, else the bounds. */
    public RectF getPhysicalRectF() {
        if (mPhysicalRectAlgorithm != null) {
            return mPhysicalRectAlgorithm.getPhysicalRectF(this);
        }
        return getRectF();
    }

    public RectF getRectF() {
        return new RectF(mX, mY, getRight(), getBottom());
    }
}
