/*
 * Hosts the email-input screen in a single-fragment layout. onCreateContent adds an
 * InputEmailSupportFragment as the root, carrying the launch intent's extras, but only when none
 * is already present. This way a recreated activity keeps its restored fragment instead of
 * stacking a second one. Back with one or no back-stack entry closes the activity, and finish
 * replaces the default exit with a custom exit animation.
 */
package com.zenrimex.cyvabex.ui.signup;

import android.os.Bundle;

import com.cyvabex.kids.android.R;

import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

import com.zenrimex.cyvabex.base.BaseSupportActivity;
import me.yokeyword.fragmentation.SupportHelper;
import unnamed.InputEmailSupportFragment;

public final class JTInputEmailSupportActivity extends BaseSupportActivity {


    @Override
    public final String getPageName() {
        return "JTInputEmailSupportActivity";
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
    public final String getTrackFrom() {
        return "";
    }

    @Override
    public final void onCreateContent(Bundle inState) {
        super.onCreateContent(inState);
        InputEmailSupportFragment findResult = SupportHelper.findFragment(getSupportFragmentManager(), InputEmailSupportFragment.class);
        if (findResult == null) {
            InputEmailSupportFragment inputEmailFragment = new InputEmailSupportFragment();
            // getExtras returns null when the intent has no extras, and the fragment then gets
            // null arguments.
            inputEmailFragment.setArguments(getIntent().getExtras());
            loadRootFragment(R.id.fragment_container, inputEmailFragment);
        }
    }

    @Override
    public final void finish() {
        super.finish();
        // Called after super.finish so it applies to this closing: 0 gives no enter animation, and
        // v_fragment_exit animates the leaving activity.
        overridePendingTransition(0, R.anim.v_fragment_exit);
    }

    @Override
    public final void onBackPressedSupport() {
        int backStackEntryCount = getSupportFragmentManager().getBackStackEntryCount();
        // At one entry or fewer, back finishes the activity instead of popping. At two or more,
        // the base class handles it.
        if (backStackEntryCount <= 1) {
            finish();
            return;
        }
        super.onBackPressedSupport();
    }

    @Override
    public final FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultHorizontalAnimator();
    }
}
