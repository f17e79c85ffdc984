/*
 * The parent phone number step of kids sign-up, built on BasePhoneNumberFragment. When
 * FamilyJoinChecker reports an active plan, the toolbar loses its navigation icon and isBlocked
 * returns true. proceed starts from the default vip type and runs three StepHandler stages in
 * sequence: a flatMap, a map, then a flatMap. The chain is disposed when the view is destroyed.
 * showVerifyError opens an OK dialog on whichever fragment it is given. navigateToSignUpStep binds
 * sign-up navigation to the grandparent nav host.
 */
package com.zenrimex.cyvabex.signup;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.cyvabex.kids.android.R;

import unnamed.Analytics;
import com.zenrimex.cyvabex.base.BaseNavHostSupportFragment;
import unnamed.FunctionWrapper;
import com.zenrimex.cyvabex.rx.lifecycle.LifecycleEvent;
import unnamed.SignUpNavigation;
import unnamed.BasePhoneNumberFragment;
import unnamed.FamilyJoinChecker;
import com.zenrimex.cyvabex.helpers.ProHelper;
import unnamed.StepHandler;
import io.reactivex.Observable;

public final class JTKidsSignUpBindParentPhoneNavFragment extends BasePhoneNumberFragment {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recorded once per fragment creation, not on each view recreation.
        Analytics.trackScreen("newSignUpPp");
    }

    @Override
    public final void onViewReady(View view, Bundle savedInstanceState) {
        super.onViewReady(view, savedInstanceState);
        // Flushes pending data-binding updates at once, before the toolbar icon may be cleared
        // below.
        getBinding().executePendingBindings();
        if (FamilyJoinChecker.hasActivePlan()) {
            getBinding().toolbar.setNavigationIcon(null);
        }
    }

    @Override
    public final String getTitleText() {
        return getString(R.string.parent_phone_number);
    }

    @Override
    public final String getHintText() {
        return getString(R.string.bind_parent_phone_summary);
    }

    @Override
    public final void proceed() {
        // A one-item stream, so each of the three stages runs once per proceed call.
        Observable start = Observable.just(ProHelper.getInstance().getDefVipType());
        StepHandler firstStep = new StepHandler(this, 0);
        Observable afterFirst = start.flatMap(new FunctionWrapper(21, firstStep));
        StepHandler secondStep = new StepHandler(this, 4);
        Observable afterSecond = afterFirst.map(new FunctionWrapper(23, secondStep));
        StepHandler thirdStep = new StepHandler(this, 6);
        // The subscription is disposed at DESTROY_VIEW, so no stage runs after the view is gone.
        afterSecond.flatMap(new FunctionWrapper(24, thirdStep))
                .compose(this.bindUntilEvent(LifecycleEvent.DESTROY_VIEW))
                .subscribe();
    }

    @Override
    public final boolean isBlocked() {
        // An active plan blocks this step whatever the base class decides.
        return FamilyJoinChecker.hasActivePlan() || super.isBlocked();
    }

    @Override
    public final String getClassName() {
        return "JTKidsSignUpBindParentPhoneNavFragment";
    }

    @Override
    public final String getTrackFrom() {
        return "";
    }

    /** A code check error with an OK button, tied to the given page (the code entry page). */
    public final void showVerifyError(androidx.fragment.app.Fragment fragment, String message) {
        unnamed.ConfirmDialogBuilder builder = new unnamed.ConfirmDialogBuilder(fragment);
        builder.message = message;
        builder.positiveText = getString(R.string.OK);
        unnamed.ErrorFactory2.showDialog(builder);
    }

    public final void navigateToSignUpStep() {
        // The grandparent fragment must exist and be a nav host. Otherwise
        // requireParentFragment throws, or the cast fails.
        Fragment container = requireParentFragment().requireParentFragment();
        SignUpNavigation.bindTo((BaseNavHostSupportFragment) container);
    }
}
