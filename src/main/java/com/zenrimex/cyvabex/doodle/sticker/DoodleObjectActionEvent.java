package com.zenrimex.cyvabex.doodle.sticker;

/**
 * Posted on JTRxBus when a touch on a doodle object ends anywhere but over the delete icon: the
 * object's new position, scale and rotation are to be recorded.
 */
public class DoodleObjectActionEvent {
    public final DoodleObject object;

    public DoodleObjectActionEvent(DoodleObject object) {
        this.object = object;
    }
}
