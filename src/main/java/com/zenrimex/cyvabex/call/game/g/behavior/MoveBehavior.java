/*
 * Moves a spirit at constant velocity: each tick adds velocity times getTickSeconds() to its
 * position, leaves velocity unchanged, and skips a null spirit.
 */
package com.zenrimex.cyvabex.call.game.g.behavior;

import com.zenrimex.cyvabex.call.game.g.spirit.AbstractSpirit;

/** Moves a spirit by its velocity for one tick. */
public class MoveBehavior extends TickBehavior {

    public MoveBehavior(long tickTime) {
        super(tickTime);
    }

    @Override
    public void tick(AbstractSpirit spirit) {
        if (spirit == null) {
            return;
        }
        float t = getTickSeconds();
        spirit.setX(spirit.getX() + spirit.getVx() * t);
        spirit.setY(spirit.getY() + spirit.getVy() * t);
    }
}
