/*
 * Sets up the about screen's click handling. The root view and the privacy, terms and license
 * views each get a click stream that runs its own AboutCallback, and the version view feeds a
 * longer chain. That chain is assembled by hand from RxJava operators, inner first. It reads as
 * doOnNext, filter, doOnNext, map, map, doOnNext on the version source. Two holder objects,
 * valueHolder and stateHolder, are shared by several steps, so the filter and the side effects
 * work on the same state. Every stream is subscribed until DESTROY_VIEW, so none outlives the
 * view.
 */
package com.zenrimex.cyvabex.ui.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.cyvabex.kids.android.R;

import unnamed.AboutCallback;
import unnamed.AboutMapper;
import unnamed.ArgsHolder;
import unnamed.BaseNavFragment;
import kotlin.reflect.KProperty;
import unnamed.ConstantSupplier;
import com.cyvabex.databinding.FragmentNavAboutBinding;
import unnamed.FunctionWrapper;
import unnamed.HexFormatter;
import com.trello.rxlifecycle3.android.FragmentEvent;
import unnamed.PairCombiner;
import kotlin.jvm.internal.Reflection;
import unnamed.StateHolder;
import unnamed.SubscribeOperator;
import unnamed.TapCounter;
import unnamed.FragmentViewBindingDelegate;
import unnamed.ViewClickMapper;
import com.jakewharton.rxbinding2.view.RxView;
import unnamed.ViewUtils4;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.internal.functions.Functions;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Action;
import io.reactivex.Observable;
import io.reactivex.internal.operators.observable.ObservableFilter;
import io.reactivex.internal.operators.observable.ObservableMap;
import kotlin.jvm.internal.PropertyReference1Impl;

public final class AboutNavFragment extends BaseNavFragment {
    /**
     * Single property reference for binding, passed to the delegate by getBinding.
     */
    public static final KProperty[] $$delegatedProperties;
    public final FragmentViewBindingDelegate viewBindingDelegate = new FragmentViewBindingDelegate();

    static {
        PropertyReference1Impl binding = new PropertyReference1Impl(AboutNavFragment.class, "binding",
                "getBinding()Lcom/cyvabex/databinding/FragmentNavAboutBinding;", 0);
        Reflection.property1(binding);
        $$delegatedProperties = new KProperty[]{binding};
    }

    public AboutNavFragment() {
        super(R.layout.fragment_nav_about);
    }

    @Override
    public final Toolbar getNavToolbar() {
        // Returns null, so this fragment supplies no toolbar to BaseNavFragment.
        return null;
    }

    @Override
    public final void onNavViewCreated(View view, Bundle savedInstanceState) {
        ViewUtils4.applyInsets(view, false, false, false, false, 63);
        // Clicks anywhere on the root view run the first AboutCallback. The callbacks differ only
        // by the number they are built with, and each is wrapped in an AboutMapper to serve as the
        // consumer.
        Observable viewClicks = RxView.clicks(view);
        AboutCallback viewAction = new AboutCallback(this, 0);
        AboutMapper viewConsumer = new AboutMapper(viewAction, 2);
        Consumer onError;
        Action onComplete;
        // ObservableDoOnEach with an empty error consumer and empty actions behaves as doOnNext.
        // onError and onComplete are assigned inside this call and reused by every later stream.
        Observable viewStream = new ObservableDoOnEach(viewClicks, viewConsumer,
                onError = Functions.emptyConsumer(), onComplete = Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
        FragmentEvent event = FragmentEvent.DESTROY_VIEW;
        viewStream.compose(bindUntilEvent(event)).subscribe();
        TextView versionView = getBinding().versionView;
        TapCounter valueHolder = new TapCounter(1);
        StateHolder stateHolder = new StateHolder(0);
        HexFormatter formatter = new HexFormatter(8);
        FunctionWrapper formatFunction = new FunctionWrapper(formatter, 21);
        // The version chain starts at a SubscribeOperator on versionView, whose items pass through
        // a FunctionWrapper around a HexFormatter.
        SubscribeOperator versionSource = new SubscribeOperator(8, versionView, formatFunction);
        // stateCombiner takes the holders as (stateHolder, valueHolder) and valueCombiner below
        // takes them as (valueHolder, stateHolder), so both side-effect steps act on the same two
        // objects.
        PairCombiner stateCombiner = new PairCombiner(stateHolder, valueHolder);
        FunctionWrapper stateFunction = new FunctionWrapper(stateCombiner, 22);
        ObservableDoOnEach stateStream = new ObservableDoOnEach(versionSource, stateFunction, onError, onComplete, onComplete);
        ArgsHolder valueArgs = new ArgsHolder(valueHolder, 27);
        FunctionWrapper valueFunction = new FunctionWrapper(valueArgs, 23);
        // The filter decides per item whether the later steps run. Its test is built on
        // valueHolder, so it reads what the first side effect left there.
        ObservableFilter valueStream = new ObservableFilter(stateStream, valueFunction);
        PairCombiner valueCombiner = new PairCombiner(valueHolder, stateHolder);
        FunctionWrapper valueCombineFunction = new FunctionWrapper(valueCombiner, 24);
        Observable combinedStream = new ObservableDoOnEach(valueStream, valueCombineFunction, onError, onComplete, onComplete);
        ArgsHolder viewArgs = new ArgsHolder(versionView, 28);
        // Items that pass are mapped through versionView's args, then replaced by the
        // ConstantSupplier's value, and the final doOnEach hands that value to the version
        // callback.
        Observable mappedStream = combinedStream.map(new ViewClickMapper(viewArgs, 4));
        ConstantSupplier constant = new ConstantSupplier(0);
        AboutMapper constantFunction = new AboutMapper(constant, 3);
        ObservableMap constantStream = new ObservableMap(mappedStream, constantFunction);
        AboutCallback versionAction = new AboutCallback(this, 3);
        AboutMapper versionConsumer = new AboutMapper(versionAction, 4);
        // Only this outermost operator is subscribed. Subscribing it builds the whole chain back
        // to the version source.
        new ObservableDoOnEach(constantStream, versionConsumer, onError, onComplete, onComplete)
                .compose(bindUntilEvent(event)).subscribe();
        TextView privacyView = getBinding().privacyView;
        // Privacy, terms and license follow the root view's pattern: each click runs its own
        // callback directly, with no debounce or filter.
        Observable privacyClicks = RxView.clicks(privacyView);
        AboutCallback privacyAction = new AboutCallback(this, 4);
        AboutMapper privacyConsumer = new AboutMapper(privacyAction, 5);
        new ObservableDoOnEach(privacyClicks, privacyConsumer, onError, onComplete, onComplete)
                .compose(bindUntilEvent(event)).subscribe();
        TextView termsView = getBinding().termsView;
        Observable termsClicks = RxView.clicks(termsView);
        AboutCallback termsAction = new AboutCallback(this, 1);
        AboutMapper termsConsumer = new AboutMapper(termsAction, 0);
        new ObservableDoOnEach(termsClicks, termsConsumer, onError, onComplete, onComplete)
                .compose(bindUntilEvent(event)).subscribe();
        TextView licenseView = getBinding().licenseView;
        Observable licenseClicks = RxView.clicks(licenseView);
        AboutCallback licenseAction = new AboutCallback(this, 2);
        AboutMapper licenseConsumer = new AboutMapper(licenseAction, 1);
        new ObservableDoOnEach(licenseClicks, licenseConsumer, onError, onComplete, onComplete)
                .compose(bindUntilEvent(event)).subscribe();
    }

    public final FragmentNavAboutBinding getBinding() {
        KProperty property = $$delegatedProperties[0];
        return (FragmentNavAboutBinding) viewBindingDelegate.getValue(this, property);
    }

    @Override
    public final String getClassName() {
        return "AboutNavFragment";
    }

    @Override
    public final String getTrackFrom() {
        return "about";
    }
}
