package com.zenrimex.cyvabex.call.game.bean;

/**
 * The score of one game played with one peer during a call: which game, with whom, both scores,
 * and whether the peer plays red.
 */
public class GameRecord {
    public String gameId;
    public String peerUid;
    public int myScore;
    public int peerScore;
    public boolean peerIsRed;

    public GameRecord(String gameId, String peerUid, int myScore, int peerScore, boolean peerIsRed) {
        this.gameId = gameId;
        this.peerUid = peerUid;
        this.myScore = myScore;
        this.peerScore = peerScore;
        this.peerIsRed = peerIsRed;
    }
}
