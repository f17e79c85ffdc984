/*
 * Drives a fling animation frame by frame. Each run advances the OverScroller and applies the step
 * as a translation on the owner's matrix. It then reposts itself on the view's animation timeline
 * until the scroller finishes.
 */
package unnamed;

import android.content.Context;
import android.widget.OverScroller;

public final class FlingRunnable implements Runnable {
    public final OverScroller scroller;

    /**
     * These hold the scroller position seen on the previous frame. They should match the
     * scroller's start position before the first run, or the first frame jumps.
     */
    public int lastX;
    public int lastY;
    public final ZoomController owner;

    public FlingRunnable(ZoomController owner, Context context) {
        this.owner = owner;
        OverScroller overScroller = new OverScroller(context);
        this.scroller = overScroller;
    }

    @Override
    public final void run() {
        OverScroller overScroller = this.scroller;
        if (!overScroller.isFinished() && overScroller.computeScrollOffset()) {
            int currX = overScroller.getCurrX();
            int currY = overScroller.getCurrY();
            ZoomController owner = this.owner;
            // The shift is the previous position minus the current one. For example, lastX 100 and
            // currX 80 post a translation of +20 on x.
            owner.matrix.postTranslate((float) (lastX - currX), (float) (lastY - currY));
            owner.applyMatrix();
            lastX = currX;
            lastY = currY;
            // The runnable reposts only while the scroller is still moving. A finished scroller
            // ends the loop because nothing reposts.
            owner.view.postOnAnimation(this);
        }
    }
}
