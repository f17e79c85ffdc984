/*
 * Shows four age-range rows and records the one picked as a self-declared age range in the user's
 * profile. Clicks on each row go to a ClickHandler, which receives this fragment and a row kind.
 * saveAgeRange writes the range, then refreshes remote config and logs the choice only when the
 * profile accepted the change. It leaves the screen in every case. The view binding is resolved
 * through bindingDelegate, using the property metadata built in the static block.
 */
package com.zenrimex.cyvabex.ui.usercenter;

import com.jakewharton.rxbinding2.view.RxView;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.cyvabex.kids.android.R;

import java.util.LinkedHashMap;

import unnamed.ActionListener;
import unnamed.AccountApi;
import unnamed.FragmentViewBindingDelegate;
import unnamed.EmptyCache;
import unnamed.BaseNavFragment;
import unnamed.ClickHandler;
import unnamed.Clock;
import unnamed.DialogBuilderKt;
import unnamed.SignUpTracker;
import com.cyvabex.databinding.FragmentNavAccountAgeRangeBinding;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.internal.functions.Functions;
import io.reactivex.Observable;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.reflect.KProperty;

public final class JTAccountAgeRangeNavFragment extends BaseNavFragment {

    /**
     * Holds one entry, the "binding" property, which getBinding passes to the delegate along with
     * this fragment.
     */
    public static final KProperty[] bindingProperties;

    public final FragmentViewBindingDelegate bindingDelegate = new FragmentViewBindingDelegate();

    public final FragmentNavAccountAgeRangeBinding getBinding() {
        return (FragmentNavAccountAgeRangeBinding) this.bindingDelegate.getValue(this,
                bindingProperties[0]);
    }

    public JTAccountAgeRangeNavFragment() {
        super(R.layout.fragment_nav_account_age_range);
    }

    @Override
    public final Toolbar getToolbar() {
        Toolbar toolbar = getBinding().toolbar;
        return toolbar;
    }

    public final void saveAgeRange(int minAge, int maxAge) {
        // setAgeRange must return true for the refresh and tracking to happen; otherwise they are
        // skipped, but the screen still closes. Its third argument marks the source, and
        // Clock.now() stamps the change.
        if (JTProfileManager.getInstance().setAgeRange(minAge, maxAge, "app.selfDeclared", Clock.now())) {
            Observable request = AccountApi.fetchConfig();
            LinkedHashMap cache = EmptyCache.ENTRIES;
            // The config refresh is fire-and-forget. Any error becomes false and the result is
            // discarded, so a failed request neither surfaces nor delays navigateUp.
            DialogBuilderKt.applySchedulers(request)
                    .onErrorReturnItem(Boolean.FALSE)
                    .subscribe();
            SignUpTracker.trackAgeRange("profile", minAge, maxAge, "app.selfDeclared");
        }
        navigateUp();
    }

    @Override
    public final void initViews(View view, Bundle savedInstanceState) {
        // Each row forwards clicks to ClickHandler with its own kind, 1 to 4: the sign-up's four
        // ranges, in the rows' order. The subscriptions are not stored.
        ConstraintLayout constraintLayout = getBinding().container18To24;
        // ObservableDoOnEach runs the listener for each click. The empty consumer and empty
        // actions mean errors and completion are ignored.
        new ObservableDoOnEach(RxView.clicks(constraintLayout),
                new ActionListener(new ClickHandler(this, 1), 6),
                Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION).subscribe();
        ConstraintLayout constraintLayout2 = getBinding().container19PlusAndParentalConsent;
        new ObservableDoOnEach(RxView.clicks(constraintLayout2),
                new ActionListener(new ClickHandler(this, 2), 7),
                Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION).subscribe();
        ConstraintLayout constraintLayout3 = getBinding().container19PlusWithoutParentalConsent;
        new ObservableDoOnEach(RxView.clicks(constraintLayout3),
                new ActionListener(new ClickHandler(this, 3), 8),
                Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION).subscribe();
        ConstraintLayout constraintLayout4 = getBinding().container;
        new ObservableDoOnEach(RxView.clicks(constraintLayout4),
                new ActionListener(new ClickHandler(this, 4), 9),
                Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION).subscribe();
    }

    @Override
    public final String getClassName() {
        return "JTAccountAgeRangeNavFragment";
    }

    @Override
    public final String getTrackFrom() {
        return "";
    }

    static {
        // Property metadata for the view binding delegate
        PropertyReference1Impl bindingProperty =
                new PropertyReference1Impl(JTAccountAgeRangeNavFragment.class, "binding",
                        "getBinding()Lcom/cyvabex/databinding/FragmentNavAccountAgeRangeBinding;", 0);
        // Built once at class load, so getBinding can always index element 0.
        bindingProperties = new KProperty[]{bindingProperty};
    }
}
