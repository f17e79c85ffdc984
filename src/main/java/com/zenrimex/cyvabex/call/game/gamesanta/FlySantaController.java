package com.zenrimex.cyvabex.call.game.gamesanta;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvabex.R;
import com.zenrimex.cyvabex.call.game.g.FlySantaGameStateListener;
import com.zenrimex.cyvabex.call.game.g.GameEvent;
import com.zenrimex.cyvabex.call.game.g.GameModel;
import com.zenrimex.cyvabex.call.game.g.GameStateListener;
import com.zenrimex.cyvabex.call.game.g.TouchDownEvent;
import com.zenrimex.cyvabex.call.game.view.GameView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs the fly-Santa game of a call on both sides of the screen: this side's model, played by
 * touch, and a copy of the peer's, kept in step by the peer's remote events. Each side has a scene
 * (the game view under the overlays of FlySantaGameStateListener). This side's inputs (start,
 * taps, new columns) and score go to the peer as remote events under data's "remote_key"; the
 * best score is kept in data's "my_max_score".
 */
public class FlySantaController {

    /** Where the controller reports to its host. */
    public interface Callback {
        /** Game over on this side: the best score of the game. */
        void onUpdateScore(String gameId, int maxScore);

        /** A side's current score changed. */
        void notifyScoreChange(boolean me, int score);

        /** A remote event for the peer's copy of this side's game. */
        void onSendRemoteEvent(String key, String value);
    }

    private static final long TICK_MS = 16L;

    private final Context context;
    private final Callback callback;
    private final Bundle data = new Bundle();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final FlySantaModel myModel;
    private final FlySantaModel peerModel;
    private final View mySceneView;
    private final View peerSceneView;
    private boolean running;

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            myModel.sendEvent(new GameEvent("tick"));
            peerModel.sendEvent(new GameEvent("tick"));
            // Only this side makes columns; the peer's copy gets them as remote events.
            if (myModel.getGameState() == GameModel.GameState.GameRunning && myModel.shouldCreateNewColumn()) {
                myModel.sendEvent(FlySantaModel.createNewColumnEvent());
            }
            handler.postDelayed(this, TICK_MS);
        }
    };

    /** The inviter plays red. */
    public FlySantaController(Context context, ViewGroup mySurface, ViewGroup peerSurface, String gameId,
                              String remoteKey, boolean meRed, Callback callback) {
        this.context = context;
        this.callback = callback;
        data.putString("game_id", gameId);
        data.putString("remote_key", remoteKey);
        myModel = new FlySantaModel(meRed);
        peerModel = new FlySantaModel(!meRed);
        mySceneView = addScene(mySurface, myModel, true);
        peerSceneView = addScene(peerSurface, peerModel, false);
        myModel.addGameStateListener(new FlySantaGameStateListener(true, this));
        peerModel.addGameStateListener(new FlySantaGameStateListener(false, this));
        myModel.addGameEventRouter(this::sendInput);
    }

    private View addScene(ViewGroup surface, FlySantaModel model, boolean me) {
        model.setBitmapProvider(new ResourceBitmapProvider(context));
        model.setTickTime(TICK_MS);
        View scene = LayoutInflater.from(context).inflate(R.layout.layout_fly_santa_scene, surface, false);
        ((ViewGroup) scene).addView(new GameView(context, model, me), 0,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        surface.addView(scene, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return scene;
    }

    public View getSceneView(boolean me) {
        return me ? mySceneView : peerSceneView;
    }

    public GameModel getModel(boolean me) {
        return me ? myModel : peerModel;
    }

    public Bundle getData() {
        return data;
    }

    /** Loads both games (their views have their size by now) and starts them ticking. */
    public void start() {
        myModel.sendEvent(new GameEvent("load"));
        peerModel.sendEvent(new GameEvent("load"));
        running = true;
        handler.post(ticker);
        myModel.sendEvent(new GameEvent("start"));
    }

    public void addGameStateListener(GameStateListener listener) {
        myModel.addGameStateListener(listener);
    }

    public void release() {
        running = false;
        handler.removeCallbacksAndMessages(null);
        myModel.removeGameStateListeners();
        myModel.removeGameEventRouters();
        peerModel.removeGameStateListeners();
    }

    public void onUpdateScore(String gameId, int maxScore) {
        callback.onUpdateScore(gameId, maxScore);
    }

    public void notifyScoreChange(boolean me, int score) {
        if (me && score > data.getInt("my_max_score")) {
            data.putInt("my_max_score", score);
        }
        callback.notifyScoreChange(me, score);
    }

    public void onSendRemoteEvent(String key, String value) {
        callback.onSendRemoteEvent(key, value);
    }

    /** The score this side sends its peer. */
    public static String createUpdateScoreRemoteValue(Context context, int score) {
        return event("score", "score", score).toString();
    }

    /** This side's accepted inputs, for the peer's copy; touches as fractions of the scene. */
    private void sendInput(GameEvent event) {
        JSONObject value = null;
        if (event instanceof TouchDownEvent && myModel.getWidth() > 0 && myModel.getHeight() > 0) {
            TouchDownEvent touch = (TouchDownEvent) event;
            value = event("touch_down", "x", touch.getX() / myModel.getWidth(),
                    "y", touch.getY() / myModel.getHeight());
        } else if (event instanceof NewColumnEvent) {
            value = event("new_column", "offset", ((NewColumnEvent) event).getOffset());
        } else if ("start".equals(event.getName())) {
            value = event("start");
        }
        if (value != null) {
            onSendRemoteEvent(data.getString("remote_key"), value.toString());
        }
    }

    /** A remote event of the peer's game; a malformed one is dropped. */
    public void onRemoteEvent(String value) {
        try {
            JSONObject json = new JSONObject(value);
            switch (json.optString("type")) {
                case "start":
                    peerModel.sendEvent(new GameEvent("start"));
                    break;
                case "touch_down":
                    peerModel.sendEvent(new TouchDownEvent((float) json.getDouble("x") * peerModel.getWidth(),
                            (float) json.getDouble("y") * peerModel.getHeight()));
                    break;
                case "new_column":
                    peerModel.sendEvent(new NewColumnEvent(json.getInt("offset")));
                    break;
                case "score":
                    notifyScoreChange(false, json.getInt("score"));
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            // Not an event of this game.
        }
    }

    /** An event of the given type with its name/value pairs. */
    private static JSONObject event(String type, Object... namesAndValues) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", type);
            for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
                json.put((String) namesAndValues[i], namesAndValues[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return json;
    }
}
