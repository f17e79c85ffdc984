package com.zenrimex.cyvabex.call.game.g;

/**
 * Something that happens to a game: "load", "start" and "tick" drive every GameModel; a model adds
 * its own names ("touch_down", "new_column").
 */
public class GameEvent {

    public final String mName;

    public GameEvent(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }
}
