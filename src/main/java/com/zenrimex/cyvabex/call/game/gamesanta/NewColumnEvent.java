package com.zenrimex.cyvabex.call.game.gamesanta;

import com.zenrimex.cyvabex.call.game.g.GameEvent;

/**
 * A new pair of columns enters: offset moves the gap between them from the scene's middle
 * (-180..179, see FlySantaModel.createNewColumnEvent), so both players get the same column.
 */
public class NewColumnEvent extends GameEvent {

    public final int mOffset;

    public NewColumnEvent(int offset) {
        super("new_column");
        mOffset = offset;
    }

    public int getOffset() {
        return mOffset;
    }
}
