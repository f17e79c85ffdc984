package com.zenrimex.cyvabex.call.game.g;

/** Told when the model's spirits changed, so the scene is drawn again. */
public interface GameModelListener {
    void onModelUpdated();
}
