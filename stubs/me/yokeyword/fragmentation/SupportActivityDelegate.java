// Stand-in for Fragmentation (me.yokeyword:fragmentation, not served): what a support activity
// forwards to. It loads the root fragment, pops on the real FragmentManager, and hands back
// presses (onBackPressed or the activity's OnBackPressedDispatcher) to the visible fragment
// (innermost child first) before the activity's own handling.
package me.yokeyword.fragmentation;

import android.os.Bundle;
import android.view.MotionEvent;

import androidx.activity.OnBackPressedCallback;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import me.yokeyword.fragmentation.anim.DefaultVerticalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class SupportActivityDelegate {
    private final ISupportActivity support;
    private final FragmentActivity activity;
    private FragmentAnimator fragmentAnimator;

    public SupportActivityDelegate(ISupportActivity support) {
        this.support = support;
        this.activity = (FragmentActivity) support;
    }

    private FragmentManager fragmentManager() {
        return activity.getSupportFragmentManager();
    }

    public void onCreate(Bundle savedInstanceState) {
        fragmentAnimator = support.onCreateFragmentAnimator();
        // A back press through the activity's OnBackPressedDispatcher (a page's home-up) takes the
        // same way as onBackPressed. Added at each start of the activity, after the FragmentManager's
        // own callback, which would pop the root page and leave the screen empty.
        activity.getOnBackPressedDispatcher().addCallback(activity, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                onBackPressed();
            }
        });
    }

    public void onPostCreate(Bundle savedInstanceState) {
    }

    public void onDestroy() {
    }

    public FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultVerticalAnimator();
    }

    public FragmentAnimator getFragmentAnimator() {
        if (fragmentAnimator == null) fragmentAnimator = support.onCreateFragmentAnimator();
        return fragmentAnimator.copy();
    }

    public void setFragmentAnimator(FragmentAnimator fragmentAnimator) {
        this.fragmentAnimator = fragmentAnimator;
    }

    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        TransactionDelegate.loadRoot(fragmentManager(), containerId, toFragment, true);
    }

    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment) {
        popTo(targetFragmentClass, includeTargetFragment, null, 0);
    }

    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment, Runnable afterPopTransactionRunnable, int popAnim) {
        TransactionDelegate.popTo(fragmentManager(), targetFragmentClass.getName(), includeTargetFragment, afterPopTransactionRunnable);
    }

    /** The activity's own back handling: pop while more than the root is stacked, else finish. */
    public void onBackPressedSupport() {
        if (fragmentManager().getBackStackEntryCount() > 1) {
            fragmentManager().popBackStack();
        } else {
            ActivityCompat.finishAfterTransition(activity);
        }
    }

    /** True while a back press is offered to the fragments (see SupportFragmentDelegate.pop). */
    boolean backPressing;

    /** Offers the back press to the visible fragments first, then to the activity. */
    public void onBackPressed() {
        boolean handled;
        backPressing = true;
        try {
            handled = dispatchBackPressed(SupportHelper.getActiveFragment(fragmentManager()));
        } finally {
            backPressing = false;
        }
        if (!handled) support.onBackPressedSupport();
    }

    private static boolean dispatchBackPressed(ISupportFragment fragment) {
        if (fragment == null) return false;
        ISupportFragment child = SupportHelper.getActiveFragment(((Fragment) fragment).getChildFragmentManager());
        return dispatchBackPressed(child) || fragment.onBackPressedSupport();
    }

    /** True would swallow the touch; touches always pass here. */
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return false;
    }
}
