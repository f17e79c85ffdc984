package com.zenrimex.cyvabex.call.game.g.behavior;

import com.zenrimex.cyvabex.call.game.g.spirit.AbstractSpirit;

/** Accelerates a spirit downwards by g (units per second squared, negative pulls up), then moves it. */
public class GravityBehavior extends MoveBehavior {

    public float mG;

    public GravityBehavior(float g, long tickTime) {
        super(tickTime);
        mG = g;
    }

    public float getG() {
        return mG;
    }

    public void setG(float g) {
        mG = g;
    }

    @Override
    public void tick(AbstractSpirit spirit) {
        if (spirit == null) {
            return;
        }
        float t = getTickSeconds();
        // Position moves by the mean velocity over the tick, so the path follows v*t + g*t^2/2.
        float vy = spirit.getVy();
        float newVy = vy + mG * t;
        spirit.setX(spirit.getX() + spirit.getVx() * t);
        spirit.setY(spirit.getY() + (vy + newVy) / 2f * t);
        spirit.setVy(newVy);
    }
}
