/*
 * Shows a screen of up to four social account rows that the user can bind, and reads once, lazily,
 * whether the screen is part of a sign-up flow. initViews wires each row's clicks to its own
 * callback wrapper. It then applies an optional bitmask argument to row visibility and hides the
 * Huawei row when HuaweiLoginHelper reports no support. A bind runs in bindSocialAccount as one Rx
 * chain whose subscription lasts until the view is destroyed. showLoading and hideLoading swap a
 * content view for a progress bar. Every view access goes through getBinding, which reads the
 * binding delegate keyed by the property reference built in the static block.
 */
package com.zenrimex.cyvabex.ui.bindsocial;

import com.jakewharton.rxbinding2.view.RxView;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenrimex.cyvabex.helpers.HuaweiLoginHelper;
import com.cyvabex.kids.android.R;

import java.util.HashMap;

import unnamed.SlsLogUtil;
import unnamed.Analytics;
import com.zenrimex.cyvabex.rx.lifecycle.LifecycleEvent;
import unnamed.FunctionAdapter;
import unnamed.FragmentViewBindingDelegate;
import unnamed.Logger;
import unnamed.TraceIdHolder;
import unnamed.BindSocialFragmentAction;
import unnamed.BindSocialFragmentCallback;
import unnamed.BindSocialTypeCallback;
import unnamed.DisposableHolder;
import unnamed.BaseNavFragment;
import unnamed.ClickConsumer;
import unnamed.TalkiePodsUtil;
import kotlin.reflect.KProperty;
import com.cyvabex.databinding.FragmentNavBindSocialAccountBinding;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import com.zenrimex.cyvabex.rx.RxTransformers;
import kotlin.Lazy;
import kotlin.LazyKt;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.internal.functions.Functions;
import io.reactivex.Observable;
import io.reactivex.internal.operators.observable.ObservableDoOnLifecycle;

public final class BindSocialAccountNavFragment extends BaseNavFragment {

    /**
     * Holds one entry, the reference to the binding property, filled once in the static block and
     * read at index 0 by getBinding.
     */
    public static final KProperty[] propertyReferences;


    public final boolean isToolbarVisible() {
        return true;
    }

    @Override
    public final Toolbar getToolbar() {
        return getBinding().toolbar;
    }

    @Override
    public final String getTrackFrom() {
        return "socialAccounts";
    }

    /**
     * Supplies the view binding; getBinding asks it for the value tied to propertyReferences[0],
     * which the static block has set before any instance exists.
     */
    public final FragmentViewBindingDelegate bindingDelegate = new FragmentViewBindingDelegate();
    /**
     * Computed once on first access from BindSocialFragmentAction with argument 0; isSignUpFlow
     * casts the result to Boolean, so the action must produce one.
     */
    public final Lazy supportLazy = LazyKt.lazy(new BindSocialFragmentAction(this, 0));

    public BindSocialAccountNavFragment() {
        super(R.layout.fragment_nav_bind_social_account);
    }

    public final boolean isSignUpFlow() {
        // The first call runs the lazy initializer and later calls reuse the cached value; a null
        // value would throw here on unboxing.
        return (Boolean) supportLazy.getValue();
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu) {
        // Adds a Skip item with id 1 and order 0, always shown in the action bar rather than in
        // the overflow menu.
        MenuItem skipItem = menu.add(Menu.NONE, 1, 0, R.string.Skip);
        skipItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        // Clicks on the item go to BindSocialFragmentAction built with argument 1, the same class
        // as the lazy flag but a different argument.
        TalkiePodsUtil.setOnMenuItemClick(this, skipItem, new BindSocialFragmentAction(this, 1));
        super.onCreateOptionsMenu(menu);
    }

    /**
     * Starts one bind attempt for socialType, the same key that showLoading and hideLoading test
     * against "huawei".
     */
    public final void bindSocialAccount(String socialType) {
        Observable type = Observable.just(socialType);
        // The first callback runs, then RxTransformers.applySchedulers, then two steps that both
        // receive socialType, the last yielding a Single per item; DisposableHolder.INSTANCE is
        // lifted in as the final operator.
        Observable source = type
                .flatMap(new FunctionAdapter(new BindSocialFragmentCallback(this, 0), 10))
                .compose(RxTransformers.applySchedulers())
                .flatMap(new FunctionAdapter(new BindSocialTypeCallback(this, socialType, 0), 11))
                .flatMapSingle(new FunctionAdapter(new BindSocialTypeCallback(this, socialType, 1), 22))
                .lift(DisposableHolder.INSTANCE);
        // ObservableDoOnLifecycle runs the third socialType callback when the chain is subscribed
        // and does nothing on dispose; bindUntilEvent ends the subscription at DESTROY_VIEW, so a
        // bind still running then is disposed.
        new ObservableDoOnLifecycle(source, new FunctionAdapter(new BindSocialTypeCallback(this, socialType, 2), 23),
                Functions.EMPTY_ACTION)
                .compose(bindUntilEvent(LifecycleEvent.DESTROY_VIEW))
                .subscribe();
    }

    /**
     * Disables three of the account rows and swaps one content view for its progress bar;
     * socialType must not be null since equals is called on it.
     */
    public final void showLoading(String socialType) {
        getBinding().secondAccountLayout.setEnabled(false);
        getBinding().huaweiAccountLayout.setEnabled(false);
        getBinding().fourthAccountLayout.setEnabled(false);

        // Huawei has its own content and progress pair; any other string shares bindContent and
        // bindProgress.
        if (socialType.equals("huawei")) {
            View btnHuawei = getBinding().huaweiBindContent;
            btnHuawei.setVisibility(View.GONE);
            View pbHuawei = getBinding().huaweiBindProgress;
            pbHuawei.setVisibility(View.VISIBLE);
        } else {
            View btnDefault = getBinding().bindContent;
            btnDefault.setVisibility(View.GONE);
            View pbDefault = getBinding().bindProgress;
            pbDefault.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Mirror of showLoading; call it with the same socialType so the pair that was hidden is the
     * one restored.
     */
    public final void hideLoading(String socialType) {
        getBinding().secondAccountLayout.setEnabled(true);
        getBinding().huaweiAccountLayout.setEnabled(true);
        getBinding().fourthAccountLayout.setEnabled(true);

        if (socialType.equals("huawei")) {
            View btnHuawei = getBinding().huaweiBindContent;
            btnHuawei.setVisibility(View.VISIBLE);
            View pbHuawei = getBinding().huaweiBindProgress;
            pbHuawei.setVisibility(View.GONE);
        } else {
            View btnDefault = getBinding().bindContent;
            btnDefault.setVisibility(View.VISIBLE);
            View pbDefault = getBinding().bindProgress;
            pbDefault.setVisibility(View.GONE);
        }
    }

    @Override
    public final String getClassName() {
        return "BindSocialAccountNavFragment";
    }

    @Override
    public final void initViews(View view, Bundle savedInstanceState) {
        // Both progress bars take the theme's secondary text color so their spinners match the
        // surrounding text.
        ColorStateList tintList = ColorStateList.valueOf(
                TalkiePodsUtil.getAttrColor(this, android.R.attr.textColorSecondary));
        getBinding().bindProgress.setIndeterminateTintList(tintList);
        getBinding().huaweiBindProgress.setIndeterminateTintList(tintList);
        // Each row's clicks pass through a ClickConsumer wrapping a callback (arguments 4 to 7,
        // ClickConsumer ids 0 to 3) and are unsubscribed at DESTROY_VIEW, so a recreated view gets
        // fresh subscriptions.
        ConstraintLayout accountLayout = getBinding().firstAccountLayout;
        (new ObservableDoOnEach(RxView.clicks(accountLayout), new ClickConsumer(new BindSocialFragmentCallback(this, 4), 0), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION)).compose(bindUntilEvent(LifecycleEvent.DESTROY_VIEW)).subscribe();
        accountLayout = getBinding().secondAccountLayout;
        (new ObservableDoOnEach(RxView.clicks(accountLayout), new ClickConsumer(new BindSocialFragmentCallback(this, 5), 1), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION)).compose(bindUntilEvent(LifecycleEvent.DESTROY_VIEW)).subscribe();
        accountLayout = getBinding().huaweiAccountLayout;
        (new ObservableDoOnEach(RxView.clicks(accountLayout), new ClickConsumer(new BindSocialFragmentCallback(this, 6), 2), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION)).compose(bindUntilEvent(LifecycleEvent.DESTROY_VIEW)).subscribe();
        accountLayout = getBinding().fourthAccountLayout;
        (new ObservableDoOnEach(RxView.clicks(accountLayout), new ClickConsumer(new BindSocialFragmentCallback(this, 7), 3), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION)).compose(bindUntilEvent(LifecycleEvent.DESTROY_VIEW)).subscribe();
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            // getInt returns 0 when the key is missing, and zero or negative values become null,
            // so in both cases the layout's own row visibility is left unchanged.
            Number showMaskValue = arguments.getInt("arg_show_mask");
            showMaskValue = showMaskValue.intValue() <= 0 ? null : showMaskValue;
            if (showMaskValue != null) {
                int showMask = showMaskValue.intValue();
                // Each bit of the mask shows one account option
                accountLayout = getBinding().firstAccountLayout;
                // Example: mask 5 (binary 0101) shows the first and Huawei rows and hides the
                // second and fourth.
                accountLayout.setVisibility((showMask & 1) > 0 ? View.VISIBLE : View.GONE);
                accountLayout = getBinding().secondAccountLayout;
                accountLayout.setVisibility((showMask & 2) > 0 ? View.VISIBLE : View.GONE);
                accountLayout = getBinding().huaweiAccountLayout;
                accountLayout.setVisibility((showMask & 4) > 0 ? View.VISIBLE : View.GONE);
                accountLayout = getBinding().fourthAccountLayout;
                accountLayout.setVisibility((showMask & 8) > 0 ? View.VISIBLE : View.GONE);
            }
        }
        // Runs after the mask, so an unsupported device hides the Huawei row even when bit 4 asked
        // for it.
        if (!HuaweiLoginHelper.getInstance().isSupport(getContext())) {
            accountLayout = getBinding().huaweiAccountLayout;
            accountLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the sign-up flow logs and tracks the page view; the log payload carries the current
        // trace id under "traceId".
        if (isSignUpFlow()) {
            Logger.log(Log.DEBUG, "JTSignUpLogin", "signUpSocialCreate");
            Analytics.track("newSecureCreate");
            HashMap params = new HashMap<>();
            params.put("traceId", TraceIdHolder.getTraceId());
            SlsLogUtil.sendLogWithDefaults(8, "signUpBindAccountPageShow", params);
        }
    }

    public final FragmentNavBindSocialAccountBinding getBinding() {
        // The delegate is given this fragment and the stored property reference and returns the
        // binding.
        KProperty property = BindSocialAccountNavFragment.propertyReferences[0];
        return (FragmentNavBindSocialAccountBinding) bindingDelegate.getValue(this, property);
    }

    static {
        // Describes the Kotlin property "binding" with its JVM getter signature so the delegate
        // can be handed a KProperty.
        PropertyReference1Impl bindingProperty = new PropertyReference1Impl(BindSocialAccountNavFragment.class,
                "binding",
                "getBinding()Lcom/cyvabex/databinding/FragmentNavBindSocialAccountBinding;", 0);
        Reflection.property1(bindingProperty);
        propertyReferences = new KProperty[] { bindingProperty };
    }
}
