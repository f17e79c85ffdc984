/*
 * Change-password screen with current, new and confirm fields, a username field used for autofill,
 * and two throttled buttons. initView wires everything once the view exists: per-field focus
 * listeners, the new-password text watcher, a state-driven condition icon, and click streams that
 * live until the view is destroyed. updateConditionView maps a numeric state onto the condition
 * line's selected and enabled flags, which the icon's StateListDrawable turns into a picture.
 * While the fragment is started, the window carries FLAG_SECURE, so its content is kept out of
 * screenshots and the recent-apps preview. The binding is reached through a view-binding delegate
 * keyed by a Kotlin property reference built once per class.
 */
package com.zenrimex.cyvabex.ui.account;

import com.jakewharton.rxbinding2.view.RxView;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.view.VectorCompatTextView;
import com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton;
import com.cyvabex.cloud.lemon.MtcUeDb;
import com.cyvabex.kids.android.R;

import java.util.concurrent.TimeUnit;

import unnamed.BaseNavFragment;
import unnamed.CardStyleUtil;
import unnamed.ChangePasswordHandler;
import unnamed.ConfigSource2;
import unnamed.FunctionAdapter;
import androidx.core.graphics.drawable.DrawableCompat;
import unnamed.ErrorMessages;
import com.cyvabex.databinding.FragmentNavChangePasswordBinding;
import unnamed.FragmentViewBindingDelegate;
import io.reactivex.internal.functions.Functions;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;
import com.zenrimex.cyvabex.rx.lifecycle.LifecycleEvent;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import unnamed.PasswordFocusListener;
import unnamed.PasswordTextWatcher;
import unnamed.PasswordValidatorFactory;
import kotlin.jvm.internal.Reflection;
import unnamed.SdkUtils;
import unnamed.TalkiePodsUtil;
import unnamed.ViewClickMapper;
import unnamed.TextFieldUtils;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.PropertyReference1Impl;

public final class ChangePasswordNavFragment extends BaseNavFragment {

    public static final ConfigSource2 passwordRules = new ConfigSource2(12);
    public boolean isPasswordVisible;
    /**
     * Created on first read in fillUsername, where its value is used as an ErrorMessages to check
     * the stored profile username.
     */
    public final Lazy accountLazy = LazyKt.lazy(new PasswordValidatorFactory(13));
    /**
     * Holds the username field's Editable after fillUsername; it is assigned only on Android O and
     * later, so it stays null on older releases.
     */
    public Editable savedUsername;

    public ChangePasswordNavFragment() {
        super(R.layout.fragment_nav_change_password);
    }

    @Nullable
    @Override
    public final Toolbar getToolbar() {
        return getBinding().toolbar;
    }

    @Override
    public final void initView(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // View.setAutofillHints and the AUTOFILL_HINT constants exist only from API 26, so the
        // username field is filled only there; below that it is left as the layout defines it.
        if (SdkUtils.isSdkAtLeast(Build.VERSION_CODES.O)) {
            fillUsername();
            savedUsername = getBinding().usernameEditText.getText();
        }

        getBinding().currentPasswordEditText.setOnFocusChangeListener(new PasswordFocusListener(this, 0));
        // A focus listener fires only on later focus changes, so the end icon's starting
        // visibility is taken from the field's present focus.
        getBinding().currentPasswordLayout.setEndIconVisible(getBinding().currentPasswordEditText.hasFocus());
        getBinding().newPasswordEditText.addTextChangedListener(new PasswordTextWatcher(this, 0));
        getBinding().newPasswordEditText.setOnFocusChangeListener(new PasswordFocusListener(this, 1));
        getBinding().newPasswordLayout.setEndIconVisible(getBinding().newPasswordEditText.hasFocus());

        VectorCompatTextView conditionOne = getBinding().passwordCondition;
        Drawable normalIcon = SdkUtils.loadDrawable(requireContext(), R.drawable.ic_check_success);
        DrawableCompat.setTint(normalIcon, TalkiePodsUtil.resolveColor(this, android.R.attr.textColorSecondary));
        Drawable successIcon = SdkUtils.loadDrawable(requireContext(), R.drawable.ic_check_success);
        DrawableCompat.setTint(successIcon, TalkiePodsUtil.resolveColor(this, R.attr.conditionSuccessTextColor));
        Drawable failIcon = SdkUtils.loadDrawable(requireContext(), R.drawable.ic_check_fail);
        DrawableCompat.setTint(failIcon, TalkiePodsUtil.resolveColor(this, R.attr.conditionFailTextColor));
        // A StateListDrawable uses the first state that matches, so order matters. A disabled view
        // shows the fail icon even if it is also selected. An enabled, selected view shows the
        // success icon. Anything else shows the plain icon tinted with the secondary text colour.
        StateListDrawable iconDrawable = new StateListDrawable();
        iconDrawable.addState(new int[]{-android.R.attr.state_enabled}, failIcon);
        iconDrawable.addState(new int[]{android.R.attr.state_selected}, successIcon);
        iconDrawable.addState(new int[]{}, normalIcon);
        conditionOne.setDrawableStart(iconDrawable);

        getBinding().confirmPasswordEditText.setOnFocusChangeListener(new PasswordFocusListener(this, 2));
        getBinding().confirmPasswordLayout.setEndIconVisible(getBinding().confirmPasswordEditText.hasFocus());

        CardStyleUtil.applyTouchFeedback(getBinding().saveButton);

        ProgressLoadingButton changePasswordButton = getBinding().changePasswordButton;
        // Only the first click in each 500 ms window passes, so a double tap fires once. The click
        // reaches ChangePasswordHandler 6 through the doOnEach onNext slot, and the stream is
        // disposed when the view is destroyed.
        new ObservableDoOnEach(RxView.clicks(changePasswordButton)
                .map(new ViewClickMapper(changePasswordButton, 3))
                .throttleFirst(500L, TimeUnit.MILLISECONDS),
                new FunctionAdapter(new ChangePasswordHandler(this, 6), 24), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION)
                .compose(bindUntilEvent(LifecycleEvent.DESTROY_VIEW))
                .subscribe();

        ProgressLoadingButton saveButton = getBinding().saveButton;
        // Same throttled pattern for the save button, handing clicks to ChangePasswordHandler 7.
        new ObservableDoOnEach(RxView.clicks(saveButton)
                .map(new ViewClickMapper(saveButton, 3))
                .throttleFirst(500L, TimeUnit.MILLISECONDS),
                new FunctionAdapter(new ChangePasswordHandler(this, 7), 18), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION)
                .compose(bindUntilEvent(LifecycleEvent.DESTROY_VIEW))
                .subscribe();
    }

    public final boolean enableSubmit = true;
    public final boolean enableValidation = true;
    /**
     * State codes read by updateConditionView: 1 selects the condition line and 2 disables it.
     */
    public final int stateSelectedValue = 1;
    public final int stateDisabledValue = 2;
    public final boolean showConditionIcons = true;

    /**
     * Example: state 1 gives selected and enabled, which shows the success icon. State 2 gives
     * unselected and disabled, which shows the fail icon. State 0 gives unselected and enabled,
     * which shows the plain icon.
     */
    public final void updateConditionView(VectorCompatTextView view, int state) {
        view.setSelected(state == stateSelectedValue);
        view.setEnabled(state != stateDisabledValue);
    }

    @Override
    public final String getClassName() {
        return "ChangePasswordNavFragment";
    }

    @Override
    public final String getTrackFrom() {
        return "password";
    }

    public final void fillUsername() {
        // The account's id type and id are read from MtcUeDb; for the "username" and "phone" types
        // the id itself is shown with the matching autofill hint.
        String type = MtcUeDb.Mtc_UeDbGetIdTypeX();
        String id = MtcUeDb.Mtc_UeDbGetId();
        if (Intrinsics.areEqual(type, "username")) {
            getBinding().usernameEditText.setAutofillHints(View.AUTOFILL_HINT_USERNAME);
            getBinding().usernameEditText.setText(id);
            getBinding().usernameEditText.setVisibility(View.VISIBLE);
        } else if (Intrinsics.areEqual(type, "phone")) {
            getBinding().usernameEditText.setAutofillHints(View.AUTOFILL_HINT_PHONE);
            getBinding().usernameEditText.setText(id);
            getBinding().usernameEditText.setVisibility(View.VISIBLE);
        } else {
            // For any other id type, the profile's username is offered instead, but only if the
            // validator accepts it.
            JTProfileManager profileManager = JTProfileManager.getInstance();
            String name = profileManager.getUsername();
            // A return of 0 counts as valid; any other code empties and hides the field and
            // replaces its autofill hint.
            boolean isValidName = ((ErrorMessages) accountLazy.getValue()).validate(name, false) == 0;
            if (isValidName) {
                getBinding().usernameEditText.setAutofillHints(View.AUTOFILL_HINT_USERNAME);
                getBinding().usernameEditText.setText(name);
                getBinding().usernameEditText.setVisibility(View.VISIBLE);
            } else {
                getBinding().usernameEditText.setAutofillHints(new String[]{null});
                TextFieldUtils.clear(getBinding().usernameEditText);
                getBinding().usernameEditText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Read through bindingProperty, passing the property reference stored as
     * delegatedProperties[0].
     */
    public final FragmentNavChangePasswordBinding getBinding() {
        return (FragmentNavChangePasswordBinding) bindingProperty.getValue(this, delegatedProperties[0]);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // FLAG_SECURE keeps this window out of screenshots, screen recordings and the recent-apps
        // thumbnail while password fields may be on screen.
        requireActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Cleared on stop so the flag does not stay on the host activity's window once this screen
        // is hidden.
        requireActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    public final FragmentViewBindingDelegate bindingProperty = new FragmentViewBindingDelegate();
    public static final KProperty[] delegatedProperties;

    static {
        // Built once when the class loads; getBinding hands this reference to the delegate as
        // element 0.
        PropertyReference1Impl tb = new PropertyReference1Impl(ChangePasswordNavFragment.class, "binding",
                "getBinding()Lcom/cyvabex/databinding/FragmentNavChangePasswordBinding;", 0);
        Reflection.property1(tb);
        delegatedProperties = new KProperty[] {tb};
    }
}
