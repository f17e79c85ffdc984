// Stand-in for com.yarolegovich:discrete-scrollview (not served; repackaged by the app under
// com.zenrimex.cyvabex.view.discretescrollview): scales items down as they leave the centre.
package com.zenrimex.cyvabex.view.discretescrollview.transform;

import android.view.View;

import com.zenrimex.cyvabex.view.discretescrollview.DiscreteScrollItemTransformer;

/**
 * An item one place or more from the centre is drawn at startScale, the centred one at
 * startScale + endScale, linearly between, around the pivots firstPoint (x) and secondPoint (y).
 */
public final class ScaleTransformer implements DiscreteScrollItemTransformer {

    public Pivot firstPoint = Pivot.X.CENTER.create();
    public Pivot secondPoint = Pivot.Y.CENTER.create();
    public float startScale = 0.8f;
    public float endScale = 0.2f;

    @Override
    public void transformItem(View item, float position) {
        firstPoint.setOn(item);
        secondPoint.setOn(item);
        float closeness = 1f - Math.min(1f, Math.abs(position));
        float scale = startScale + endScale * closeness;
        item.setScaleX(scale);
        item.setScaleY(scale);
    }
}
