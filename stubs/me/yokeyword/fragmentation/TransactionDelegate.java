// Stand-in for Fragmentation (me.yokeyword:fragmentation, not served): the fragment transactions
// behind start, pop and loadRootFragment, on the real FragmentManager. Each fragment is added under
// its class name, as tag and as back-stack name, so popTo can find it (a fragment added under another
// tag, by its class).
package me.yokeyword.fragmentation;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

import me.yokeyword.fragmentation.anim.FragmentAnimator;
import me.yokeyword.fragmentation.helper.internal.ResultRecord;

final class TransactionDelegate {
    static final String KEY_RESULT_RECORD = "fragment_arg_result_record";
    static final String KEY_RESULT_TARGET = "fragment_arg_result_target";

    static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private TransactionDelegate() {
    }

    static String tag(Object fragment) {
        return fragment.getClass().getName();
    }

    static void loadRoot(FragmentManager fm, int containerId, ISupportFragment to, boolean addToBack) {
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(containerId, (Fragment) to, tag(to));
        if (addToBack) ft.addToBackStack(tag(to));
        ft.commitAllowingStateLoss();
    }

    static void loadMultipleRoot(FragmentManager fm, int containerId, int showPosition, ISupportFragment... tos) {
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < tos.length; i++) {
            Fragment to = (Fragment) tos[i];
            ft.add(containerId, to, tag(to));
            if (i != showPosition) ft.hide(to);
        }
        ft.commitAllowingStateLoss();
    }

    /**
     * Adds to above the top fragment of fm (hiding it unless hideTop is false), in the top's
     * container. SINGLETOP reuses a top of the same class, SINGLETASK pops back to an instance of
     * the same class; both hand the reused one the new arguments through onNewBundle.
     * A requestCode of 0 or more records from as the fragment to get the result.
     */
    static void start(FragmentManager fm, Fragment from, ISupportFragment to, int launchMode, int requestCode,
                      FragmentAnimator anim, boolean hideTop) {
        start(fm, from, to, launchMode, requestCode, anim, hideTop, from != null ? from.getId() : 0);
    }

    /** As above; containerId is used when fm holds no support fragment to take the container from. */
    static void start(FragmentManager fm, Fragment from, ISupportFragment to, int launchMode, int requestCode,
                      FragmentAnimator anim, boolean hideTop, int containerId) {
        ISupportFragment top = SupportHelper.getTopFragment(fm);
        if (top == null && from instanceof ISupportFragment) top = (ISupportFragment) from;
        if (launchMode == ISupportFragment.SINGLETOP || launchMode == ISupportFragment.SINGLETASK) {
            ISupportFragment existing = launchMode == ISupportFragment.SINGLETOP ? top
                    : SupportHelper.findFragment(fm, to.getClass());
            if (existing != null && existing.getClass() == to.getClass() && existing != to) {
                if (launchMode == ISupportFragment.SINGLETASK) popTo(fm, tag(existing), false, null);
                Bundle newBundle = to.getSupportDelegate().newBundle;
                final Bundle args = newBundle != null ? newBundle : ((Fragment) to).getArguments();
                final ISupportFragment target = existing;
                HANDLER.post(() -> target.onNewBundle(args));
                return;
            }
        }
        Fragment toFragment = (Fragment) to;
        if (requestCode >= 0 && from != null) {
            Bundle args = toFragment.getArguments();
            if (args == null) {
                args = new Bundle();
                toFragment.setArguments(args);
            }
            ResultRecord record = new ResultRecord();
            record.requestCode = requestCode;
            args.putParcelable(KEY_RESULT_RECORD, record);
            fm.putFragment(args, KEY_RESULT_TARGET, from);
        }
        Fragment topFragment = (Fragment) top;
        if (topFragment != null) containerId = topFragment.getId();
        // As the library's bindContainerId: a started fragment always gets arguments, holding its container.
        if (toFragment.getArguments() == null) toFragment.setArguments(new Bundle());
        toFragment.getArguments().putInt("fragmentation_arg_container", containerId);
        FragmentTransaction ft = fm.beginTransaction();
        if (anim != null) ft.setCustomAnimations(anim.getEnter(), anim.getExit(), anim.getPopEnter(), anim.getPopExit());
        ft.add(containerId, toFragment, tag(to));
        if (hideTop && topFragment != null) ft.hide(topFragment);
        ft.addToBackStack(tag(to));
        ft.commitAllowingStateLoss();
    }

    /**
     * Pops the back stack down to the fragment with this tag, and it too when includeTarget. A
     * target that was loaded without a back-stack entry (a root) stays, and all above it go.
     * A fragment added under a tag of its own (a home tab) is found among fm's fragments by its
     * class name, the last added first.
     */
    static void popTo(FragmentManager fm, String targetTag, boolean includeTarget, Runnable afterPop) {
        Fragment target = fm.findFragmentByTag(targetTag);
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; target == null && i >= 0; i--) {
            if (fragments.get(i).getClass().getName().equals(targetTag)) target = fragments.get(i);
        }
        if (target == null) return;
        boolean inBackStack = false;
        for (int i = 0; i < fm.getBackStackEntryCount(); i++) {
            if (targetTag.equals(fm.getBackStackEntryAt(i).getName())) {
                inBackStack = true;
                break;
            }
        }
        if (inBackStack) {
            fm.popBackStack(targetTag, includeTarget ? FragmentManager.POP_BACK_STACK_INCLUSIVE : 0);
        } else if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack(fm.getBackStackEntryAt(0).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        if (afterPop != null) HANDLER.post(afterPop);
    }
}
