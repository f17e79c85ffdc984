/*
 * Drives sign-in by phone number and password, keeping the chosen country in three string fields
 * that label the country control and set how the number is read. onCreate fills those fields from
 * the device's default country and onActivityResult replaces them when the country picker returns,
 * so setupViews and getFullPhoneNumber always use the latest choice. Button clicks go through Rx
 * streams bound to the view lifecycle into PhoneLoginAction steps, and showLoginError turns an int
 * code into a dialog. The two dialog builders return Observables whose cancel gives a fixed
 * Boolean, and loginWithTrackPath hands trackFromPath to JTLoginSupportActivity.
 */
package com.zenrimex.cyvabex.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zenrimex.cyvabex.model.CountryManager;
import com.cyvabex.kids.android.R;

import unnamed.Analytics;
import unnamed.Analytics2;
import unnamed.BaseNavFragment;
import unnamed.CardStyleUtil;
import unnamed.FunctionAdapter;
import unnamed.ConfirmDialogBuilder;
import unnamed.DefaultCountry;
import unnamed.DialogBuilderKt;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import unnamed.ErrorFactory2;
import com.cyvabex.databinding.FragmentNavPhoneLoginBinding;
import kotlin.reflect.KProperty;
import com.zenrimex.cyvabex.rx.lifecycle.LifecycleEvent;
import unnamed.Logger;
import unnamed.FragmentViewBindingDelegate;
import unnamed.NetworkUtil;
import io.reactivex.internal.operators.observable.ObservableFilter;
import unnamed.PhoneLoginAction;
import unnamed.PhoneLoginConsumer;
import unnamed.PhoneLoginFunction;
import unnamed.PhoneLoginResultFunction;
import unnamed.PhoneNumberUtils;
import unnamed.PhoneTextWatcher;
import io.reactivex.internal.functions.Functions;
import io.reactivex.Observable;
import com.jakewharton.rxbinding2.view.RxView;
import android.text.TextUtils;
import unnamed.StringUtils2;
import unnamed.ViewUtils4;
import kotlin.jvm.internal.PropertyReference1Impl;

public final class PhoneLoginNavFragment extends BaseNavFragment {

    public static final KProperty[] $$delegatedProperties;

    public final FragmentViewBindingDelegate bindingProperty = new FragmentViewBindingDelegate();

    public final FragmentNavPhoneLoginBinding getBinding() {
        return (FragmentNavPhoneLoginBinding) bindingProperty.getValue(this, $$delegatedProperties[0]);
    }

    public String emptyText = "";

    public final String placeholder;

    /**
     * Passed to etPhoneNumber.setCountryIso and to the framework's number formatting; empty until
     * onCreate sets it.
     */
    public String countryIso = "";

    /**
     * Kept with its leading "+" once onCreate sets it, e.g. a default of "1" becomes "+1".
     */
    public String dialCode = "";

    public String countryName = "";

    static {
        PropertyReference1Impl bindingReference = new PropertyReference1Impl(PhoneLoginNavFragment.class,
                "binding",
                "getBinding()Lcom/cyvabex/databinding/FragmentNavPhoneLoginBinding;", 0);
        $$delegatedProperties = new KProperty[]{bindingReference};
    }

    public PhoneLoginNavFragment() {
        super(R.layout.fragment_nav_phone_login);
        placeholder = "";
    }

    @Override
    public final String getClassName() {
        return "PhoneLoginNavFragment";
    }

    @Override
    public final String getTrackFrom() {
        return "phoneLogin";
    }

    @Override
    public final boolean handleBackPressed() {
        return getBinding().plbLogin.isLoading() || getBinding().plbForgotPassword.isLoading() || hasPendingInput();
    }

    @Override
    public final Toolbar getToolbar() {
        return getBinding().toolbar;
    }

    @Override
    public final void setupViews(View view, Bundle savedInstanceState) {
        // setup status bar padding
        ViewUtils4.applyInsets(getBinding().getRoot(), false, false, false, false, 31);
        // setup country code TextView
        getBinding().tvCountryCode.addTextChangedListener(new PhoneTextWatcher(this, 5));
        // The PhoneTextWatcher added just above also sees this first label, which shows the
        // country name and dial code through the brackets format string.
        getBinding().tvCountryCode.setText(getString(R.string.brackets_format_translate, countryName, dialCode));
        // Clicks on the country label run step 0; like the button streams below, the subscription
        // ends at DESTROY_VIEW.
        new ObservableDoOnEach(RxView.clicks(getBinding().tvCountryCode),
                new FunctionAdapter(22, new PhoneLoginAction(this, 0)),
                Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION)
                .compose(bindUntilEvent(LifecycleEvent.DESTROY_VIEW))
                .subscribe();
        // setup PhoneNumberEditText
        getBinding().etPhoneNumber.setCountryIso(countryIso);
        // setup VerifyCodeEditText
        getBinding().etPassword.setOnFocusChangeListener((v, hasFocus) ->
                getBinding().tilPasswordContainer.setEndIconVisible(hasFocus));
        // The focus listener reports only later changes, so the end icon is synced once with the
        // current focus state.
        getBinding().tilPasswordContainer.setEndIconVisible(getBinding().etPassword.hasFocus());
        // setup RequestVerifyCodeButton
        CardStyleUtil.applyTouchFeedback(getBinding().plbForgotPassword);
        // setup AuthButton
        new ObservableDoOnEach(RxView.clicks(getBinding().plbLogin),
                new PhoneLoginConsumer(4, new PhoneLoginAction(this, 9)),
                Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION)
                .compose(bindUntilEvent(LifecycleEvent.DESTROY_VIEW))
                .subscribe();
        // setup RequestVerifyCodeButton
        new ObservableDoOnEach(RxView.clicks(getBinding().plbForgotPassword),
                new PhoneLoginConsumer(13, new PhoneLoginAction(this, 14)),
                Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION)
                .compose(bindUntilEvent(LifecycleEvent.DESTROY_VIEW))
                .subscribe();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the country picker. data must carry a
        // CountryManager$Country under "arg_country", or this throws.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            // Both checks must pass; results with other request codes or a non-OK result leave the
            // current country as it is.
            Parcelable parcelableExtra = data.getParcelableExtra("arg_country");
            CountryManager.Country country = (CountryManager.Country) parcelableExtra;
            // All three fields are replaced together, so the label, the number field's region and
            // getFullPhoneNumber stay on the same country.
            countryIso = country.countryCode;
            dialCode = country.dialCode;
            countryName = country.displayName;
            getBinding().tvCountryCode.setText(getString(R.string.brackets_format_translate, country.displayName, country.dialCode));
            // The number field must get the new ISO code too, or it would keep reading the number
            // under the old region.
            getBinding().etPhoneNumber.setCountryIso(country.countryCode);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.log(Log.DEBUG, "JTSignUpLogin", "loginPhoneCreate");
        Analytics.trackEvent("newLoginCreate", "type", "phone");
        // onCreate runs before setupViews, so the label and number field first show this default
        // country.
        DefaultCountry defaultCountry = PhoneNumberUtils.getDefaultCountry(requireContext());
        this.countryIso = defaultCountry.countryIso;
        this.countryName = defaultCountry.countryName;
        this.dialCode = defaultCountry.dialCode;
        // The "+" is added only to a non-empty dial code, so a country without one keeps an empty
        // dialCode rather than a bare "+".
        if (dialCode.length() > 0) dialCode = "+" + dialCode;
        else dialCode = "";
    }

    @Override
    public final void onStart() {
        super.onStart();
        // FLAG_SECURE blocks screenshots of the window and showing it on non-secure displays while
        // the page is started; onStop clears it from the shared window.
        requireActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Override
    public final void onStop() {
        super.onStop();
        requireActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    /**
     * The dialog is built against the given fragment, while the OK text always comes from this
     * one.
     */
    public final void showErrorDialog(Fragment fragment, String message) {
        ConfirmDialogBuilder builder = new ConfirmDialogBuilder(fragment);
        builder.message = message;
        builder.positiveText = getString(R.string.OK);
        ErrorFactory2.showDialog(builder);
    }

    /**
     * The message starts with the full number, e.g. "+1 " plus the formatted number, followed by
     * the not-signed-up description.
     */
    public final Observable buildNotSignedUpDialog() {
        ConfirmDialogBuilder builder = new ConfirmDialogBuilder(this);
        builder.title = getString(R.string.The_phone_number_did_not_sign_up);
        String join = StringUtils2.join(getFullPhoneNumber(), " ", getString(R.string.The_phone_number_did_not_sign_up_description));
        builder.message = join;
        builder.positiveText = getString(R.string.OK);
        // Cancelling the dialog yields TRUE, the same kind of value a button press gives, so the
        // caller gets one item either way.
        return DialogBuilderKt.defaultIfCancelled(DialogBuilderKt.show(builder), Boolean.TRUE);
    }

    public final void showLoginError(int error) {
        // This network text is used only when there is no connection; every other path replaces it
        // before showing.
        String message = getString(R.string.Please_check_the_network_and_try_again);
        if (!NetworkUtil.isConnected()) {
            showErrorDialog(this, message);
            return;
        }
        // While connected, each listed code maps to its own text; any other code falls to default.
        switch (error) {
            case 13:
                message = getString(R.string.Too_many_failed_login_attempts);
                break;
            case 57603:
                message = getString(R.string.Password_error_description);
                break;
            case 57622:
                message = getString(R.string.Login_failed_by_banned_info_format, requireContext().getString(R.string.app_name), getString(R.string.official_email));
                break;
            case 57623:
                message = getString(R.string.Your_account_has_been_deleted);
                break;
            case 5:
                ConfirmDialogBuilder builder = new ConfirmDialogBuilder(this);
                builder.title = getString(R.string.Service_unavailable);
                builder.message = getString(R.string.Service_unavailable_description);
                builder.positiveText = getString(R.string.OK);
                builder.negativeText = getString(R.string.Feedback);
                // Only dialog results that pass the PhoneLoginResultFunction filter reach step 17.
                ObservableFilter dialogResult = new ObservableFilter(DialogBuilderKt.show(builder),
                        new PhoneLoginConsumer(16, new PhoneLoginResultFunction(10)));
                new ObservableDoOnEach(dialogResult,
                        new PhoneLoginConsumer(17, new PhoneLoginAction(this, 17)),
                        Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION)
                        .subscribe();
                return;
            default:
                Analytics2.logEvent("login_fail:statCode=" + error, "login_fail", false);
                // The code is appended to the text, e.g. error 42 ends with " (code:42)", after
                // the same code is logged as "login_fail:statCode=42".
                message = StringUtils2.concat(getString(R.string.Service_temporarily_unavailable), " (code:", error, ")");
                break;
        }
        showErrorDialog(this, message);
    }

    public final void loginWithTrackPath() {
        FragmentActivity activity = getActivity();
        JTLoginSupportActivity loginActivity = (JTLoginSupportActivity) activity;
        loginActivity.navigateAfterCheck(trackFromPath);
    }

    public final void setIdleState() {
        // The login button is enabled only when both the number and the password fields hold text;
        // the other controls are enabled either way.
        getBinding().plbLogin.setEnabled(getBinding().etPhoneNumber.getText() != null && !TextUtils.isEmpty(getBinding().etPhoneNumber.getText())
                && getBinding().etPassword.getText() != null && !TextUtils.isEmpty(getBinding().etPassword.getText()));
        getBinding().tvCountryCode.setEnabled(true);
        getBinding().etPhoneNumber.setEnabled(true);
        getBinding().tilPasswordContainer.setEnabled(true);
        getBinding().plbForgotPassword.stopLoading();
    }

    /**
     * Formats the raw number from etPhoneNumber under the stored countryIso, not under any region
     * held by the field.
     */
    public final String getFullPhoneNumber() {
        String number = getBinding().etPhoneNumber.getPhoneNumber();
        // The framework's formatNumber returns null when it cannot format the number under that
        // region.
        String countryIso = android.telephony.PhoneNumberUtils.formatNumber(number, this.countryIso);
        // Dial code and formatted number are joined by one space, the same form
        // buildNotSignedUpDialog shows.
        return StringUtils2.join(dialCode, " ", countryIso);
    }

    /**
     * An expired membership shows the renew text and button; otherwise the not-a-member text with
     * a purchase button.
     */
    public final Observable buildPremiumDialog(boolean isExpired) {
        String message = isExpired ? getString(R.string.membership_has_expired, getString(R.string.renew_clickable)) : getString(R.string.title_not_a_Premium_member);
        String positiveText = isExpired ? getString(R.string.renew_clickable) : getString(R.string.purchase_clickable);
        ConfirmDialogBuilder builder = new ConfirmDialogBuilder(this);
        builder.message = message;
        builder.positiveText = positiveText;
        builder.negativeText = getString(R.string.Cancel);
        // Unlike buildNotSignedUpDialog, cancelling here yields FALSE before the result goes to
        // step 19.
        Observable dialogResult = DialogBuilderKt.defaultIfCancelled(DialogBuilderKt.show(builder), Boolean.FALSE);
        return dialogResult.flatMap(new PhoneLoginFunction(new PhoneLoginAction(this, 19), 28));
    }
}
