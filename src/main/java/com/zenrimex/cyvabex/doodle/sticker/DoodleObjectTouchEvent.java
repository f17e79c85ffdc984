package com.zenrimex.cyvabex.doodle.sticker;

/**
 * Posted on JTRxBus when a finger goes down on a doodle object (state 0) and when the touch ends
 * (state 1).
 */
public class DoodleObjectTouchEvent {
    public final int id;
    public final int state;

    public DoodleObjectTouchEvent(int id, int state) {
        this.id = id;
        this.state = state;
    }
}
