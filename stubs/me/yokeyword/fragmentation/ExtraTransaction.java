// Stand-in for Fragmentation (me.yokeyword:fragmentation, not served): a start with its own
// transaction animations, or one that keeps the current fragment shown.
package me.yokeyword.fragmentation;

import androidx.fragment.app.Fragment;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public final class ExtraTransaction {
    private final SupportFragmentDelegate delegate;
    private FragmentAnimator animator;

    ExtraTransaction(SupportFragmentDelegate delegate) {
        this.delegate = delegate;
    }

    public ExtraTransaction setCustomAnimations(int targetFragmentEnter, int currentFragmentPopExit,
                                                int currentFragmentPopEnter, int targetFragmentExit) {
        animator = new FragmentAnimator(targetFragmentEnter, currentFragmentPopExit,
                currentFragmentPopEnter, targetFragmentExit);
        return this;
    }

    private FragmentAnimator anim() {
        return animator != null ? animator : delegate.getFragmentAnimator();
    }

    public void start(ISupportFragment toFragment) {
        start(toFragment, ISupportFragment.STANDARD);
    }

    public void start(ISupportFragment toFragment, int launchMode) {
        TransactionDelegate.start(delegate.fragmentManager(), delegate.fragment, toFragment, launchMode, -1, anim(), true);
    }

    public void startForResult(ISupportFragment toFragment, int requestCode) {
        TransactionDelegate.start(delegate.fragmentManager(), delegate.fragment, toFragment,
                ISupportFragment.STANDARD, requestCode, anim(), true);
    }

    /** Starts toFragment over the current one, which stays shown beneath it. */
    public void startDontHideSelf(ISupportFragment toFragment, int launchMode) {
        TransactionDelegate.start(delegate.fragmentManager(), delegate.fragment, toFragment, launchMode, -1, anim(), false);
    }

    /** Pops to the fragment with this tag (its class name), then starts toFragment. */
    public void startWithPopTo(ISupportFragment toFragment, String targetFragmentTag, boolean includeTargetFragment) {
        Fragment self = delegate.fragment;
        TransactionDelegate.popTo(delegate.fragmentManager(), targetFragmentTag, includeTargetFragment, null);
        delegate.startAfterPop(self, toFragment, anim());
    }
}
