package com.zenrimex.cyvabex.call.game.game;

/**
 * The board games a call can play. A game travels under its id ("flappy_2015") and is opened and
 * closed on the peer's side by the sync value "sync_game_" + id.
 */
public abstract class GameFactory {

    public static final String GAME_FLY_SANTA = "flappy_2015";

    private static final String SYNC_PREFIX = "sync_game_";

    /** The game id a sync value names, or null when it names no game. */
    public static String getGameIdBySyncValue(String syncValue) {
        if (syncValue != null && syncValue.equals(getSyncValue(GAME_FLY_SANTA))) {
            return GAME_FLY_SANTA;
        }
        return null;
    }

    public static String getSyncValue(String gameId) {
        return SYNC_PREFIX + gameId;
    }
}
