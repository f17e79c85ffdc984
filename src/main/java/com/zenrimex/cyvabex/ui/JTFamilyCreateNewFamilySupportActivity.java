/*
 * Hosts the create-a-family flow in one fragment container with horizontal slide transitions.
 * onCreateContent adds FamilyCreateNewFamilyFragment as the root only when the fragment manager
 * holds neither that fragment nor FamilyCreateNameFragment. A recreated activity therefore keeps
 * its restored fragments. Back pops the top fragment while the stack has more than one entry and
 * closes the activity otherwise.
 */
package com.zenrimex.cyvabex.ui;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.cyvabex.kids.android.R;

import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

import com.zenrimex.cyvabex.base.BaseSupportActivity;
import com.zenrimex.cyvabex.base.BaseSupportFragment;
import unnamed.FamilyCreateNameFragment;
import unnamed.FamilyCreateNewFamilyFragment;
import me.yokeyword.fragmentation.SupportHelper;

public final class JTFamilyCreateNewFamilySupportActivity extends BaseSupportActivity {

    @Override
    public final int getLayoutId() {
        return R.layout.layout_single_fragment;
    }

    @Override
    public final String getTitleText() {
        return "";
    }

    @Override
    public final String getClassName() {
        return "JTFamilyCreateNewFamilySupportActivity";
    }

    @Override
    public final FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultHorizontalAnimator();
    }

    @Override
    public final String getTrackFrom() {
        return "";
    }

    @Override
    public final void onCreateContent(@Nullable Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);

        BaseSupportFragment fragment = SupportHelper.findFragment(getSupportFragmentManager(), FamilyCreateNameFragment.class);
        if (fragment == null) {
            fragment = SupportHelper.findFragment(getSupportFragmentManager(), FamilyCreateNewFamilyFragment.class);
        }
        // Both lookups returned null, which means a fresh start; loading a root over restored
        // fragments would stack a second copy under them.
        if (fragment == null) {
            loadRootFragment(R.id.fragment_container, new FamilyCreateNewFamilyFragment());
        }
    }

    @Override
    public final void onBackPressedSupport() {
        // With one entry left, back finishes the activity rather than popping into an empty
        // container.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            super.onBackPressedSupport();
        } else {
            finish();
        }
    }
}
