package unnamed;

import android.view.View;

/**
 * A one-shot layout listener for work that needs a view's measured size: kind 8 sets up the
 * benefits plan pager (VipBenefitsFragment2, arg the selected VipBenefitGroup). Kind 7 (a reward
 * row's image, CallLogRewardViewHolder, which does not compile: CallLog has no getPayload) is not
 * written yet.
 */
public final class LayoutChangeCallback implements View.OnLayoutChangeListener {
    public final int kind;
    public final Object owner;
    public final Object arg;

    public LayoutChangeCallback(int kind, Object owner, Object arg) {
        this.kind = kind;
        this.owner = owner;
        this.arg = arg;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        v.removeOnLayoutChangeListener(this);
        switch (kind) {
            case 8:
                ((VipBenefitsFragment2) owner).setupPager((VipBenefitGroup) arg);
                return;
            default:
                throw new IllegalStateException("kind " + kind);
        }
    }
}
