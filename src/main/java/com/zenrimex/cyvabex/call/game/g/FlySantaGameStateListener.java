/*
 * Updates one player's Fly Santa scene when that player's game model reports a change. The
 * controller supplies the scene view and the model for the side chosen by mMe. It also holds a
 * shared data store, which is read for the game id, the max score and the remote key. Only the
 * local side reports scores: at game over it sends the max score, and on each data change it shows
 * the jumped column count and sends it to the remote side.
 */
package com.zenrimex.cyvabex.call.game.g;

import android.view.View;

import com.zenrimex.cyvabex.JTApp;
import com.zenrimex.cyvabex.call.game.gamesanta.FlySantaController;
import com.cyvabex.R;

public class FlySantaGameStateListener implements GameStateListener {

    public boolean mMe;
    public FlySantaController mController;

    public View mGameOver;
    public View mReady;
    public View mTap;

    public FlySantaGameStateListener(boolean me, FlySantaController controller) {
        mMe = me;
        mController = controller;

        // The three overlay views are looked up once here, so the scene view for this side must
        // already contain them when the listener is built.
        View sceneView = mController.getSceneView(me);
        mGameOver = sceneView.findViewById(R.id.game_over);
        mReady = sceneView.findViewById(R.id.ready);
        mTap = sceneView.findViewById(R.id.tap);
    }

    @Override
    public void onGameStateChanged() {
        GameModel gameModel = mController.getModel(mMe);
        if (gameModel.getGameState() == GameModel.GameState.GameOver) {
            // 游戏结束
            if (mMe) {
                int maxScore = mController.getData().getInt("my_max_score");
                String params = mController.getData().getString("game_id");
                mController.onUpdateScore(params, maxScore);
            }

            // 显示 gameOver 的画面
            mGameOver.setVisibility(View.VISIBLE);
            mReady.setVisibility(View.GONE);
            mTap.setVisibility(View.INVISIBLE);
        } else if (gameModel.getGameState() == GameModel.GameState.GameRunning) {
            // 游戏开始
            // 隐藏 gameOver 的画面
            mGameOver.setVisibility(View.GONE);

            // Sub-state 1 shows the ready prompt, with the tap hint only on the local side.
            // Sub-state 2 records that a round has been played and hides both prompts. Other
            // values leave the prompts unchanged, and game states other than GameOver and
            // GameRunning change no views.
            if (gameModel.getSubState() == 1) {
                mReady.setVisibility(View.VISIBLE);
                mTap.setVisibility(mMe ? View.VISIBLE : View.INVISIBLE);
            } else if (gameModel.getSubState() == 2) {
                mController.getData().putBoolean("has_ever_played", true);
                mReady.setVisibility(View.GONE);
                mTap.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onGameDataChanged() {
        if (mMe) {
            GameModel model = mController.getModel(mMe);
            // The model for this side must be a FlySantaModel, because the cast is not checked.
            int jumpedColumnCount = ((com.zenrimex.cyvabex.call.game.gamesanta.FlySantaModel) model).getJumpedColumnCount();
            // 本方状态改变时通知对方
            // 改变本方的分数显示
            mController.notifyScoreChange(true, jumpedColumnCount);

            String key = mController.getData().getString("remote_key");
            mController.onSendRemoteEvent(key, FlySantaController.createUpdateScoreRemoteValue(JTApp.sContext, jumpedColumnCount));
        }
    }
}
