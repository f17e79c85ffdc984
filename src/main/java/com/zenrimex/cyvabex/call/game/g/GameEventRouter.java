package com.zenrimex.cyvabex.call.game.g;

/** Receives every event a GameModel accepted (to pass it on, e.g. to the peer's copy of the game). */
public interface GameEventRouter {
    void onEvent(GameEvent event);
}
