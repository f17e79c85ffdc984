package com.zenrimex.cyvabex.call.game;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewKt;

import com.cyvabex.R;
import com.cyvabex.view.CircleButton;
import com.zenrimex.cyvabex.call.game.bean.GameRecord;
import com.zenrimex.cyvabex.call.game.g.GameStateListener;
import com.zenrimex.cyvabex.call.game.game.GameFactory;
import com.zenrimex.cyvabex.call.game.gamesanta.FlySantaController;
import com.zenrimex.cyvabex.call.game.manager.GameManager;

import butterknife.Unbinder;
import kotlin.Unit;

/**
 * The call's board game: FlySantaController plays this side's game on mySurface (by touch) and a
 * copy of the peer's on peerSurface. The layout shows the scores and reports to its host through
 * the event receiver: "send_stream_data" (key, value), "send_update_score" (game id, best score),
 * "layer_sync_start" (sync value), "request_hide", "shown" and "hidden".
 */
public class GameLayout extends FrameLayout implements FlySantaController.Callback {

    /** Receives the layout's events; args may be empty. */
    public interface EventReceiver {
        void onEvent(String key, String[] args);
    }

    /** The stream data key of the game's remote events, as CallStreamDataHelper.isGameData knows it. */
    public static final String STREAM_KEY = "flappy_game_key";

    public TextView mTextViewMyCurrentScore;
    public TextView mTextViewPeerCurrentScore;
    public TextView mTextViewMyMaxScore;
    public TextView mTextViewPeerMaxScore;
    public ImageView mImageViewAvatarMe;
    public ImageView mImageViewAvatarPeer;
    public ViewGroup mGameScore;
    public RelativeLayout peerSurface;
    public RelativeLayout mySurface;
    public CircleButton btnQuit;

    private final Unbinder unbinder;
    private final String gameId = GameFactory.GAME_FLY_SANTA;
    private EventReceiver eventReceiver;
    private String peerAccountKey;
    private GameRecord record;
    private FlySantaController controller;

    public GameLayout(Context context) {
        super(context);
        View root = LayoutInflater.from(context).inflate(R.layout.layout_call_game, this, true);
        unbinder = new GameLayout_ViewBinding(this, root);
    }

    public void setMySurfaceBackgroundColor(int color) {
        mySurface.setBackgroundColor(color);
    }

    public void setPeerSurfaceBackgroundColor(int color) {
        peerSurface.setBackgroundColor(color);
    }

    /** The peer the game is played with. */
    public void setGamePeerStart(String accountKey) {
        peerAccountKey = accountKey;
    }

    public void setEventReceiver(EventReceiver receiver) {
        eventReceiver = receiver;
    }

    /**
     * Adds the layout to container and starts the game once the surfaces have their size. The
     * inviter plays red and opens the game on the peer's side.
     */
    public void start(String callId, String myAccountKey, ViewGroup container, GameStateListener listener, boolean isPeer) {
        record = GameManager.getInstance().getOrCreateGameRecord(gameId, peerAccountKey, isPeer);
        controller = new FlySantaController(getContext(), mySurface, peerSurface, gameId, STREAM_KEY, !isPeer, this);
        if (listener != null) {
            controller.addGameStateListener(listener);
        }
        showBestScores();
        container.addView(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ViewKt.doOnLayout(mySurface, view -> {
            controller.start();
            return Unit.INSTANCE;
        });
        if (!isPeer) {
            emit("layer_sync_start", GameFactory.getSyncValue(gameId));
        }
        emit("shown");
    }

    /** The peer's stream data: its game's remote events, or the close of the game. */
    public void onEvent(String key, String param) {
        if (controller == null) {
            return;
        }
        if ("sync_stop_key".equals(key) && GameFactory.getSyncValue(gameId).equals(param)) {
            emit("request_hide");
        } else if (STREAM_KEY.equals(key) && !TextUtils.isEmpty(param)) {
            controller.onRemoteEvent(param);
        }
    }

    /** The fly-Santa game is played upright. */
    public boolean isLandscapeGame() {
        return false;
    }

    public ViewGroup getMySurfaceView() {
        return mySurface;
    }

    public ViewGroup getPeerSurfaceView() {
        return peerSurface;
    }

    /** Both surfaces are laid out again for the new screen. */
    public void onConfigurationChanged() {
        mySurface.requestLayout();
        peerSurface.requestLayout();
    }

    /** The quit button: the host closes the game. */
    public void quit() {
        emit("request_hide");
    }

    public void release() {
        if (controller != null) {
            controller.release();
        }
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        emit("hidden");
        unbinder.unbind();
    }

    @Override
    public void onUpdateScore(String gameId, int maxScore) {
        emit("send_update_score", gameId, String.valueOf(maxScore));
    }

    /** The current scores; a side's best of the call is kept in its GameRecord. */
    @Override
    public void notifyScoreChange(boolean me, int score) {
        if (me) {
            mTextViewMyCurrentScore.setText(String.valueOf(score));
            record.myScore = Math.max(record.myScore, score);
        } else {
            mTextViewPeerCurrentScore.setText(String.valueOf(score));
            record.peerScore = Math.max(record.peerScore, score);
        }
        showBestScores();
    }

    @Override
    public void onSendRemoteEvent(String key, String value) {
        emit("send_stream_data", key, value);
    }

    private void showBestScores() {
        mTextViewMyMaxScore.setText(String.valueOf(record.myScore));
        mTextViewPeerMaxScore.setText(String.valueOf(record.peerScore));
    }

    private void emit(String key, String... args) {
        if (eventReceiver != null) {
            eventReceiver.onEvent(key, args);
        }
    }
}
