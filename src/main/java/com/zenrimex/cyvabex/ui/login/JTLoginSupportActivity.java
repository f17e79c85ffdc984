/*
 * Hosts the login flow: it loads one LoginFlowFragment as root, routes back presses to the current
 * nav page and decides where to go once a login succeeds. navigateAfterCheck runs its checks in a
 * fixed order (a missing logged user, the app icon guide, family plan state, notification
 * permission) and starts the first page that applies or finishes with RESULT_OK. finishWithResult
 * returns the path the login came from to the caller under "arg_from_path". A BackCallback is
 * added on each start and removed on each stop.
 */
package com.zenrimex.cyvabex.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.zenrimex.cyvabex.mmkv.MMKVUtils;
import com.cyvabex.kids.android.R;

import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

import com.zenrimex.cyvabex.settings.appicon.JTAppIconGuideSupportFragment;
import unnamed.BackCallback;
import com.zenrimex.cyvabex.base.BackPressHandler;
import com.zenrimex.cyvabex.base.BaseNavHostSupportFragment;
import com.zenrimex.cyvabex.base.BaseSupportActivity;
import com.zenrimex.cyvabex.notification.JTNotificationGuideSupportFragment;
import com.zenrimex.cyvabex.ui.password.SetPasswordNavHostSupportFragment;
import unnamed.FamilyJoinChecker;
import me.yokeyword.fragmentation.SupportHelper;
import unnamed.LoginFlowFragment;
import androidx.core.os.BundleKt;
import kotlin.Pair;
import me.yokeyword.fragmentation.ISupportFragment;
import androidx.core.app.NotificationManagerCompat;

public final class JTLoginSupportActivity extends BaseSupportActivity {

    @Override
    public final String getClassName() {
        return "JTLoginSupportActivity";
    }

    @Override
    public final String getTrackFrom() {
        return "login";
    }

    @Override
    public final void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);
        // After recreation the fragment manager restores the earlier LoginFlowFragment, so the
        // root is loaded only when none is found, which keeps a second flow from stacking on top.
        if (SupportHelper.findFragment(getSupportFragmentManager(), LoginFlowFragment.class) == null) {
            loadRootFragment(R.id.fragment_container, new LoginFlowFragment());
        }
    }

    @LayoutRes
    @Override
    public final int getLayoutId() {
        return R.layout.layout_single_fragment;
    }

    @Override
    public final String getToolbarTitle() {
        return "";
    }

    @Override
    public final void onBackPressedSupport() {
        // With more than one back stack entry the default behaviour pops it; the lookup below is
        // only for the last remaining entry.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            super.onBackPressedSupport();
            return;
        }
        // The page is found by going from the top fragment to its nav host (R.id.fragmentNavHost)
        // and then to the nav host's primary navigation fragment.
        ISupportFragment topFragment = SupportHelper.getTopFragment(getSupportFragmentManager());
        if (topFragment instanceof BaseNavHostSupportFragment) {
            NavHostFragment navHostFragment = null;
            Fragment fromBase = ((BaseNavHostSupportFragment) topFragment).getChildFragmentManager().findFragmentById(R.id.fragmentNavHost);
            if (fromBase instanceof NavHostFragment) navHostFragment = (NavHostFragment) fromBase;

            // If the nav host is missing, navHostFragmentChild is null, the instanceof test fails
            // and the activity finishes.
            Fragment navHostFragmentChild = navHostFragment == null ? null : navHostFragment.getChildFragmentManager().getPrimaryNavigationFragment();
            if (navHostFragmentChild instanceof BackPressHandler) {
                // A true result means the page consumed the back press, e.g. while a login button
                // is loading, and the activity stays open.
                boolean handle = ((BackPressHandler) navHostFragmentChild).handleBackPressed();
                if (handle) return;
            }
        }
        // Reached when no page consumed the press, so leaving the single-entry flow closes the
        // activity.
        finish();
    }

    @Override
    public final FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultHorizontalAnimator();
    }

    /**
     * Added to the dispatcher in onStart and removed in onStop, so it is registered only while the
     * activity is started.
     */
    public final BackCallback backCallback = new BackCallback(this, 6);

    @Override
    public final void onStart() {
        super.onStart();
        getOnBackPressedDispatcher().addCallback(backCallback);
    }

    @Override
    public final void onStop() {
        // Removed before super.onStop, pairing each addCallback in onStart with one remove.
        backCallback.remove();
        super.onStop();
    }


    public final void finishWithResult(@NonNull String fromPath) {
        // The caller reads the origin path from the "arg_from_path" extra of a RESULT_OK result.
        Intent data = new Intent().putExtra("arg_from_path", fromPath);
        setResult(RESULT_OK, data);
        finish();
    }

    public final void navigateAfterCheck(@NonNull String fromPath) {
        ISupportFragment topFragment = SupportHelper.getTopFragment(getSupportFragmentManager());
        // The top fragment is cast without a check, so this must be called while LoginFlowFragment
        // is on top.
        LoginFlowFragment loginFlowFragment = (LoginFlowFragment) topFragment;
        // TextUtils.isEmpty treats null and "" alike, so both lead to the set-password page.
        if (TextUtils.isEmpty(MMKVUtils.getLoggedUser())) {
            // The set-password page of the login flow (PasswordNavFragment reports back here).
            SetPasswordNavHostSupportFragment setPassword = new SetPasswordNavHostSupportFragment();
            // "arg_can_go_back" false and "arg_from" "login" are passed to the set-password page.
            setPassword.setArguments(BundleKt.bundleOf(new Pair("arg_can_go_back", false), new Pair("arg_from", "login")));
            loginFlowFragment.start(setPassword);
            return;
        } else if (JTAppIconGuideSupportFragment.Companion.getShouldShowAppIconGuide()) {
            // The guide counts as seen once opened; when it is left, the checks after it go on
            // (LoginFlowFragment.onFragmentResult).
            loginFlowFragment.setFromPath(fromPath);
            loginFlowFragment.startForResult(new JTAppIconGuideSupportFragment(), 0);
            return;
        } else if (FamilyJoinChecker.isFamilyPlanEligible() && !FamilyJoinChecker.isFamilyJoined()) {
            // This branch finishes before the notification check, so the notification guide is skipped
            // here.
            finishWithResult(fromPath);
            return;
        } else if (!NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            // Opened with "arg_can_go_back" false and "arg_login" true; only reached when every
            // earlier check passed.
            JTNotificationGuideSupportFragment notificationGuide = new JTNotificationGuideSupportFragment();
            notificationGuide.setArguments(BundleKt.bundleOf(new Pair("arg_can_go_back", false), new Pair("arg_login", true)));
            loginFlowFragment.start(notificationGuide);
            return;
        }
        // With no guide page needed, the login ends and the caller gets the path back.
        finishWithResult(fromPath);
    }
}
