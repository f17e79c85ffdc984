package com.zenrimex.cyvabex.doodle.sticker;

/**
 * Posted on JTRxBus when a doodle object is released over the delete icon.
 */
public class DoodleObjectDeleteEvent {
    public final int id;

    public DoodleObjectDeleteEvent(int id) {
        this.id = id;
    }
}
