/*
 * Runs the onboarding step where the user picks an age range from four options. onCreate logs a
 * page-show event with a fresh trace ID. onNavViewCreated hides the back arrow when the arguments
 * forbid going back and routes each option's clicks to its own ClickHandler case. saveAgeRange
 * takes the bounds of a range and writes them to the JTSignUpViewModel's saved state only when
 * they differ from what is stored. It then either shows a dialog pointing to the kids app in the
 * market, when the upper bound is at most 13, or navigates to the name step.
 */
package com.zenrimex.cyvabex.ui.signup;

import com.jakewharton.rxbinding2.view.RxView;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.cyvabex.kids.android.R;

import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.BaseNavFragment;
import unnamed.BindingLazyFactory;
import unnamed.FunctionAdapter;
import unnamed.ClickHandler;
import unnamed.Clock;
import unnamed.ConfirmDialogBuilder;
import unnamed.DialogBuilderKt;
import unnamed.FeatureFlags;
import com.cyvabex.databinding.FragmentNavSignUpAgeRangeBinding;
import com.zenrimex.cyvabex.model.RatingManager;
import kotlin.reflect.KProperty;
import com.zenrimex.cyvabex.rx.lifecycle.LifecycleEvent;
import unnamed.FragmentViewBindingDelegate;
import androidx.lifecycle.SavedStateHandle;
import java.util.UUID;
import unnamed.SlsLogUtil;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.Lazy;
import kotlin.LazyKt;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.internal.functions.Functions;
import io.reactivex.Observable;
import io.reactivex.internal.operators.observable.ObservableFilter;

public final class JTSignUpAgeRangeNavFragment extends BaseNavFragment {
    public final FragmentViewBindingDelegate bindingDelegate = new FragmentViewBindingDelegate();
    /**
     * JTSignUpViewModel from BindingLazyFactory. It is not built until saveAgeRange first calls
     * getValue.
     */
    public final Lazy viewModel;
    
    public static final KProperty[] bindingProperties = new KProperty[]{ new PropertyReference1Impl(JTSignUpAgeRangeNavFragment.class, "binding",
        "getBinding()Lcom/cyvabex/databinding/FragmentNavSignUpAgeRangeBinding;", 0) };
    
    public JTSignUpAgeRangeNavFragment() { 
        super(R.layout.fragment_nav_sign_up_age_range);
        viewModel = LazyKt.lazy(new BindingLazyFactory(this, 0x1a)); 
    }
    
    public final FragmentNavSignUpAgeRangeBinding getBinding() { 
        return (FragmentNavSignUpAgeRangeBinding) bindingDelegate.getValue(this, bindingProperties[0]); 
    }
    
    @Override
    public final String getClassName() { 
        return "JTSignUpAgeRangeNavFragment"; 
    }
    
    @Override
    public final String getTrackFrom() { 
        return ""; 
    }
    
    @Override
    public final Toolbar getToolbar() { 
        Toolbar toolbar = getBinding().toolbar;
        toolbar.getClass();
        return toolbar; 
    }
    
    @Override
    public final void onCreate(Bundle savedInstanceState)
    { 
        super.onCreate(savedInstanceState);
        // Log event
        HashMap data_map = new HashMap();
        // A new random UUID on each onCreate, so every showing of the page, recreation included,
        // gets its own trace ID.
        data_map.put("traceId", UUID.randomUUID().toString());
        SlsLogUtil.sendLogWithDefaults(8, "onboardingAgeRangePageShow", data_map);
    }

    @Override
    public final void onNavViewCreated(View view, Bundle savedInstanceState)
    {
        view.getClass();
        // Hide the back button when the caller does not allow going back
        boolean canGoBack = requireArguments().getBoolean("arg_can_go_back", true);
        // Passing null removes the navigation icon, so no back arrow shows. When the argument is
        // absent, the default of true keeps the arrow.
        if (!canGoBack) {
            getBinding().toolbar.setNavigationIcon(null);
        }

        // Each age range option reports its click to ClickHandler with its own case
        ConstraintLayout option1Layout = getBinding().option1Layout;
        option1Layout.getClass();
        Observable option1 = RxView.clicks(option1Layout);
        ClickHandler option1Handler = new ClickHandler(this, 1);
        FunctionAdapter option1Consumer = new FunctionAdapter(option1Handler, 7);
        // doOnEach runs the handler as a side effect of each click, and the empty subscribe only
        // starts the stream.
        new ObservableDoOnEach(option1, option1Consumer, Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION).subscribe();

        ConstraintLayout option2Layout = getBinding().option2Layout;
        option2Layout.getClass();
        Observable option2 = RxView.clicks(option2Layout);
        ClickHandler option2Handler = new ClickHandler(this, 2);
        FunctionAdapter option2Consumer = new FunctionAdapter(option2Handler, 8);
        new ObservableDoOnEach(option2, option2Consumer, Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION).subscribe();

        ConstraintLayout option3Layout = getBinding().option3Layout;
        option3Layout.getClass();
        Observable option3 = RxView.clicks(option3Layout);
        ClickHandler option3Handler = new ClickHandler(this, 3);
        FunctionAdapter option3Consumer = new FunctionAdapter(option3Handler, 9);
        new ObservableDoOnEach(option3, option3Consumer, Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION).subscribe();

        ConstraintLayout option4Layout = getBinding().option4Layout;
        option4Layout.getClass();
        Observable option4 = RxView.clicks(option4Layout);
        ClickHandler option4Handler = new ClickHandler(this, 4);
        FunctionAdapter option4Consumer = new FunctionAdapter(option4Handler, 10);
        new ObservableDoOnEach(option4, option4Consumer, Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION).subscribe();
    }

    /**
     * Stores lower and upper as a self-declared range unless the view model already holds that
     * exact range with source "app.selfDeclared", then branches on upper. For example, choosing
     * the same option twice writes only once: the second call finds lower, upper and source all
     * equal, skips the four sets and keeps the first update time.
     */
    public final void saveAgeRange(int lower, int upper) {
        JTSignUpViewModel signUpViewModel = (JTSignUpViewModel) viewModel.getValue();
        // Read once before the comparison, so the stored update time is the moment of this call.
        long l = Clock.now();
        SavedStateHandle editor = signUpViewModel.editor;
        Integer upper2 = (Integer)signUpViewModel.ageRangeLower.getValue();
        boolean eq = false;
        // A null stored value counts as different, so a first save always writes. The three checks
        // short-circuit, and eq stays false from the first mismatch on.
        if (upper2 != null && upper2.intValue() == lower) {
            upper2 = (Integer)signUpViewModel.ageRangeUpper.getValue();
            if (upper2 != null && upper2.intValue() == upper) {
                if (Intrinsics.areEqual(signUpViewModel.ageRangeSource.getValue(), "app.selfDeclared"))
                {
                    eq = true;
                }
            }
        }
        if (!eq)
        {
            // SavedStateHandle.set takes the key first and the value second.
            editor.set("ageRangeLower", lower);
            editor.set("ageRangeUpper", upper);
            editor.set("ageRangeSource", "app.selfDeclared");
            // The four keys are written together, so lower, upper, source and time describe the
            // same choice.
            editor.set("ageRangeUpdateTime", l);
        }
        
        // Age 13 or below: offer the app from the market instead
        // Otherwise navigate to set name page
        if (upper <= 13) {
            String appName = getString(R.string.CyvaBex_Kids);
            appName.getClass();
            
            // Create and show confirm dialog
            ConfirmDialogBuilder dialogBuilder = new ConfirmDialogBuilder(this);
            Context context = requireContext();
            CopyOnWriteArrayList copyOnWriteArrayList = FeatureFlags.listeners;
            // The message gets two arguments, the app name first and then the kids app name.
            dialogBuilder.message = (getString(R.string.age_unavailable_format_description, 
                context.getString(R.string.app_name), 
                appName));
            dialogBuilder.positiveText = (getString(R.string.use_market, appName));
            dialogBuilder.negativeText = (getString(R.string.Cancel));
            
            // toSingle turns the dialog's button choice into a Boolean stream. A false result is
            // dropped by the filter below, and nothing else happens.
            Observable dialogSingle = DialogBuilderKt.toSingle(dialogBuilder);
            
            // Only the confirm button goes on: it opens the kids app's page in the app market.
            io.reactivex.functions.Predicate<Boolean> dialogConsumer = goMarket -> goMarket;
            io.reactivex.functions.Consumer<Boolean> dialogClickConsumer = goMarket -> RatingManager.goMarketApp(requireContext(), "com.cyvabex.kids.android");
            new ObservableDoOnEach(new ObservableFilter(dialogSingle, dialogConsumer), dialogClickConsumer, Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION)
                .compose(bindUntilEvent(LifecycleEvent.DESTROY_VIEW)).subscribe();
            // Returns without navigating, so the user stays on this page after the dialog.
            return;
        }
        
        // Navigate to set name page
        navigate(R.id.action_sign_up_age_range_to_set_name, null);
    }
}
