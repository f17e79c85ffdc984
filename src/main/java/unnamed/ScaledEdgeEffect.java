/*
 * EdgeEffect that records the display density at construction and keeps a pullDistance value.
 * Every absorb, pull and release sets pullDistance to zero before passing the event on to the
 * platform implementation.
 */
package unnamed;

import android.content.Context;
import android.widget.EdgeEffect;

public final class ScaledEdgeEffect extends EdgeEffect {
    public final float densityScale;
    public float pullDistance;

    public ScaledEdgeEffect(Context context) {
        super(context);
        // The density is read once, so a change to display metrics later on does not update
        // densityScale.
        densityScale = 1.0f * context.getResources().getDisplayMetrics().density;
    }

    @Override
    public final void onAbsorb(int velocity) {
        pullDistance = 0.0f;
        super.onAbsorb(velocity);
    }

    @Override
    public final void onPull(float deltaDistance, float displacement) {
        pullDistance = 0.0f;
        super.onPull(deltaDistance, displacement);
    }

    @Override
    public final void onPull(float deltaDistance) {
        pullDistance = 0.0f;
        super.onPull(deltaDistance);
    }

    @Override
    public final void onRelease() {
        pullDistance = 0.0f;
        super.onRelease();
    }
}
