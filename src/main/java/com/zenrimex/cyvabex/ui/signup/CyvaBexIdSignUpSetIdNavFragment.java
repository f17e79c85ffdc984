/*
 * Runs the sign-up step that shows an ID passed in its arguments and lets the user either continue
 * or change it. onCreate puts SignUpUtils into set-ID mode and observes the view model's sign-up
 * failure reason. onViewReady fills the ID text and wires two debounced click streams, one for the
 * change-ID text and one for the continue button. Each stream goes to its own SignUpSetIdHandler
 * case, and both end at view destruction. isSetIdStep and getNavActionId tell the shared base
 * class that this is the set-ID step and which navigation action it uses.
 */
package com.zenrimex.cyvabex.ui.signup;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton;
import com.cyvabex.kids.android.R;

import java.util.concurrent.TimeUnit;

import unnamed.BaseCyvaBexIdNavFragment;
import unnamed.CollectionUtil;
import unnamed.ConsumerWrapper;
import com.cyvabex.databinding.FragmentNavCyvabexIdSignUpSetIdBinding;
import kotlin.reflect.KProperty;
import com.zenrimex.cyvabex.rx.lifecycle.LifecycleEvent;
import unnamed.FragmentViewBindingDelegate;
import unnamed.ObserverAdapter;
import unnamed.SignUpSetIdHandler;
import unnamed.SignUpUtils;
import androidx.lifecycle.MutableLiveData;
import unnamed.ViewClickMapper;
import kotlin.jvm.internal.PropertyReference1Impl;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.internal.functions.Functions;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public final class CyvaBexIdSignUpSetIdNavFragment extends BaseCyvaBexIdNavFragment {

    public final FragmentViewBindingDelegate bindingDelegate = new FragmentViewBindingDelegate();

    /**
     * The single property reference that getBinding hands to bindingDelegate.
     */
    public static final KProperty[] bindingProperties = new KProperty[]{
        new PropertyReference1Impl(CyvaBexIdSignUpSetIdNavFragment.class, "binding",
            "getBinding()Lcom/cyvabex/databinding/FragmentNavCyvabexIdSignUpSetIdBinding;", 0)
    };

    public final FragmentNavCyvabexIdSignUpSetIdBinding getBinding() {
        KProperty property = bindingProperties[0];
        return (FragmentNavCyvabexIdSignUpSetIdBinding) bindingDelegate.getValue(this, property);
    }

    @Override
    public final String getClassName() {
        return "CyvaBexIdSignUpSetIdNavFragment";
    }

    @Override
    public final String getTrackFrom() {
        return "signUpSetId";
    }

    @Override
    public final boolean isSetIdStep() {
        return true;
    }

    @Override
    public final int getNavActionId() {
        return R.id.action_sign_up_set_id_to_password;
    }

    public CyvaBexIdSignUpSetIdNavFragment() {
        super(R.layout.fragment_nav_cyvabex_id_sign_up_set_id);
    }

    @Override
    public final Toolbar getToolbar() {
        Toolbar binding = getBinding().toolbar;
        binding.getClass();
        return binding;
    }

    @Override
    public final void onViewReady(View view, Bundle savedInstanceState) {
        // The field is prefilled from "arg_cyvabex_id". If the argument is absent, getString
        // returns null and the field shows no text.
        String assertString = requireArguments().getString("arg_cyvabex_id");
        getBinding().tvCyvaBexId.setText(assertString);
        
        TextView textView = getBinding().tvChangeId;
        textView.getClass();
        // The same view is passed to clicksOf twice, and each click is mapped through
        // ViewClickMapper before the debounce.
        Observable textClicks = CollectionUtil.clicksOf(textView, textView).map(new ViewClickMapper(textView, 3));
        // Clicks on the state text are debounced by 500 ms, so a burst of taps becomes a single
        // event, on the main thread, where the handler navigates.
        Observable debounceObservable = textClicks.debounce(500L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread());
        SignUpSetIdHandler flatMapHandler = new SignUpSetIdHandler(this, 1);
        ConsumerWrapper consumer = new ConsumerWrapper(flatMapHandler, 13);

        ObservableDoOnEach subscribeObservable = new ObservableDoOnEach (debounceObservable, consumer, Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);

        // Bound until DESTROY_VIEW, so a click still held by the debounce does not reach the
        // handler after the view is gone.
        subscribeObservable.compose(bindUntilEvent(LifecycleEvent.DESTROY_VIEW)).subscribe();
        ProgressLoadingButton actionButton = getBinding().tvContinue;
        Observable actionButtonClicks = CollectionUtil.clicksOf(actionButton, actionButton)
            .map(new ViewClickMapper(actionButton, 3));

        // Unlike the first stream, no scheduler is given here, so debounced continue clicks are
        // delivered on RxJava's computation scheduler and their handler runs there.
        Observable debounceObservable2 = actionButtonClicks.debounce(500L, TimeUnit.MILLISECONDS);

        SignUpSetIdHandler debounceHandler2 = new SignUpSetIdHandler(this, 2); 
        ConsumerWrapper consumer2 = new ConsumerWrapper(debounceHandler2, 14);

        ObservableDoOnEach subscription2 = new ObservableDoOnEach(debounceObservable2, consumer2, Functions.emptyConsumer(),
        Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
        
        subscription2.compose(bindUntilEvent(LifecycleEvent.DESTROY_VIEW)).subscribe();
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Switches set-ID mode on for this step. The pick-ID step switches it off in its own
        // onCreate.
        SignUpUtils.setSetIdMode(true);

        MutableLiveData resultLiveData = getSignUpViewModel().getSignupFailReason();
        SignUpSetIdHandler observerHandler = new SignUpSetIdHandler(this, 0);

        ObserverAdapter observer = new ObserverAdapter(11, observerHandler);

        // Failure reasons reach the handler only while this fragment is at least started, and the
        // observer is removed when the fragment is destroyed.
        resultLiveData.observe(this, observer);
    }

}
