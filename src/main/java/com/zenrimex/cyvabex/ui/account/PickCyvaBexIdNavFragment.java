/*
 * initView switches the layout's data binding into save mode and opens the keyboard on the id
 * field. It also wires two streams that end when the view is destroyed: throttled action-button
 * clicks and debounced text changes. canSubmitLazy, computed once, decides both whether the
 * toolbar keeps its navigation icon and whether back may leave the screen. getInputText returns
 * the id field's text with surrounding whitespace removed.
 */
package com.zenrimex.cyvabex.ui.account;

import com.jakewharton.rxbinding2.view.RxView;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton;
import com.cyvabex.kids.android.R;

import java.util.concurrent.TimeUnit;

import unnamed.BaseNavFragment;
import unnamed.ConsumerWrapper;
import unnamed.DeferredSupplier;
import me.yokeyword.fragmentation.SupportHelper;
import unnamed.FragmentViewBindingDelegate;
import io.reactivex.internal.functions.Functions;
import kotlin.reflect.KProperty;
import com.zenrimex.cyvabex.rx.lifecycle.LifecycleEvent;
import unnamed.ObjectProvider;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import unnamed.PickIdNavCallback;
import kotlin.jvm.internal.Reflection;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import unnamed.SetCyvaBexIdBinding;
import kotlin.text.StringsKt;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.zenrimex.cyvabex.utils.KeyboardUtils;
import unnamed.ViewClickMapper;
import unnamed.ViewUtils4;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.PropertyReference1Impl;
import io.reactivex.Observable;

/**
 * Screen for picking a CyvaBex ID, shown in save mode.
 */
public final class PickCyvaBexIdNavFragment extends BaseNavFragment {

    public final Lazy idValidator = LazyKt.lazy(new ObjectProvider(0));
    /**
     * Evaluated on first read and then fixed for the fragment's lifetime, so later changes to what
     * the supplier reads are not seen.
     */
    public final Lazy canSubmitLazy = LazyKt.lazy(new DeferredSupplier(this, 5));

    public PickCyvaBexIdNavFragment() {
        super(R.layout.fragment_nav_cyvabex_id_sign_up_pick_id);
    }

    @Override
    public final boolean onBackPressed() {
        KeyboardUtils.hideKeyboard(getContext());
        // Back leaves only when canSubmit is true, the button is not loading and handleBackPressed
        // returns false; otherwise it is consumed. Example: while a request is loading, back
        // returns true and handleBackPressed is never called.
        if (((Boolean) canSubmitLazy.getValue()).booleanValue() && !getBinding().actionButton.isLoading() && !handleBackPressed()) {
            return false;
        }
        return true;
    }

    @Nullable
    @Override
    public final Toolbar getToolbar() {
        return getBinding().toolbar;
    }

    @Override
    public final void initView(@NonNull View view, @Nullable Bundle savedInstanceState) {
        ViewUtils4.applyInsets(getBinding().getRoot(), false, false, false, false, 0b11111);

        SetCyvaBexIdBinding binding = getBinding();
        // Writing the field directly skips a generated setter, so the steps are done by hand: the
        // dirty bit is set under the binding's lock, change id 8 is notified and a rebind is
        // requested. Without them the layout would not reflect isSaveMode until some other rebind.
        binding.isSaveMode = true;
        synchronized (binding) {
            binding.dirtyFlags |= 1L;
        }
        binding.notifyPropertyChanged(8);
        binding.requestRebind();
        SupportHelper.showSoftInput(getBinding().idEditText);
        // Without canSubmit the navigation icon is removed, in line with onBackPressed, which then
        // consumes back.
        if (!((Boolean) canSubmitLazy.getValue()).booleanValue()) {
            getBinding().toolbar.setNavigationIcon((Drawable) null);
        }

        ProgressLoadingButton actionButton = getBinding().actionButton;
        // Only the first click in each 500 ms window reaches PickIdNavCallback 0, and the stream
        // ends when the view is destroyed.
        new ObservableDoOnEach(RxView.clicks(actionButton)
                .map(new ViewClickMapper(actionButton, 3))
                .throttleFirst(500L, TimeUnit.MILLISECONDS),
                new ConsumerWrapper(27, new PickIdNavCallback(this, 0)), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION)
                .compose(bindUntilEvent(LifecycleEvent.DESTROY_VIEW))
                .subscribe();
        // Text changes wait for 300 ms of quiet, so typing "abc" quickly gives a single emission
        // for "abc".
        Observable textChanges = RxTextView.textChanges(getBinding().idEditText)
                .debounce(300L, TimeUnit.MILLISECONDS, Schedulers.computation());
        Scheduler mainScheduler = AndroidSchedulers.mainThread();
        // switchMap disposes the work started for earlier text as soon as newer text arrives, so
        // only the latest input is followed.
        textChanges
                .observeOn(AndroidSchedulers.mainThread())
                .switchMap(new ConsumerWrapper(new PickIdNavCallback(this, 9), 6))
                .compose(bindUntilEvent(LifecycleEvent.DESTROY_VIEW))
                .subscribe();
    }

    /**
     * Example: "  abc " gives "abc".
     */
    public final String getInputText() {
        return StringsKt.trim(String.valueOf(getBinding().idEditText.getText())).toString();
    }

    @Override
    public final String getClassName() {
        return "PickCyvaBexIdNavFragment";
    }

    @Override
    public final String getTrackFrom() {
        return "pickCyvaBexId";
    }

    public final SetCyvaBexIdBinding getBinding() {
        return (SetCyvaBexIdBinding) bindingProperty.getValue(this, delegatedProperties[0]);
    }

    public final FragmentViewBindingDelegate bindingProperty = new FragmentViewBindingDelegate();
    public static final KProperty[] delegatedProperties;

    static {
        // Built once when the class loads; getBinding passes it to the delegate as
        // delegatedProperties[0].
        PropertyReference1Impl tb = new PropertyReference1Impl(PickCyvaBexIdNavFragment.class, "binding",
                "getBinding()Lcom/cyvabex/databinding/FragmentNavCyvabexIdSignUpPickIdBinding;", 0);
        Reflection.property1(tb);
        delegatedProperties = new KProperty[] {tb};
    }
}
