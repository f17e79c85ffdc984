package com.zenrimex.cyvabex.ui.signup;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.cyvabex.kids.android.R;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.zenrimex.cyvabex.rx.lifecycle.LifecycleEvent;

import java.util.concurrent.TimeUnit;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.reflect.KProperty;
import kotlin.text.StringsKt;
import unnamed.BaseNavFragment;
import unnamed.DeferredSupplier;
import unnamed.FragmentNavSignUpSetNameBinding;
import unnamed.FragmentViewBindingDelegate;
import unnamed.ObjectProvider;
import unnamed.SignUpSetNameCallback;

/**
 * Sign-up step after the age range: the user's name. Typing checks the name (SignUpSetNameCallback
 * kind 2), Next saves it and asks for free ids, going on to the set-id or pick-id step (the other
 * kinds).
 */
public final class SignUpSetNameNavFragment extends BaseNavFragment {
    public static final KProperty[] properties = new KProperty[]{new PropertyReference1Impl(SignUpSetNameNavFragment.class,
            "binding", "getBinding()Lcom/cyvabex/databinding/FragmentNavSignUpSetNameBinding;", 0)};
    /** The same binding property under the name the name checker's provider reads. */
    public static final KProperty[] $$delegatedProperties = properties;

    public final FragmentViewBindingDelegate bindingDelegate = new FragmentViewBindingDelegate();
    /** The name checker (invalid or blocked names). */
    public final Lazy nameLazy = LazyKt.lazy(new ObjectProvider(9));
    /** The sign-up's activity-scoped view model, where the name is kept. */
    public final Lazy signUpLazy = LazyKt.lazy(new DeferredSupplier(this, 18));

    public SignUpSetNameNavFragment() {
        super(R.layout.fragment_nav_sign_up_set_name);
    }

    public final FragmentNavSignUpSetNameBinding getBinding() {
        return (FragmentNavSignUpSetNameBinding) bindingDelegate.getValue(this, properties[0]);
    }

    /** The typed name without surrounding whitespace. */
    public final String getInputName() {
        return StringsKt.trim(String.valueOf(getBinding().nameInput.getText())).toString();
    }

    @Override
    public final String getClassName() {
        return "SignUpSetNameNavFragment";
    }

    @Override
    public final String getTrackFrom() {
        return "signUpSetName";
    }

    @Override
    public final Toolbar getToolbar() {
        return getBinding().toolbar;
    }

    @Override
    public final void onViewReady(View view, Bundle savedInstanceState) {
        RxTextView.textChanges(getBinding().nameInput)
                .doOnNext(text -> new SignUpSetNameCallback(this, 2).invoke(text))
                .compose(bindUntilEvent(LifecycleEvent.DESTROY_VIEW))
                .subscribe();
        RxView.clicks(getBinding().nextButton)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .doOnNext(click -> new SignUpSetNameCallback(this, 3).invoke(getBinding().nextButton))
                .compose(bindUntilEvent(LifecycleEvent.DESTROY_VIEW))
                .subscribe();
    }
}
