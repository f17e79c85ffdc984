package com.zenrimex.cyvabex.bean;

/**
 * A web game of the call screen, as the peers exchange it: its page and its id.
 */
public class GameBean {
    private String gameUrl;
    private String gameId;

    public GameBean() {
    }

    public GameBean(String gameUrl, String gameId) {
        this.gameUrl = gameUrl;
        this.gameId = gameId;
    }

    public String getGameUrl() {
        return gameUrl;
    }

    public String getGameId() {
        return gameId;
    }

    @Override
    public String toString() {
        return "GameBean{gameUrl='" + gameUrl + "', gameId='" + gameId + "'}";
    }
}
