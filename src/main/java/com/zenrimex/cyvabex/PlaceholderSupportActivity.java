/*
 * Screen that hosts one support fragment, whose class is named by the "arg_nav_class" extra that
 * loadFragment sets. onCreateContent creates that fragment by reflection unless the fragment
 * manager already holds one. onBackPressedSupport first pops the fragment back stack, then lets a
 * nav-host root go back within its graph, and finishes only at the start destination.
 */
package com.zenrimex.cyvabex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavController;

import com.cyvabex.kids.android.R;

import com.zenrimex.cyvabex.base.BaseSupportActivity;

import java.util.List;

import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportHelper;
import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

import unnamed.BaseNavHostFragment;

public final class PlaceholderSupportActivity extends BaseSupportActivity {

    public static final int DEFAULT_LEVEL = 0;

    /**
     * Opens navClass (a support fragment with a public no-argument constructor) as the root of a
     * new placeholder screen.
     */
    public static void loadFragment(Context context, Class<?> navClass) {
        Intent intent = new Intent(context, PlaceholderSupportActivity.class).putExtra("arg_nav_class", navClass);
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-Activity context, such as the application context,
            // requires FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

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
            // "arg_nav_class" must name an ISupportFragment subclass with a public no-argument
            // constructor.
            Class navClass = (Class) getIntent().getSerializableExtra("arg_nav_class");
            // After recreation the fragment manager restores the fragment, so it is only created
            // when none of that class is found; this prevents a duplicate root.
            if (SupportHelper.findFragment(getSupportFragmentManager(), navClass) == null) {
                // newInstance can throw checked exceptions, and the cast below throws
                // ClassCastException when the class is not an ISupportFragment; the catch turns
                // all of these into unchecked throws.
                Object fragment = navClass.newInstance();
                loadRootFragment(R.id.fragment_container, (ISupportFragment) fragment);
            }
        } catch (Throwable thrown) {
            // sneakyThrow always throws itself; the throw keyword only lets this statement end the
            // catch block.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void onBackPressedSupport() {
        // With more than one back-stack entry, the default handling pops the top fragment.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            super.onBackPressedSupport();
            return;
        }

        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        // Only the first fragment in the manager is inspected.
        Fragment fragment = fragments.isEmpty() ? null : fragments.get(0);
        if (fragment instanceof BaseNavHostFragment) {
            NavController controller = ((BaseNavHostFragment) fragment).getNavController();
            NavBackStackEntry entry = controller.getCurrentBackStackEntry();
            // go back inside the nav host unless it is at its start destination
            if (entry.getDestination().getId() != controller.getGraph().getStartDestination()) {
                super.onBackPressedSupport();
                return;
            }
        }

        // Reached with at most one back-stack entry and no nav-host destination left to pop, so
        // the screen closes.
        finish();
    }

    @Override
    public final String getToolbarTitle() {
        return "";
    }

    @Override
    public final int getLayoutId() {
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
