package com.zenrimex.cyvabex.call.game.g.physical;

import android.graphics.RectF;

import com.zenrimex.cyvabex.call.game.g.spirit.AbstractSpirit;

/** The rectangle of a spirit that counts for collisions (its drawn bounds trimmed to the solid part). */
public interface PhysicalRectAlgorithm {
    RectF getPhysicalRectF(AbstractSpirit spirit);
}
