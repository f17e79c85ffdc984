// Stand-in for Fragmentation (me.yokeyword:fragmentation, not served): what a support fragment
// forwards its lifecycle to. It starts and pops fragments on the real FragmentManager (see
// TransactionDelegate), hands results from startForResult back when the started fragment is popped,
// and tracks whether the fragment is visible to the user (onSupportVisible / onSupportInvisible,
// onLazyInitView the first time).
package me.yokeyword.fragmentation;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import me.yokeyword.fragmentation.anim.DefaultVerticalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;
import me.yokeyword.fragmentation.helper.internal.ResultRecord;

public class SupportFragmentDelegate {
    final ISupportFragment support;
    final Fragment fragment;
    Bundle newBundle;

    private FragmentAnimator fragmentAnimator;
    private Bundle savedInstanceState;
    private boolean resumed;
    private boolean supportVisible;
    private boolean lazyInited;

    public SupportFragmentDelegate(ISupportFragment support) {
        this.support = support;
        this.fragment = (Fragment) support;
    }

    FragmentManager fragmentManager() {
        return fragment.getParentFragmentManager();
    }

    public ExtraTransaction extraTransaction() {
        return new ExtraTransaction(this);
    }

    // ---- lifecycle ----

    public void onAttach() {
    }

    public void onCreate(Bundle savedInstanceState) {
        this.savedInstanceState = savedInstanceState;
        if (fragmentAnimator == null) fragmentAnimator = support.onCreateFragmentAnimator();
    }

    /**
     * Always null in this stub, so a transaction shows only the animations set on it; the library
     * builds the enter, exit and pop animations here from the fragment animator.
     */
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return null;
    }

    public void onActivityCreated(final Bundle savedInstanceState) {
        TransactionDelegate.HANDLER.post(() -> {
            if (fragment.isAdded() && fragment.getView() != null) support.onEnterAnimationEnd(savedInstanceState);
        });
    }

    /**
     * Saves nothing in this stub, unlike the library, which puts the fragment animator and the
     * hidden state in outState; after recreation this stub has no saved animator, so onCreate asks
     * for a new one.
     */
    public void onSaveInstanceState(Bundle outState) {
    }

    /** Called from the fragment's onStart. */
    public void onResume() {
        resumed = true;
        if (!supportVisible && isFragmentVisible()) dispatchSupportVisible(true);
    }

    /** Called from the fragment's onStop. */
    public void onPause() {
        resumed = false;
        if (supportVisible) dispatchSupportVisible(false);
    }

    public void onHiddenChanged(boolean hidden) {
        visibilityChanged(!hidden);
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        visibilityChanged(isVisibleToUser);
    }

    private void visibilityChanged(boolean visible) {
        if (!resumed) return;
        if (!visible) {
            if (supportVisible) dispatchSupportVisible(false);
        } else if (!supportVisible && isFragmentVisible()) {
            dispatchSupportVisible(true);
        }
    }

    public void onDestroyView() {
        lazyInited = false;
    }

    /** A fragment started for a result hands it to the one that started it when it is popped. */
    public void onDestroy() {
        Bundle args = fragment.getArguments();
        if (args == null || !fragment.isRemoving()) return;
        final ResultRecord record = args.getParcelable(TransactionDelegate.KEY_RESULT_RECORD);
        if (record == null) return;
        Fragment target;
        try {
            target = fragmentManager().getFragment(args, TransactionDelegate.KEY_RESULT_TARGET);
        } catch (IllegalStateException e) {
            target = null;
        }
        if (target instanceof ISupportFragment) {
            final ISupportFragment receiver = (ISupportFragment) target;
            TransactionDelegate.HANDLER.post(() ->
                    receiver.onFragmentResult(record.requestCode, record.resultCode, record.resultBundle));
        }
    }

    // ---- visibility ----

    private boolean isFragmentVisible() {
        if (fragment.isHidden() || !fragment.getUserVisibleHint()) return false;
        Fragment parent = fragment.getParentFragment();
        return !(parent instanceof ISupportFragment) || ((ISupportFragment) parent).isSupportVisible();
    }

    private void dispatchSupportVisible(boolean visible) {
        supportVisible = visible;
        if (visible) {
            if (!lazyInited) {
                lazyInited = true;
                support.onLazyInitView(savedInstanceState);
            }
            support.onSupportVisible();
        } else {
            support.onSupportInvisible();
        }
        if (!fragment.isAdded()) return;
        for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
            if (!(child instanceof ISupportFragment)) continue;
            SupportFragmentDelegate childDelegate = ((ISupportFragment) child).getSupportDelegate();
            if (visible) {
                if (childDelegate.resumed && !childDelegate.supportVisible && childDelegate.isFragmentVisible()) {
                    childDelegate.dispatchSupportVisible(true);
                }
            } else if (childDelegate.supportVisible) {
                childDelegate.dispatchSupportVisible(false);
            }
        }
    }

    public boolean isSupportVisible() {
        return supportVisible;
    }

    public void onEnterAnimationEnd(Bundle savedInstanceState) {
    }

    public void onLazyInitView(Bundle savedInstanceState) {
    }

    public void onSupportVisible() {
    }

    public void onSupportInvisible() {
    }

    // ---- animator ----

    /** A copy of the activity's animator when the activity is a support activity. */
    public FragmentAnimator onCreateFragmentAnimator() {
        Activity activity = fragment.getActivity();
        if (activity instanceof ISupportActivity) {
            FragmentAnimator animator = ((ISupportActivity) activity).getFragmentAnimator();
            if (animator != null) return animator.copy();
        }
        return new DefaultVerticalAnimator();
    }

    public FragmentAnimator getFragmentAnimator() {
        if (fragmentAnimator == null) fragmentAnimator = support.onCreateFragmentAnimator();
        return fragmentAnimator.copy();
    }

    public void setFragmentAnimator(FragmentAnimator fragmentAnimator) {
        this.fragmentAnimator = fragmentAnimator;
    }

    // ---- results and bundles ----

    /** Sets the result a fragment started with startForResult hands back when it is popped. */
    public void setFragmentResult(int resultCode, Bundle bundle) {
        Bundle args = fragment.getArguments();
        if (args == null || !args.containsKey(TransactionDelegate.KEY_RESULT_RECORD)) return;
        ResultRecord record = args.getParcelable(TransactionDelegate.KEY_RESULT_RECORD);
        if (record != null) {
            record.resultCode = resultCode;
            record.resultBundle = bundle;
        }
    }

    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    }

    public void onNewBundle(Bundle args) {
    }

    /** The arguments handed to an existing instance reused by a SINGLETOP/SINGLETASK start. */
    public void putNewBundle(Bundle newBundle) {
        this.newBundle = newBundle;
    }

    // ---- soft input ----

    public void hideSoftInput() {
        Activity activity = fragment.getActivity();
        if (activity == null) return;
        View view = activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public void showSoftInput(final View view) {
        if (view == null) return;
        view.requestFocus();
        view.post(() -> {
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        });
    }

    public void post(Runnable runnable) {
        TransactionDelegate.HANDLER.post(runnable);
    }

    // ---- transactions ----

    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        loadRootFragment(containerId, toFragment, true, false);
    }

    /**
     * allowAnim is ignored in this stub; in the library it decides whether the root fragment plays
     * its enter animation.
     */
    public void loadRootFragment(int containerId, ISupportFragment toFragment, boolean addToBackStack, boolean allowAnim) {
        TransactionDelegate.loadRoot(fragment.getChildFragmentManager(), containerId, toFragment, addToBackStack);
    }

    public void loadMultipleRootFragment(int containerId, int showPosition, ISupportFragment... toFragments) {
        TransactionDelegate.loadMultipleRoot(fragment.getChildFragmentManager(), containerId, showPosition, toFragments);
    }

    public void showHideFragment(ISupportFragment showFragment) {
        showHideFragment(showFragment, null);
    }

    /** Shows showFragment among the child fragments and hides hideFragment, or all others when null. */
    public void showHideFragment(ISupportFragment showFragment, ISupportFragment hideFragment) {
        if (showFragment == hideFragment) return;
        FragmentManager fm = fragment.getChildFragmentManager();
        androidx.fragment.app.FragmentTransaction ft = fm.beginTransaction().show((Fragment) showFragment);
        if (hideFragment == null) {
            for (Fragment other : fm.getFragments()) {
                if (other != showFragment && !other.isHidden()) ft.hide(other);
            }
        } else {
            ft.hide((Fragment) hideFragment);
        }
        ft.commitAllowingStateLoss();
    }

    public void start(ISupportFragment toFragment) {
        start(toFragment, ISupportFragment.STANDARD);
    }

    public void start(ISupportFragment toFragment, int launchMode) {
        TransactionDelegate.start(fragmentManager(), fragment, toFragment, launchMode, -1, getFragmentAnimator(), true);
    }

    public void startForResult(ISupportFragment toFragment, int requestCode) {
        TransactionDelegate.start(fragmentManager(), fragment, toFragment, ISupportFragment.STANDARD, requestCode,
                getFragmentAnimator(), true);
    }

    /** Starts toFragment in place of this one, which leaves the stack. */
    public void startWithPop(ISupportFragment toFragment) {
        TransactionDelegate.popTo(fragmentManager(), TransactionDelegate.tag(fragment), true, null);
        startAfterPop(fragment, toFragment, getFragmentAnimator());
    }

    public void startWithPopTo(ISupportFragment toFragment, Class<?> targetFragmentClass, boolean includeTargetFragment) {
        TransactionDelegate.popTo(fragmentManager(), targetFragmentClass.getName(), includeTargetFragment, null);
        startAfterPop(fragment, toFragment, getFragmentAnimator());
    }

    /** Starts toFragment once the pops queued before it have run, in self's container. */
    void startAfterPop(Fragment self, final ISupportFragment toFragment, final FragmentAnimator anim) {
        final FragmentManager fm = self.getParentFragmentManager();
        final int containerId = self.getId();
        TransactionDelegate.HANDLER.post(() ->
                TransactionDelegate.start(fm, null, toFragment, ISupportFragment.STANDARD, -1, anim, true, containerId));
    }

    public void replaceFragment(ISupportFragment toFragment, boolean addToBackStack) {
        androidx.fragment.app.FragmentTransaction ft = fragmentManager().beginTransaction()
                .replace(fragment.getId(), (Fragment) toFragment, TransactionDelegate.tag(toFragment));
        if (addToBackStack) ft.addToBackStack(TransactionDelegate.tag(toFragment));
        ft.commitAllowingStateLoss();
    }

    public void pop() {
        // Back on the screen's last page, which would pop itself and leave the screen empty: the
        // screen's own back handling (onBackPressedSupport, there for the last page) decides.
        Activity activity = fragment.getActivity();
        if (activity instanceof ISupportActivity && ((ISupportActivity) activity).getSupportDelegate().backPressing
                && fragment.getParentFragment() == null && SupportHelper.getPreFragment(fragment) == null) {
            ((ISupportActivity) activity).onBackPressedSupport();
            return;
        }
        fragmentManager().popBackStack();
    }

    public void popChild() {
        fragment.getChildFragmentManager().popBackStack();
    }

    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment) {
        popTo(targetFragmentClass, includeTargetFragment, null);
    }

    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment, Runnable afterPopTransactionRunnable) {
        popTo(targetFragmentClass, includeTargetFragment, afterPopTransactionRunnable, 0);
    }

    /**
     * popAnim is ignored in this stub, unlike the library, which plays it as the animation of the
     * pop.
     */
    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment, Runnable afterPopTransactionRunnable, int popAnim) {
        TransactionDelegate.popTo(fragmentManager(), targetFragmentClass.getName(), includeTargetFragment, afterPopTransactionRunnable);
    }

    public void popToChild(Class<?> targetFragmentClass, boolean includeTargetFragment) {
        popToChild(targetFragmentClass, includeTargetFragment, null);
    }

    public void popToChild(Class<?> targetFragmentClass, boolean includeTargetFragment, Runnable afterPopTransactionRunnable) {
        popToChild(targetFragmentClass, includeTargetFragment, afterPopTransactionRunnable, 0);
    }

    /**
     * popAnim is ignored here too, as in popTo; the library plays it when popping the child stack.
     */
    public void popToChild(Class<?> targetFragmentClass, boolean includeTargetFragment, Runnable afterPopTransactionRunnable, int popAnim) {
        TransactionDelegate.popTo(fragment.getChildFragmentManager(), targetFragmentClass.getName(), includeTargetFragment,
                afterPopTransactionRunnable);
    }
}
