package com.zenrimex.cyvabex.ui.signup;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.cyvabex.kids.android.R;

import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

import unnamed.BaseNavHostFragment;
import unnamed.BaseSupportActivity;
import unnamed.BaseSupportFragment;
import unnamed.BindingLazyFactory;
import unnamed.BundleUtils;
import unnamed.FragmentUtils;
import unnamed.LoggerConfig;
import unnamed.NavBackStackEntry;
import unnamed.NavigationUtils;
import unnamed.NavStateHolder;
import unnamed.ProfileEditor;
import unnamed.ReflectionFactory;
import unnamed.SignUpNavHostFragment;
import unnamed.SignUpViewModel;
import unnamed.StoreProvider;
import kotlin.Pair;
import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Hosts the sign-up navigation graph. canGoBack controls whether back may leave this activity and
 * is also passed to the nav host.
 */
public final class JTSignUpSupportActivity extends BaseSupportActivity {
    public final LoggerConfig viewModel;
    public final Lazy canGoBack;

    public JTSignUpSupportActivity() { 
        canGoBack = LazyKt.lazy(new BindingLazyFactory(this, 0x1b));
        viewModel = new LoggerConfig(ReflectionFactory.getOrCreateKotlinClass(SignUpViewModel.class),
            new StoreProvider(this, 1), 
            new StoreProvider(this, 0), 
            new StoreProvider(this, 2)); 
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
    public final String getTitleText() { 
        return ""; 
    }

    @Override
    public final int getLayoutId() { 
        return R.layout.layout_single_fragment; 
    }

    @Override
    public final void onCreateFragment(Bundle savedInstanceState)
    { 
        super.onCreateFragment(savedInstanceState);
        SignUpViewModel signUpViewModel = (SignUpViewModel)viewModel.getValue();
        // fromFamilyPremium is always written as the negation of canGoBack, and it is written
        // again on every onCreateFragment.
        boolean isSignUpFlow = !((Boolean)canGoBack.getValue()).booleanValue();
        ProfileEditor editor = signUpViewModel.editor;
        editor.put(isSignUpFlow, "fromFamilyPremium");

        // Load the sign-up nav host fragment as root
        SignUpNavHostFragment existingFragment = (SignUpNavHostFragment)FragmentUtils.findFragment(getSupportFragmentManager(), 
            SignUpNavHostFragment.class);
        // An existing nav host is reused after recreation. Only a new one gets the arg_can_go_back
        // argument.
        if (existingFragment == null) {
            SignUpNavHostFragment signUpNavHostFragment = new SignUpNavHostFragment();
            Bundle arguments = BundleUtils.bundleOf(new Pair("arg_can_go_back", canGoBack.getValue()));
            signUpNavHostFragment.setArguments(arguments);
            loadRootFragment(R.id.fragment_container, signUpNavHostFragment);
        }
    }

    @Override
    public final void onBackPressedSupport()
    {
        // Entries above the root are popped normally.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1)
        {
            super.onBackPressedSupport();
            return;
        }
        BaseSupportFragment supportFragment = FragmentUtils.findFragmentAt(0, getSupportFragmentManager());
        if (supportFragment instanceof BaseNavHostFragment)
        {
            NavStateHolder navStateHolder = NavigationUtils.getNavState((Fragment)supportFragment);
            NavBackStackEntry backStackEntry = navStateHolder.navController
                .getCurrentBackStackEntry();
            // Go back inside the nav host unless it is on its start destination
            if (backStackEntry == null || backStackEntry
                .destination.id != navStateHolder.navController.getGraph().startDestination.id)
            {
                super.onBackPressedSupport();
                return;
            }
        }
        // At the graph's start destination with back not allowed, the press is swallowed and the
        // activity stays open.
        if (!((Boolean)canGoBack.getValue()).booleanValue())
        {
            return;
        }
        finish();
    }

    public final void setResultPath(String path)
    {
        path.getClass();
        // -1 is Activity.RESULT_OK. The caller reads the path from "arg_from_path". A null path
        // throws at getClass() before any result is set.
        setResult(-1, new Intent().putExtra("arg_from_path", path));
        finish();
    }
    
    @Override
    public final FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultHorizontalAnimator();
    }
}
