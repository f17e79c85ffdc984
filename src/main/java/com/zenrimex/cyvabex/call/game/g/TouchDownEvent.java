package com.zenrimex.cyvabex.call.game.g;

/** The player touched the scene at (x, y), in the model's coordinates. */
public class TouchDownEvent extends GameEvent {

    public final float mX;
    public final float mY;

    public TouchDownEvent(float x, float y) {
        super("touch_down");
        mX = x;
        mY = y;
    }

    public float getX() {
        return mX;
    }

    public float getY() {
        return mY;
    }
}
