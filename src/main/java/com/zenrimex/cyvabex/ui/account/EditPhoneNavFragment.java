/*
 * Shows the bound phone number, gated by the change-phone grant. With the grant, the edit button
 * starts phone verification; without it, a membership tip with a tappable renew or purchase link
 * appears. initView sets the first state and registers for EventBus, and onDestroyView
 * unregisters, so events reach this fragment only while its view exists. Each ProfileChangedEvent
 * re-checks the grant when membership properties changed and refreshes the phone text. It reads
 * the parent's phone when FeatureFlags2.isKids is set and the account's own phone otherwise.
 */
package com.zenrimex.cyvabex.ui.account;

import com.jakewharton.rxbinding2.view.RxView;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.cyvabex.kids.android.R;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActionClickableSpan;
import unnamed.BaseNavFragment;
import unnamed.CardStyleUtil;
import io.reactivex.Observable;
import org.greenrobot.eventbus.EventBus;
import com.zenrimex.cyvabex.vip.VipUtilsKt;
import unnamed.FeatureFlags2;
import com.cyvabex.databinding.FragmentNavEditPhoneBinding;
import unnamed.FragmentViewBindingDelegate;
import unnamed.FunctionAdapter;
import kotlin.reflect.KProperty;
import com.zenrimex.cyvabex.rx.lifecycle.LifecycleEvent;
import com.zenrimex.cyvabex.profile.JTProfileManager.ProfileChangedEvent;
import com.zenrimex.cyvabex.profile.JTProfileManagerKt;
import kotlin.jvm.internal.Reflection;
import org.greenrobot.eventbus.Subscribe;
import unnamed.TalkiePodsUtil;
import unnamed.ViewClickMapper;
import kotlin.jvm.internal.PropertyReference1Impl;

public final class EditPhoneNavFragment extends BaseNavFragment {

    public EditPhoneNavFragment() {
        super(R.layout.fragment_nav_edit_phone);
    }

    @Nullable
    @Override
    public final Toolbar getToolbar() {
        return getBinding().toolbar;
    }

    @Override
    public final void initView(@NonNull View view, @Nullable Bundle savedInstanceState) {
        updateStatus(VipUtilsKt.isChangeBindPhoneGranted());
        ProHelper.getInstance().setBackgroundWithListItemStyle(getBinding().phoneText, false);

        AppCompatTextView editPhoneButton = getBinding().editPhoneButton;
        // Only the first click in each 500 ms window passes, and the whole chain is disposed when
        // the view is destroyed.
        RxView.clicks(editPhoneButton)
            .map(new ViewClickMapper(editPhoneButton, 3))
            .throttleFirst(500L, TimeUnit.MILLISECONDS)
            // Without the change-phone grant nothing happens here (the membership tip offers the
            // purchase); with it, the phone verification opens in its change mode (type 2).
            .flatMap(click -> VipUtilsKt.isChangeBindPhoneGranted() ? Observable.just(click) : Observable.empty())
            .flatMap(click -> RxVerifyPhone.Companion.request(this, 2))
            .compose(bindUntilEvent(LifecycleEvent.DESTROY_VIEW))
            .subscribe();

        CardStyleUtil.applyTouchFeedback(getBinding().editPhoneButton);
        // Registered only after the view is set up, because the event handler writes to the
        // binding.
        EventBus.getDefault().register(this);
    }

    /**
     * isFamilyPlan receives the change-phone grant from both callers; false shows the fail icon
     * beside the phone along with the membership tip.
     */
    public final void updateStatus(boolean isFamilyPlan) {
        if (!isFamilyPlan) {
            getBinding().phoneText.setVectorDrawableEnd(TalkiePodsUtil.resolveResourceId(this, R.attr.icOutgoingMsgStateFail));
            // A transparent highlight stops the tapped link from flashing a coloured background.
            getBinding().membershipTipText.setHighlightColor(Color.TRANSPARENT);
            getBinding().membershipTipText.setVisibility(View.VISIBLE);
            // Renew wording when a membership was held before (a due date is stored), purchase otherwise.
            int actionStart = JTProfileManager.getInstance().getPremiumDue() > 0 ? R.string.renew_clickable : R.string.purchase_clickable;
            String action = getString(actionStart);
            int messageResId;
            // Kids builds use their own wording. In both variants a stored due date above 0 picks
            // the expired message, and 0 or less picks the not-a-member one.
            if (FeatureFlags2.isKids) {
                messageResId = JTProfileManager.getInstance().getPremiumDue() > 0 ? R.string.membership_has_expired_kids : R.string.not_a_Premium_member_please_purchase_kids;
            } else {
                messageResId = JTProfileManager.getInstance().getPremiumDue() > 0 ? R.string.membership_has_expired : R.string.not_a_Premium_member_please_purchase;
            }
            // The action word is substituted into the message, then found again to place the span.
            // For "Membership expired, Renew now" with action "Renew", indexOf gives 20 and the
            // span covers 20 to 25. Only the first occurrence is linked.
            String message = getString(messageResId, action);
            SpannableStringBuilder builder = new SpannableStringBuilder(message);
            ActionClickableSpan span = new ActionClickableSpan(this, 1);
            builder.setSpan(span,
                    message.indexOf(action, 0),
                    message.indexOf(action, 0) + action.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            getBinding().membershipTipText.setText(builder);
            // LinkMovementMethod is what makes the span react to taps.
            getBinding().membershipTipText.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            // With the grant, a different end icon replaces the fail icon and the tip is hidden.
            getBinding().phoneText.setVectorDrawableEnd(43981);
            getBinding().membershipTipText.setVisibility(View.GONE);
        }
    }

    @Override
    public final String getClassName() {
        return "EditPhoneNavFragment";
    }

    @Override
    public final String getTrackFrom() {
        return "editPhone";
    }

    @Override
    public final void onDestroyView() {
        // Unregistered before super so no event is delivered while the view is being torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * ThreadMode.MAIN delivers on the main thread, which the view updates below need.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onProfileChangedEvent(ProfileChangedEvent event) {
        // The grant is re-checked only when the event carries membership-related properties.
        if (JTProfileManagerKt.hasVipProps(event)) {
            updateStatus(VipUtilsKt.isChangeBindPhoneGranted());
        }
        // Kids builds follow the "parentPhone" key and other builds the "phone" key; a change to
        // the other key leaves the text as it is.
        if (FeatureFlags2.isKids) {
            if (event.mChangedProperties.has("parentPhone")) {
                getBinding().phoneText.setText(JTProfileManager.getInstance().getParentPhone());
            }
        } else {
            if (event.mChangedProperties.has("phone")) {
                getBinding().phoneText.setText(JTProfileManager.getInstance().getPhone());
            }
        }
    }

    public final FragmentNavEditPhoneBinding getBinding() {
        return (FragmentNavEditPhoneBinding) bindingProperty.getValue(this, delegatedProperties[0]);
    }

    public final FragmentViewBindingDelegate bindingProperty = new FragmentViewBindingDelegate();
    public static final KProperty[] delegatedProperties;

    static {
        PropertyReference1Impl tb = new PropertyReference1Impl(EditPhoneNavFragment.class, "binding",
                "getBinding()Lcom/cyvabex/databinding/FragmentNavEditPhoneBinding;", 0);
        Reflection.property1(tb);
        delegatedProperties = new KProperty[] {tb};
    }
}
