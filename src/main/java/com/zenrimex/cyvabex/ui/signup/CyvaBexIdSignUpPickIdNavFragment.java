/*
 * Runs the sign-up step where the user types an ID to pick. onCreate switches SignUpUtils out of
 * set-ID mode and observes the view model's sign-up failure reason. onViewReady applies window
 * insets to the root, opens the keyboard on the ID field and builds two chains that end when the
 * view is destroyed. The first starts from the fragment's lifecycle Observable and passes through
 * PickIdHandler steps via doOnEach, flatMap, switchMap and a filter. The second debounces taps on
 * the action button and hands each one to another handler. getIdText returns the field's text with
 * surrounding whitespace trimmed.
 */
package com.zenrimex.cyvabex.ui.signup;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;

import com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton;
import com.cyvabex.kids.android.R;

import java.util.concurrent.TimeUnit;

import unnamed.BaseCyvaBexIdNavFragment;
import com.jakewharton.rxbinding2.view.RxView;
import unnamed.ConsumerWrapper;
import unnamed.DefaultValueProvider;
import unnamed.DisposableHolder;
import unnamed.SetCyvaBexIdBinding;
import me.yokeyword.fragmentation.SupportHelper;
import unnamed.FunctionWrapper;
import kotlin.reflect.KProperty;
import com.zenrimex.cyvabex.rx.lifecycle.LifecycleEvent;
import unnamed.FragmentViewBindingDelegate;
import unnamed.ObserverWrapper;
import unnamed.PickIdHandler;
import unnamed.SignUpUtils;
import unnamed.Single2;
import androidx.lifecycle.MutableLiveData;
import unnamed.ViewClickMapper;
import unnamed.ViewUtils4;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.Lazy;
import kotlin.LazyKt;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.internal.functions.Functions;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import kotlin.text.StringsKt;

public final class CyvaBexIdSignUpPickIdNavFragment extends BaseCyvaBexIdNavFragment {

    public final FragmentViewBindingDelegate bindingDelegate = new FragmentViewBindingDelegate();

    public final Lazy viewModelLazy;

    @Override
    public final Toolbar getToolbar() {
        Toolbar binding = getBinding().toolbar;
        binding.getClass();
        return binding;
    }

    @Override
    public final boolean isSetIdStep() {
        return false;
    }

    @Override
    public final int getNavActionId() {
        return R.id.action_sign_up_pick_id_to_password;
    }

    /**
     * The single property reference that getBinding hands to bindingDelegate.
     */
    public static final KProperty[] bindingProperties = new KProperty[]{new PropertyReference1Impl(CyvaBexIdSignUpPickIdNavFragment.class,
        "binding", "getBinding()Lcom/cyvabex/databinding/FragmentNavCyvabexIdSignUpPickIdBinding;", 0)};

    public final SetCyvaBexIdBinding getBinding() {
        KProperty property = bindingProperties[0];
        return (SetCyvaBexIdBinding) bindingDelegate.getValue(this, property);
    }

    @Override
    public final String getClassName() {
        return "CyvaBexIdSignUpPickIdNavFragment";
    }

    @Override
    public final String getTrackFrom() {
        return "signUpPickId";
    }

    public CyvaBexIdSignUpPickIdNavFragment() {
        super(R.layout.fragment_nav_cyvabex_id_sign_up_pick_id);
        // The view model is not built here; the DefaultValueProvider runs only on the first
        // getValue.
        viewModelLazy = LazyKt.lazy(new DefaultValueProvider(16));
    }

    @Override
    public final void onViewReady(View view, Bundle savedInstanceState) {
        View contentView = getBinding().getRoot();
        contentView.getClass();
        ViewUtils4.applyInsets(contentView, false, false, false, false, 0x1f);
        AppCompatEditText binding = getBinding().idEditText;
        binding.getClass();
        // Focuses the ID field and shows the keyboard as soon as the view is ready.
        SupportHelper.showSoftInput(binding);

        Observable flatObservable =
            Single2.ofLifecycle(this);

        PickIdHandler pickIdHandler = new PickIdHandler(this, 9);
        ConsumerWrapper consumer0 = new ConsumerWrapper(pickIdHandler, 11);

        ObservableDoOnEach subscribeObservable = new ObservableDoOnEach(flatObservable, consumer0, Functions.emptyConsumer(),
            Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);

        PickIdHandler nextHandler0 = new PickIdHandler(this, 10);
        FunctionWrapper nextFlatMap0 = new FunctionWrapper(nextHandler0, 19);

        Observable nextFlatMapSource0 = subscribeObservable.flatMap(nextFlatMap0);

        PickIdHandler nextHandler1 = new PickIdHandler(this, 11);
        FunctionWrapper nextFlatMap1 = new FunctionWrapper(nextHandler1, 20);

        // switchMap drops the inner stream of an earlier item once a new item arrives, so only the
        // latest result reaches the DisposableHolder filter.
        Observable nextFlatMapSource1 = nextFlatMapSource0.switchMap(nextFlatMap1).filter(DisposableHolder.instance);

        // Subscribed with no consumers, because all the work happens in the handlers. Binding to
        // DESTROY_VIEW ends the chain with the view.
        nextFlatMapSource1.compose(bindUntilEvent(LifecycleEvent.DESTROY_VIEW)).subscribe();

        ProgressLoadingButton actionButton = getBinding().actionButton;
        Observable actionClicks = RxView.clicks(actionButton)
            .map(new ViewClickMapper(actionButton, 3));
        // Taps closer than 500 ms apart collapse into the last one. debounce emits on RxJava's
        // computation scheduler, so observeOn moves the event to the main thread before the
        // handler runs.
        Observable debounceObservable = actionClicks.debounce(500L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread());

        PickIdHandler debounceHandler = new PickIdHandler(this, 12);

        ConsumerWrapper consumer2 = new ConsumerWrapper(debounceHandler, 12);
        
        ObservableDoOnEach subscribeObservable2 = new ObservableDoOnEach(debounceObservable, consumer2, Functions.emptyConsumer(),
            Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);

        subscribeObservable2.compose(bindUntilEvent(LifecycleEvent.DESTROY_VIEW)).subscribe();
    }

    /**
     * String.valueOf turns a null Editable into the text "null" instead of throwing. The result is
     * then trimmed, so "  abc " becomes "abc".
     */
    public final String getIdText() {
        String idText = String.valueOf(getBinding().idEditText.getText());
        return StringsKt.trim(idText).toString();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Marks the flow as the pick-ID variant. The set-ID step sets this to true in its own
        // onCreate, so whichever step was created last decides the mode.
        SignUpUtils.setSetIdMode(false);
        MutableLiveData resultLiveData = getSignUpViewModel().getSignupFailReason();

        PickIdHandler observerHandler = new PickIdHandler(this, 0);
        ObserverWrapper observer = new ObserverWrapper(10, observerHandler);

        // With this fragment as the owner, LiveData delivers failure reasons only while the
        // fragment is at least started and removes the observer when it is destroyed.
        resultLiveData.observe(this, observer);
    }

}
