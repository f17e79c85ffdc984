/*
 * An animator listener that, when an animation ends, sets the view's a_2 field to 1 and calls
 * ENDownloadView.a with that view.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import moe.codeest.enviews.ENDownloadView;

public final class EnDownloadEndListener extends AnimatorListenerAdapter {
    public final ENDownloadView view;
    public final int mode;

    public EnDownloadEndListener(ENDownloadView view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        int mode = this.mode;
        ENDownloadView view = this.view;
        // Both branches run the same two steps, so mode does not change the outcome.
        switch (mode) {
            case 0:
                view.a_2 = 1;
                ENDownloadView.a(view);
                return;
            default:
                view.a_2 = 1;
                ENDownloadView.a(view);
                return;
        }
    }
}
