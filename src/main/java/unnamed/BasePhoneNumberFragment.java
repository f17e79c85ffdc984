/*
 * Abstract base for a phone number entry screen. onCreate seeds the country name, ISO and dial
 * code from the device default, and initViews, which reads those fields, shows them and wires
 * throttled clicks. The country label opens a country list for a result, and onActivityResult
 * applies the pick. The next button runs validateAndContinue, which calls the subclass's proceed.
 * Typing updates phone through afterTextChanged, and createVerifyDialog builds the confirmation
 * dialog flow that subclasses use.
 */
package unnamed;

import com.cyvabex.databinding.FragmentNavPhoneNumberBinding;
import com.zenrimex.cyvabex.utils.ToastUtils;
import com.zenrimex.cyvabex.exception.JTException;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.jakewharton.rxbinding2.view.RxView;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.zenrimex.cyvabex.login.VerifyParentPhoneSendCodeFunction;
import com.zenrimex.cyvabex.ui.account.CountryListNavActivity;
import com.zenrimex.cyvabex.model.CountryManager;
import com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton;
import com.cyvabex.kids.android.R;

import java.util.concurrent.TimeUnit;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.reflect.KProperty;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.internal.functions.Functions;
import io.reactivex.Observable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public abstract class BasePhoneNumberFragment extends BaseNavFragment implements TextWatcher {
    /**
     * Holds the one property reference that getBinding hands to bindingProperty.getValue, always
     * read at index 0.
     */
    public static final KProperty[] delegatedProperties = {new PropertyReference1Impl(BasePhoneNumberFragment.class, "binding", "getBinding()Lcom/cyvabex/databinding/FragmentNavPhoneNumberBinding;", 0)};
    public String country;
    public String countryCode;
    public String countryIso;
    /**
     * Starts empty and is set only by validateAndContinue when verification is not skipped, so
     * with the skip flag set it keeps its earlier value.
     */
    public String fullPhoneNumber = "";
    public String phone;
    /**
     * Resolves the layout binding for getBinding; every view access in this class goes through it.
     */
    public final FragmentViewBindingDelegate bindingProperty = new FragmentViewBindingDelegate();

    /**
     * Passes the phone number layout to the base fragment, which inflates it.
     */
    public BasePhoneNumberFragment() {
        super(R.layout.fragment_nav_phone_number);
    }

    @Override
    public boolean onBackPressed() {
        // While the next button shows loading, the back press is consumed. Otherwise
        // isBlocked decides.
        return getBinding().tvContinue.isLoading() || isBlocked();
    }

    /** True when the back press is used up here; subclasses add their own reasons. */
    public boolean isBlocked() {
        return hasPendingInput();
    }

    @Override
    public Toolbar getToolbar() {
        return getBinding().toolbar;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        ViewUtils4.applyInsets(getBinding().getRoot(), false, false, false, false, 31);
        FragmentNavPhoneNumberBinding binding = getBinding();
        binding.setTitleText(getTitleText());
        getBinding().setSubTitleText(getHintText());
        // The label combines the country name and the dial code through the brackets format
        // string.
        getBinding().tvCountryCode.setText(getString(R.string.brackets_format_translate, country, getCountryCode()));
        TextView countryText = getBinding().tvCountryCode;
        Observable countryClicks = RxView.clicks(countryText).map(click -> countryText);
        TimeUnit unit = TimeUnit.MILLISECONDS;
        // Only the first click in each 500 ms window passes, so a quick double tap opens the
        // country list once.
        Observable throttledCountryClicks = countryClicks.throttleFirst(500L, unit);
        // Request code 1 marks the country list result in onActivityResult.
        Action countryAction = () -> startActivityForResult(new Intent(requireContext(), CountryListNavActivity.class), 1);
        FunctionAdapter countryConsumer = new FunctionAdapter(19, countryAction);
        Consumer emptyConsumer = Functions.emptyConsumer();
        Action emptyAction = Functions.EMPTY_ACTION;
        // Runs the country action on each throttled click; the error, complete and terminate
        // callbacks are no-ops.
        Observable countryObservable = new ObservableDoOnEach(throttledCountryClicks, countryConsumer, emptyConsumer, emptyAction, emptyAction);
        FragmentEvent destroyView = FragmentEvent.DESTROY_VIEW;
        // The subscription ends when the view is destroyed, so clicks are not handled against a
        // dead binding.
        countryObservable.compose(bindUntilEvent(destroyView)).subscribe();
        getBinding().etPhoneNumber.setCountryIso(countryIso);
        // The watcher is added before setText, so restoring the stored phone goes through
        // afterTextChanged and phone is reread from the field.
        getBinding().etPhoneNumber.addTextChangedListener(this);
        getBinding().etPhoneNumber.setText(getPhone());
        ProgressLoadingButton nextButton = getBinding().tvContinue;
        Observable throttledNextClicks = RxView.clicks(nextButton).map(click -> nextButton).throttleFirst(500L, unit);
        Action nextAction = () -> validateAndContinue();
        FunctionAdapter nextConsumer = new FunctionAdapter(20, nextAction);
        new ObservableDoOnEach(throttledNextClicks, nextConsumer, emptyConsumer, emptyAction, emptyAction).compose(bindUntilEvent(destroyView)).subscribe();
    }

    public final String getDisplayNumber() {
        // Joins the dial code, a space and the number formatted for countryIso.
        return StringUtils2.join(getCountryCode(), " ", android.telephony.PhoneNumberUtils.formatNumber(getPhone(), countryIso));
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Reads the number from the field's getPhoneNumber rather than from the raw editable text.
        this.phone = getBinding().etPhoneNumber.getPhoneNumber();
    }

    public abstract String getHintText();

    public abstract String getTitleText();

    public abstract void proceed();

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    public final FragmentNavPhoneNumberBinding getBinding() {
        return (FragmentNavPhoneNumberBinding) this.bindingProperty.getValue(this, delegatedProperties[0]);
    }

    public void validateAndContinue() {
        // With the skip flag set, proceed runs without formatting or checking the number.
        if (!getBinding().getSkipVerifyPhone()) {
            try {
                // A JTException from formatFull shows an invalid number toast and returns before
                // proceed, leaving fullPhoneNumber unchanged.
                this.fullPhoneNumber = PhoneNumberUtils.formatFull(getCountryCode(), getPhone());
            } catch (JTException e) {
                ToastUtils.show(R.string.Phone_number_is_invalid);
                return;
            }
        }
        proceed();
    }

    /**
     * Builds the send code confirmation for displayNumber and returns the observable without
     * subscribing; positiveListener is the dialog's button click function.
     */
    public final ObservableDoOnEach createVerifyDialog(String displayNumber, VerifyParentPhoneSendCodeFunction positiveListener, kotlin.jvm.functions.Function0 onConfirmed, kotlin.jvm.functions.Function0 onCancelled) {
        com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog.Builder builder = new com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog.Builder(this)
                .setTitle(getString(R.string.Phone_number_verification))
                .setMessage(getString(R.string.Phone_number_login_confirm_description, displayNumber))
                .setPositiveButtonText(getString(R.string.Send_code))
                .setNegativeButtonText(getString(R.string.Change_number))
                .setButtonClickFunction(positiveListener)
                .setCuteTopIconRes(com.zenrimex.cyvabex.utils.ExtendContextKt.getAttrResId(requireContext(), R.attr.JTDialogPhoneIcon));
        // A dialog closed without an answer counts as "change number".
        Observable result = builder.build().request().defaultIfEmpty(Boolean.FALSE);
        // Only an answer of TRUE runs onConfirmed. FALSE, including the default for a dialog
        // closed without an answer, runs onCancelled.
        Consumer consumer = answer -> (Boolean.TRUE.equals(answer) ? onConfirmed : onCancelled).invoke();
        return new ObservableDoOnEach(result, consumer, Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
    }

    public final void showDialog(Fragment fragment, String message) {
        // Subscribes at once and ignores the answer, so this is a fire-and-forget message with a
        // single OK button.
        new com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog.Builder(fragment)
                .setMessage(message)
                .setPositiveButtonText(getString(R.string.OK))
                .build().request().subscribe();
    }

    public final String getCountryCode() {
        return this.countryCode;
    }

    public final String getPhone() {
        return this.phone;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Context context = requireContext();
        DefaultCountry countryInfo = PhoneNumberUtils.getDefaultCountry(context);
        this.countryIso = countryInfo.countryIso;
        this.country = countryInfo.countryName;
        // A non-empty dial code gets a "+" prefix (for example "44" becomes "+44"), and an empty
        // one stays empty.
        this.countryCode = countryInfo.dialCode.length() > 0 ? "+" + countryInfo.dialCode : "";
        this.phone = "";
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 is handled, and any other result leaves
        // the country unchanged. The picked code is stored as given, with no "+" added.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            // On RESULT_OK the intent is expected to carry the country under "arg_country".
            CountryManager.Country country = (CountryManager.Country) data.getParcelableExtra("arg_country");
            this.countryIso = country.countryCode;
            this.countryCode = country.dialCode;
            this.country = country.displayName;
            getBinding().tvCountryCode.setText(getString(R.string.brackets_format_translate, country.displayName, country.dialCode));
            // The field gets the new ISO so that its number handling follows the picked country.
            getBinding().etPhoneNumber.setCountryIso(country.countryCode);
        }
    }

    @Override
    public final void onDestroyView() {
        // Detaches the watcher added in initViews before the view is torn down, so later text
        // events no longer reach this fragment.
        getBinding().etPhoneNumber.removeTextChangedListener(this);
        super.onDestroyView();
    }
}
