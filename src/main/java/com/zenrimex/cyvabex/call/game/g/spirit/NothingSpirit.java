package com.zenrimex.cyvabex.call.game.g.spirit;

import android.graphics.Canvas;

/** Takes up room and moves like any spirit, but draws nothing. */
public class NothingSpirit extends AbstractSpirit {

    @Override
    public void draw(Canvas canvas) {
    }
}
