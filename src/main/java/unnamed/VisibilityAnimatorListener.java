/*
 * Sets a view's visibility when an animation ends: mode 0 makes it VISIBLE, and any other mode
 * makes it GONE.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class VisibilityAnimatorListener extends AnimatorListenerAdapter {
    public final int mode;
    public final View target;

    public VisibilityAnimatorListener(View view, int i) {
        super();
        mode = i;
        target = view;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        int mode = this.mode;
        View target = this.target;
        switch (mode) {
            case 0:
                // Mode 0 tolerates a null target and then does nothing.
                if (target != null) {
                    target.setVisibility(View.VISIBLE);
                }
                return;
            default:
                {
                    // Other modes need a non-null animator: getClass throws on null before the
                    // view is touched.
                    animator.getClass();
                    // In other modes a null target throws here.
                    target.getClass();
                    target.setVisibility(View.GONE);
                    return;
                }
        }
    }
}
