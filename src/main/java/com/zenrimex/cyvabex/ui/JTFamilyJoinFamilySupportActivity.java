/*
 * Hosts the join-a-family flow in one fragment container with vertical slide transitions. A
 * FamilyJoinFamilyFragment is created as the root only when none is already in the fragment
 * manager. That holds on a fresh start but not when the activity is recreated with saved state.
 * Back pops fragments while more than one is stacked and finishes the activity at the last one.
 */
package com.zenrimex.cyvabex.ui;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.cyvabex.kids.android.R;

import me.yokeyword.fragmentation.anim.DefaultVerticalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

import com.zenrimex.cyvabex.base.BaseSupportActivity;
import com.zenrimex.cyvabex.base.BaseSupportFragment;
import unnamed.FamilyJoinFamilyFragment;
import me.yokeyword.fragmentation.SupportHelper;

/**
 * Family plan: join a family
 */
public final class JTFamilyJoinFamilySupportActivity extends BaseSupportActivity {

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
        return "JTFamilyJoinFamilySupportActivity";
    }

    @Override
    public final FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultVerticalAnimator();
    }

    @Override
    public final String getTrackFrom() {
        return "";
    }

    @Override
    public final void onCreateContent(@Nullable Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);
        FamilyJoinFamilyFragment fragment = SupportHelper.findFragment(getSupportFragmentManager(), FamilyJoinFamilyFragment.class);
        if (fragment == null) {
            FamilyJoinFamilyFragment familyJoinFamilyFragment = new FamilyJoinFamilyFragment();
            // The launching intent's extras become the fragment's arguments, so whatever the
            // caller put in the intent reaches the fragment.
            familyJoinFamilyFragment.setArguments(getIntent().getExtras());
            loadRootFragment(R.id.fragment_container, familyJoinFamilyFragment);
        }
    }

    @Override
    public final void onBackPressedSupport() {
        // Two or more entries pop the top fragment; a single root finishes the activity instead of
        // leaving the container empty.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            super.onBackPressedSupport();
        } else {
            finish();
        }
    }
}
