/*
 * Binds a layout holding a Lottie animation and a text view that shows a waiting message.
 * executeBindings takes and clears dirtyFlags under a lock, sets the text when bit 1 or 2 is set,
 * and when bit 2 is set it chooses the flat or the classic animation through ThemeUtils, cancels
 * the current one and plays the new one. invalidateAll sets bit 2 and requests a rebind, so the
 * constructor's call to it schedules the first full bind.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.airbnb.lottie.LottieAnimationView;
import com.cyvabex.kids.android.R;

public final class AddFriendWaitingBinding extends ViewDataBinding {
    /**
     * Pending-work bits guarded by the lock on this: invalidateAll stores 2, while bits 4 and 8
     * are only ever added to the local copy inside executeBindings.
     */
    public long dirtyFlags;
    public final LottieAnimationView lottieView;
    public final AppCompatTextView waitingText;

    public AddFriendWaitingBinding(View rootView) {

        super(null, rootView, 0);
        // mapBindings collects the layout's 3 views: index 0 is the root ConstraintLayout, 1 the
        // animation view and 2 the text view.
        Object[] objArr = mapBindings(null, rootView, 3, null, null);
        LottieAnimationView lottieAnimationView = (LottieAnimationView) objArr[1];
        this.lottieView = lottieAnimationView;
        this.dirtyFlags = -1L;
        lottieAnimationView.setTag(null);
        ((androidx.constraintlayout.widget.ConstraintLayout) objArr[0]).setTag(null);
        AppCompatTextView appCompatTextView = (AppCompatTextView) objArr[2];
        this.waitingText = appCompatTextView;
        appCompatTextView.setTag(null);
        rootView.setTag(R.id.dataBinding, this);
        // This replaces the -1 stored above with 2, so the first executeBindings runs both the
        // text branch and the animation branch.
        this.invalidateAll();
    }


    @Override
    public final void executeBindings() {

        long j;
        int lottieId;
        String resString;
        synchronized (this) {
            // Reading and zeroing the flags in one locked step means an invalidation that arrives
            // during the bind sets bits again for the next pass instead of being lost.
            j = this.dirtyFlags;
            this.dirtyFlags = (long) 0;
        }
        lottieId = 0;
        if (((long) 3 & j) != (long) 0) {

            resString = this.waitingText.getResources().getString(R.string.Add_friend_waiting, null, null);
        } else {

            resString = null;
        }
        // bits 4 and 8 record which theme's animation is used
        if (((long) 2 & j) != (long) 0) {

            if (ThemeUtils.isFlatStyle(getRoot().getContext())) {

                j |= 8;
            } else {

                j |= 4;
            }
        }
        int classicId = 0;
        if (((long) 4 & j) != (long) 0) {

            classicId = R.raw.kids_add_firend_waiting_classic;
        }
        int newId = 0;
        if (((long) 8 & j) != (long) 0) {

            newId = R.raw.kids_add_firend_waiting;
        }
        // Example: after invalidateAll, j is 2. On a flat-style theme, bit 8 is added and newId's
        // animation is played. Otherwise bit 4 selects the classic animation.
        if (((long) 2 & j) != (long) 0) {

            if (ThemeUtils.isFlatStyle(getRoot().getContext())) {

                lottieId = newId;
            } else {

                lottieId = classicId;
            }
            LottieAnimationView lottie = this.lottieView;
            // The running animation is cancelled before the new one is set, so two animations
            // never overlap when the theme changes.
            lottie.cancelAnimation();
            if (lottieId > 0) {

                lottie.setAnimation(lottieId);
                lottie.playAnimation();
            }
        }
        if (((long) 3 & j) != (long) 0) {

            TextViewBindingAdapter.setText(this.waitingText, resString);
        }
    }


    @Override
    public final boolean hasPendingBindings() {

        synchronized (this) {

            // Any nonzero bit counts as pending work.
            if (this.dirtyFlags == 0) {

                return false;
            }
        }
        return true;
    }


    @Override
    public final void invalidateAll() {

        synchronized (this) {

            this.dirtyFlags = (long) 2;
        }
        this.requestRebind();
    }


    @Override
    public final boolean setVariable(int variableId, Object value) {

        return false;
    }
}
