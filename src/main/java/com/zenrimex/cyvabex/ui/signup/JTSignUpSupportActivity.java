/*
 * Hosts the sign-up flow as a navigation host fragment inside a single-fragment layout and returns
 * its outcome to the caller. The "arg_can_go_back" extra is read lazily, with true when absent. It
 * is stored inverted under "fromFamilyPremium" in the activity-scoped JTSignUpViewModel and passed
 * on to the nav host. It also decides whether back on the first screen may close the activity.
 * setResultPath ends the flow with RESULT_OK and a path extra.
 */
package com.zenrimex.cyvabex.ui.signup;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.cyvabex.kids.android.R;

import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

import com.zenrimex.cyvabex.base.BaseNavHostSupportFragment;
import com.zenrimex.cyvabex.base.BaseSupportActivity;
import me.yokeyword.fragmentation.ISupportFragment;
import androidx.core.os.BundleKt;
import me.yokeyword.fragmentation.SupportHelper;
import androidx.lifecycle.ViewModelLazy;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavController;
import androidx.lifecycle.SavedStateHandle;
import kotlin.jvm.internal.Reflection;
import unnamed.SignUpNavHostFragment;
import kotlin.Pair;
import kotlin.Lazy;
import kotlin.LazyKt;

public final class JTSignUpSupportActivity extends BaseSupportActivity {
    /** The request code of a sign-up started for a result from a fragment. */
    public static final int requestCode = 1001;

    public final ViewModelLazy viewModel;
    /**
     * Read on first use, once the intent is available, and true when the extra is absent.
     */
    public final Lazy canGoBack;

    /** Starts the sign-up from a fragment, for a result under requestCode. */
    public static void start(Fragment fragment) {
        fragment.startActivityForResult(new Intent(fragment.requireContext(), JTSignUpSupportActivity.class), requestCode);
    }

    public JTSignUpSupportActivity() { 
        canGoBack = LazyKt.lazy(() -> getIntent().getBooleanExtra("arg_can_go_back", true));
        // Scoped to this activity's ViewModelStore, so the instance survives configuration
        // changes.
        viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(JTSignUpViewModel.class),
            () -> getViewModelStore(), 
            () -> getDefaultViewModelProviderFactory()); 
    }

    @Override
    public final String getPageName() { 
        return "JTSignUpSupportActivity"; 
    }

    @Override
    public final String getTrackFrom() { 
        return "signup"; 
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
    public final void onCreateContent(Bundle savedInstanceState)
    { 
        super.onCreateContent(savedInstanceState);
        JTSignUpViewModel signUpViewModel = (JTSignUpViewModel)viewModel.getValue();
        boolean isSignUpFlow = !((Boolean)canGoBack.getValue()).booleanValue();
        SavedStateHandle editor = signUpViewModel.editor;
        // Written on every onCreateContent, recreation included, so the stored flag follows the
        // current intent.
        editor.set("fromFamilyPremium", isSignUpFlow);

        // Load the sign-up nav host fragment as root
        SignUpNavHostFragment existingFragment = SupportHelper.findFragment(getSupportFragmentManager(), 
            SignUpNavHostFragment.class);
        // Adding only when absent keeps a restored nav host after recreation instead of adding a
        // second one.
        if (existingFragment == null) {
            SignUpNavHostFragment signUpNavHostFragment = new SignUpNavHostFragment();
            Bundle arguments = BundleKt.bundleOf(new Pair("arg_can_go_back", canGoBack.getValue()));
            signUpNavHostFragment.setArguments(arguments);
            loadRootFragment(R.id.fragment_container, signUpNavHostFragment);
        }
    }

    @Override
    public final void onBackPressedSupport()
    {
        // With more than one fragment on the activity's stack, the base class handles back first.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1)
        {
            super.onBackPressedSupport();
            return;
        }
        ISupportFragment supportFragment = SupportHelper.getTopFragment(getSupportFragmentManager());
        if (supportFragment instanceof BaseNavHostSupportFragment)
        {
            NavController navController = ((BaseNavHostSupportFragment) supportFragment).getNavController();
            NavBackStackEntry backStackEntry = navController
                .getCurrentBackStackEntry();
            // Go back inside the nav host unless it is on its start destination
            if (backStackEntry == null || backStackEntry
                .getDestination().getId() != navController.getGraph().getStartDestination())
            {
                // A null entry is also handed to the base class. For example, on the second screen
                // of the graph back goes to the base class, while on the start destination it
                // falls through to the checks below.
                super.onBackPressedSupport();
                return;
            }
        }
        // On the start destination, or when the top fragment is not a nav host, back closes the
        // activity only when going back is allowed. Otherwise the press is ignored.
        if (!((Boolean)canGoBack.getValue()).booleanValue())
        {
            return;
        }
        finish();
    }

    public final void setResultPath(String path)
    {
        path.getClass();
        // The caller reads the path from "arg_from_path". A null path
        // throws at getClass() before any result is set.
        setResult(RESULT_OK, new Intent().putExtra("arg_from_path", path));
        finish();
    }
    
    @Override
    public final FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultHorizontalAnimator();
    }
}
