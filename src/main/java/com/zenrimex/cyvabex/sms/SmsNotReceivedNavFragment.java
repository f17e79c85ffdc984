/*
 * Shows a help screen for a user whose SMS code did not arrive, with carrier, city and email texts
 * read from MMKV storage, and leads to the feedback screen when the button is tapped. onCreate
 * logs a page-view event using the lazily computed track type. onViewReady then applies insets,
 * flags the binding as a secondary page or not, fills the three labels and subscribes a throttled
 * click stream. That stream is disposed at DESTROY_VIEW.
 */
package com.zenrimex.cyvabex.sms;

import com.jakewharton.rxbinding2.view.RxView;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.cyvabex.kids.android.R;

import java.util.concurrent.TimeUnit;

import unnamed.Analytics;
import unnamed.BaseNavFragment;
import unnamed.DeferredSupplier;
import unnamed.FragmentNavSmsNotReceivedBinding;
import com.zenrimex.cyvabex.base.BaseFragmentKt;
import com.zenrimex.cyvabex.rx.lifecycle.LifecycleEvent;
import unnamed.FragmentViewBindingDelegate;
import com.zenrimex.cyvabex.mmkv.MMKVUtils;
import io.reactivex.Observable;
import unnamed.FunctionAdapter;
import unnamed.ViewClickMapper;
import unnamed.ViewUtils4;
import kotlin.Lazy;
import kotlin.LazyKt;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.internal.functions.Functions;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.reflect.KProperty;

public final class SmsNotReceivedNavFragment extends BaseNavFragment {
    /**
     * Computed on first access, which is the analytics call in onCreate, and cached for the
     * fragment's lifetime.
     */
    public final Lazy trackType = LazyKt.lazy(new DeferredSupplier(this, 19));
    public final FragmentViewBindingDelegate bindingDelegate = new FragmentViewBindingDelegate();
    /**
     * Only entry is the reference for the binding property; getBinding passes it to
     * bindingDelegate so the delegate can resolve the view binding.
     */
    public static final KProperty[] delegatedProperties = {new PropertyReference1Impl(SmsNotReceivedNavFragment.class, "binding", "getBinding()Lcom/cyvabex/databinding/FragmentNavSmsNotReceivedBinding;", 0)};

    public SmsNotReceivedNavFragment() {
        super(R.layout.fragment_nav_sms_not_received);
    }

    public final FragmentNavSmsNotReceivedBinding getBinding() {
        return (FragmentNavSmsNotReceivedBinding) bindingDelegate.getValue(SmsNotReceivedNavFragment.this, delegatedProperties[0]);
    }

    @Override
    public final String getTrackFrom() {
        return "feedback";
    }

    @Override
    public final String getClassName() {
        return "SmsNotReceivedNavFragment";
    }

    @Override
    public final Toolbar getToolbar() {
        return getBinding().toolbar;
    }

    @Override
    public final void onViewReady(View view, Bundle savedInstanceState) {
        ViewUtils4.applyInsets(getBinding().getRoot(), false, false, false, false, 31);
        // Tell the binding whether this is a secondary page (outside sign-up and login)
        FragmentNavSmsNotReceivedBinding binding = getBinding();
        binding.setIsSecondaryPage(BaseFragmentKt.Companion.isSecondaryPage(this));
        // Each label shows whatever string MMKV returns for its key, with no formatting or
        // fallback applied here.
        getBinding().carrierLabel.setText(MMKVUtils.getString("feedback_carrier"));
        getBinding().cityLabel.setText(MMKVUtils.getString("feedback_city"));
        getBinding().emailLabel.setText(MMKVUtils.getString("feedback_email"));
        TextView feedbackButton = getBinding().feedbackButton;
        // throttleFirst lets the first click through and drops any others within 500 ms, so taps
        // at 0, 200 and 600 ms navigate twice, at 0 and 600, not three times.
        Observable clicks = RxView.clicks(feedbackButton).filter(new ViewClickMapper(feedbackButton, 3)).throttleFirst(500L, TimeUnit.MILLISECONDS);
        // Navigation runs as a side effect for each click that passes; the subscription ends at
        // DESTROY_VIEW, so a recreated view does not stack a second handler.
        new ObservableDoOnEach(clicks, new FunctionAdapter((io.reactivex.functions.Consumer<Object>) click -> navigate(R.id.action_sms_not_received_to_feedback), 25), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION).compose(bindUntilEvent(LifecycleEvent.DESTROY_VIEW)).subscribe();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The "from" value is fixed to "phoneCode" here, unlike getTrackFrom, which returns
        // "feedback".
        Analytics.logEvent("newFeedback_page", "type", (String) this.trackType.getValue(), "from", "phoneCode");
    }
}
