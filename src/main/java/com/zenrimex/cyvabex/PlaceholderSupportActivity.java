package com.zenrimex.cyvabex;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.cyvabex.kids.android.R;

import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

import unnamed.AppSupportFragment;
import unnamed.BaseNavHostFragment;
import unnamed.BaseSupportActivity;
import unnamed.FragmentHelper;
import unnamed.NavHelper;
import unnamed.NavState;
import unnamed.StackEntry;

public final class PlaceholderSupportActivity extends BaseSupportActivity {

    public static final int DEFAULT_LEVEL = 0;

    @Override
    public final String getLogTag() {
        return "PlaceholderSupportActivity";
    }

    @Override
    public final String getTrackFrom() {
        return "";
    }

    @Override
    public final void onCreateContent(Bundle savedInstanceState) {
        try {
            super.onCreateContent(savedInstanceState);
            // "arg_nav_class" must name an AppSupportFragment subclass with a public no-argument
            // constructor.
            Class navClass = (Class) getIntent().getSerializableExtra("arg_nav_class");
            // The root fragment is added only if absent, so recreation does not stack a second
            // copy.
            if (FragmentHelper.findFragment(supportFragmentManager(), navClass) == null) {
                Object fragment = navClass.newInstance();
                loadRootFragment(R.id.fragment_container, (AppSupportFragment) fragment);
            }
        } catch (Throwable thrown) {
            // Reflection failures from newInstance propagate unchanged instead of being wrapped.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void onBackPressedSupport() {
        // With more than one entry, normal back handling pops it. With a single root, back is
        // handled inside a nav host until it reaches its start destination, and then the activity
        // finishes.
        if (supportFragmentManager().getBackStackEntryCount() > 1) {
            super.onBackPressedSupport();
            return;
        }

        AppSupportFragment fragment = FragmentHelper.getFragmentAt(0, supportFragmentManager());
        if (fragment instanceof BaseNavHostFragment) {
            NavState navState = NavHelper.findNavController((Fragment) fragment);
            StackEntry entry = navState.controller.getCurrentEntry();
            // go back inside the nav host unless it is at its start destination
            if (entry.destination.id != navState.controller.getGraph().graphInfo.startDestinationId) {
                super.onBackPressedSupport();
                return;
            }
        }

        finish();
    }

    @Override
    public final String getToolbarTitle() {
        return "";
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.layout_single_fragment;
    }

    @Override
    public final FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultHorizontalAnimator();
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
