package com.zenrimex.cyvabex.call.game.g;

/** Follows a GameModel: its state or sub-state changed, or its data (the score) changed. */
public interface GameStateListener {
    void onGameStateChanged();

    void onGameDataChanged();
}
