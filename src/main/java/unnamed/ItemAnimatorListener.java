/*
 * Listens to a single item move animation run by a DefaultItemAnimator. On cancel it resets the
 * view's translation on each axis that moved. On end it detaches itself from the animator, reports
 * the move as finished, removes the holder from the owner's running moves, and lets the owner
 * check whether all its animations are done.
 */
package unnamed;

import androidx.recyclerview.widget.DefaultItemAnimator;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

public final class ItemAnimatorListener extends AnimatorListenerAdapter {
    public final androidx.recyclerview.widget.RecyclerView.ViewHolder holder;
    public final int deltaX;
    public final View itemView;
    public final int deltaY;
    public final ViewPropertyAnimator animation;
    public final DefaultItemAnimator owner;

    public ItemAnimatorListener(final DefaultItemAnimator owner, final androidx.recyclerview.widget.RecyclerView.ViewHolder holder, final int deltaX, final View itemView, final int deltaY, final ViewPropertyAnimator animation) {
        super();
        this.owner = owner;
        this.holder = holder;
        this.deltaX = deltaX;
        this.itemView = itemView;
        this.deltaY = deltaY;
        this.animation = animation;
    }

    @Override
    public final void onAnimationCancel(final Animator animator) {
        // Only axes with a nonzero delta were translated, so only those are reset. For example,
        // deltaX 0 and deltaY 40 touch only the Y translation.
        if (this.deltaX != 0) {
            this.itemView.setTranslationX(0.0f);
        }
        if (this.deltaY != 0) {
            this.itemView.setTranslationY(0.0f);
        }
    }

    @Override
    public final void onAnimationEnd(final Animator animator) {
        // The listener is cleared first because a view reuses its ViewPropertyAnimator, and this
        // object must not react to later animations on the same view.
        this.animation.setListener(null);
        final DefaultItemAnimator owner = this.owner;
        final androidx.recyclerview.widget.RecyclerView.ViewHolder holder = this.holder;
        owner.dispatchMoveFinished(holder);
        // The holder leaves moveAnimations before dispatchFinishedWhenDone runs, so the final
        // check no longer counts this move as running.
        owner.moveAnimations.remove(holder);
        owner.dispatchFinishedWhenDone();
    }

    @Override
    public final void onAnimationStart(final Animator animator) {
    }
}
