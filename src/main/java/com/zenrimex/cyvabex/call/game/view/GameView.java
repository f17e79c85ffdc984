/*
 * One view serves each side of the game: size changes go to the model, the model's updates ask for
 * a redraw, and on the side that takes input each touch-down becomes a model event.
 */
package com.zenrimex.cyvabex.call.game.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import com.zenrimex.cyvabex.call.game.g.GameEvent;
import com.zenrimex.cyvabex.call.game.g.GameModel;
import com.zenrimex.cyvabex.call.game.g.GameModelListener;
import com.zenrimex.cyvabex.call.game.g.TouchDownEvent;
import com.zenrimex.cyvabex.call.game.g.spirit.AbstractSpirit;

import java.util.ArrayList;

/**
 * Draws one game model's spirits (in Z order) and, when it takes input, turns a touch into the
 * model's touch event; a touch after game over starts the game again.
 */
public class GameView extends View implements GameModelListener {

    private final GameModel model;
    private final boolean takesInput;

    public GameView(Context context, GameModel model, boolean takesInput) {
        super(context);
        this.model = model;
        this.takesInput = takesInput;
        // The view registers itself as the model's listener, so onModelUpdated below is what turns
        // model changes into redraws.
        model.setGameModelListener(this);
    }

    public GameModel getModel() {
        return model;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The model learns its scene size here; touches arrive in the same pixel coordinates.
        model.setSize(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Spirits are drawn in the list's order, later ones over earlier; iterating a copy keeps
        // the loop intact if the model's list changes meanwhile.
        for (AbstractSpirit spirit : new ArrayList<>(model.getSpirits())) {
            spirit.draw(canvas);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the first finger's down counts; moves, ups, a view without input or a model with
        // touches off fall through to the default handling.
        if (!takesInput || event.getActionMasked() != MotionEvent.ACTION_DOWN || !model.isTouchEventEnabled()) {
            return super.onTouchEvent(event);
        }
        if (model.getGameState() == GameModel.GameState.GameOver) {
            model.sendEvent(new GameEvent("start"));
        } else {
            model.sendEvent(new TouchDownEvent(event.getX(), event.getY()));
        }
        return true;
    }

    @Override
    public void onModelUpdated() {
        // postInvalidate may be called from any thread; the redraw happens later on the UI thread.
        postInvalidate();
    }
}
