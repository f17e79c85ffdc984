/*
 * Keeps one shared GameRecord through a lazily built singleton, so callers fetch or reset scores
 * for the current game and peer; clearBean drops the record so that the next getOrCreateGameRecord
 * builds a new one.
 */
package com.zenrimex.cyvabex.call.game.manager;

import android.text.TextUtils;

import com.zenrimex.cyvabex.call.game.bean.GameRecord;

public class GameManager {
    public GameRecord mGameRecord;
    /**
     * INSTANCE is created only when getInstance first touches this holder class.
     */
    public abstract static class SingletonHolder {
        public static final GameManager INSTANCE = new GameManager();
    }

    public void setGameRecord(GameRecord record) {
        mGameRecord = record;
    }

    public GameRecord getGameRecord() {
        return mGameRecord;
    }

    public GameRecord getOrCreateGameRecord(String gameId, String peerUid, boolean peerIsRed) {
        GameRecord record = GameManager.getInstance().getGameRecord();

        if (record == null) {
            record = new GameRecord(gameId, peerUid, 0, 0, peerIsRed);
            GameManager.getInstance().setGameRecord(record);
        } else {
            // A different game or peer reuses the object but resets it: scores 3 and 1 under game
            // a become 0 and 0 for game b. A matching pair keeps both scores and the old
            // peerIsRed.
            if (!TextUtils.equals(record.gameId, gameId) || !TextUtils.equals(record.peerUid, peerUid)) {
                record.gameId = gameId;
                record.peerUid = peerUid;
                record.peerIsRed = peerIsRed;
                record.myScore = 0;
                record.peerScore = 0;
            }
        }

        return record;
    }

    public void clearBean() {
        mGameRecord = null;
    }

    public static GameManager getInstance() {
        return GameManager.SingletonHolder.INSTANCE;
    }
}
