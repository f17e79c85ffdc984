package com.zenrimex.cyvabex.call.game.g.behavior;

import com.zenrimex.cyvabex.call.game.g.spirit.AbstractSpirit;

/** What one game tick (tickTime milliseconds) does to a spirit. */
public abstract class TickBehavior {

    public final long mTickTime;

    public TickBehavior(long tickTime) {
        mTickTime = tickTime;
    }

    public long getTickTime() {
        return mTickTime;
    }

    /** The tick's length in seconds, the unit velocities are given in. */
    public float getTickSeconds() {
        return mTickTime / 1000f;
    }

    public abstract void tick(AbstractSpirit spirit);
}
