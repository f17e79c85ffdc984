/*
 * Phone-number form for the verify-phone flow, driven by an integer type read once from the
 * arguments. Types 1 and 2 take a new number to bind or change, while types 3, 4 and 5 prefill the
 * number already stored on the profile and lock the input. The type selects the title, the hint,
 * the analytics events, the grant check in proceed, the usage key passed to the SMS-code screen
 * and the toast in onSmsVerified. FeatureFlags2.parentModeEnabled switches strings and, for
 * prefilled types, whether the parent phone or the own phone is read.
 */
package com.zenrimex.cyvabex.ui.account;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.sms.VerifySmsCodeNavFragment;
import com.cyvabex.kids.android.R;

import unnamed.Analytics;
import unnamed.AuthFlows;
import unnamed.BasePhoneNumberFragment;
import androidx.core.os.BundleKt;
import androidx.navigation.fragment.NavHostFragment;
import com.zenrimex.cyvabex.vip.VipUtilsKt;
import unnamed.FeatureFlags2;
import com.cyvabex.databinding.FragmentNavPhoneNumberBinding;
import unnamed.FunctionAdapter;
import unnamed.Logger;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.Phonenumber;
import kotlin.jvm.functions.Function1;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.zenrimex.cyvabex.model.CountryManager;
import io.reactivex.Observable;
import com.zenrimex.cyvabex.utils.ToastUtils;
import unnamed.VerifyFragmentCallbacks;
import unnamed.VerifyPhoneFragmentAction;
import kotlin.Pair;
import kotlin.Lazy;
import kotlin.LazyKt;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.observable.ObservableFilter;

public final class VerifyPhoneNavFragment extends BasePhoneNumberFragment implements TextWatcher {

    /**
     * TYPE_NONE matches no branch of navigateToVerifySmsCode, which throws IllegalStateException
     * for it; everywhere else it takes the same paths as any unlisted type.
     */
    public static final int TYPE_NONE = 0;

    public final Lazy typeLazy;

    public VerifyPhoneNavFragment() {
        // The type arrives as "arg_type" (RxVerifyPhone.verify); TYPE_NONE when absent.
        typeLazy = LazyKt.lazy(() -> requireArguments().getInt("arg_type", TYPE_NONE));
    }

    /**
     * Nested ternaries map the type: 2 gives an update title, 3 or 4 give verify_parent_phone, 5
     * gives Verify_phone, and any other type, such as 0 or 1, gives parent_phone_number or
     * Connect_to_phone by parent mode. Example: type 4 gives verify_parent_phone whatever the
     * flag.
     */
    @Override
    public final String getTitleText() {
        int type = getType();
        return getString(type != 2
                ? type != 3 && type != 4
                ? type != 5 ? FeatureFlags2.parentModeEnabled ? R.string.parent_phone_number : R.string.Connect_to_phone : R.string.Verify_phone
                : R.string.verify_parent_phone
                : FeatureFlags2.parentModeEnabled ? R.string.Update_parent_phone_number : R.string.Update_phone_number);
    }

    /**
     * Types 3 and 4 get their summaries even outside parent mode because they are tested before
     * the flag; otherwise only type 1 in parent mode has a hint.
     */
    @Override
    public final String getHintText() {
        if (getType() == 3) {
            return getString(R.string.verify_parent_phone_for_passcode_summary);
        }
        if (getType() == 4) {
            return getString(R.string.verify_parent_phone_for_password_summary);
        }
        if (!FeatureFlags2.parentModeEnabled) {
            return "";
        }
        if (getType() == 1) {
            return getString(R.string.bind_parent_phone_summary);
        }
        return "";
    }

    @Override
    public final String getTrackFrom() {
        return "verifyPhone";
    }

    @Override
    public final String getClassName() {
        return "VerifyPhoneNavFragment";
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the prefilled types 3, 4 and 5 read a stored number; the others return here, with
        // type 1 in parent mode first logging the start of a new parent phone.
        if (getType() != 3 && getType() != 4 && getType() != 5) {
            if (getType() == 1 && FeatureFlags2.parentModeEnabled) {
                Analytics.logEvent("newParentPhone", "from", "inApp");
            }
            return;
        }
        // Prefill the number that is already bound to the profile.
        String s = FeatureFlags2.parentModeEnabled ? JTProfileManager.getInstance().getParentPhone() : JTProfileManager.getInstance().getPhone();
        Phonenumber.PhoneNumber parsed;
        try {
            // With a null default region, the stored string must be in international form with a
            // leading "+", or parse throws. Example: "+1 650 555 0100" gives countryCode "+1" and
            // phone "6505550100".
            parsed = PhoneNumberUtil.getInstance().parse(s, null);
        } catch (NumberParseException e) {
            // A stored number that does not parse leaves the form empty.
            return;
        }
        this.countryCode = "+" + parsed.getCountryCode();
        String iso = CountryManager.getCountryByDialCode(getContext(), getCountryCode());
        this.countryIso = iso;
        String countryName = CountryManager.getCountryDisplayName(iso);
        country = countryName;
        String nationalNumber = String.valueOf(parsed.getNationalNumber());
        phone = nationalNumber;
    }

    @Override
    public final boolean onBackPressed() {
        // While the Next button is loading (a request is running), this returns true at once, as
        // PhoneNavFragment does, without logging or deferring to the base class. The "skip"
        // result is logged only when nothing is loading.
        if (getBinding().nextButton.isLoading()) {
            return true;
        }
        // Only type 1 in parent mode logs "skip", the counterpart of the "ok" result logged in
        // onSmsVerified.
        if (getType() == 1 && FeatureFlags2.parentModeEnabled) {
            Analytics.logEvent("newParentPhone_result", "from", "inApp", "result", "skip");
        }
        return super.onBackPressed();
    }

    @Override
    public final void initViews(View view, Bundle savedInstanceState) {
        super.initViews(view, savedInstanceState);
        FragmentNavPhoneNumberBinding binding = getBinding();
        // Set the binding's verify-phone flag and schedule a rebind.
        binding.mIsVerifyPhone = true;
        synchronized (binding) {
            binding.mDirtyFlags |= 8L;
        }
        binding.notifyPropertyChanged(9);
        binding.requestRebind();
        // The prefilled types disable the Next button and the phone field; TYPE_NULL also marks
        // the field as taking no text input.
        if (getType() == 3 || getType() == 4 || getType() == 5) {
            getBinding().nextButton.setEnabled(false);
            getBinding().phoneInput.setEnabled(false);
            getBinding().phoneInput.setInputType(InputType.TYPE_NULL);
        }
        if (getType() == 1 || getType() == 2) {
            getBinding().refreshHint();
        }
        // getHintText returns an empty string for type 1 without parent mode, so the hint
        // container is hidden rather than left blank.
        if (getType() == 1 && !FeatureFlags2.parentModeEnabled) {
            LinearLayout hintContainer = getBinding().hintContainer;
            hintContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public final void proceed() {
        // Non-prefilled types check isBindPhoneGranted for type 1 and isChangeBindPhoneGranted for
        // all others, including type 2 and TYPE_NONE; only the change check logs when denied.
        if (getType() != 3 && getType() != 4 && getType() != 5) {
            boolean granted;
            if (getType() == 1) {
                granted = VipUtilsKt.isBindPhoneGranted();
            } else {
                granted = VipUtilsKt.isChangeBindPhoneGranted();
                if (!granted) {
                    Logger.log(Log.DEBUG, "JTVip", "change bind phone is not granted");
                }
            }
            Observable source = Observable.just(granted);
            VerifyPhoneFragmentAction checkAction = new VerifyPhoneFragmentAction(this, 0);
            Observable checked = source.flatMap(new FunctionAdapter(checkAction, 11));
            Function1<Boolean, Boolean> grantedLambda = isGranted -> isGranted;
            FunctionAdapter grantedFilter = new FunctionAdapter(6, grantedLambda);
            Observable filtered = new ObservableFilter(checked, grantedFilter);
            VerifyPhoneFragmentAction bindAction = new VerifyPhoneFragmentAction(this, 2);
            // Only true results from the first flatMap pass the filter. switchMap would dispose an
            // earlier inner stream when a newer item arrived, but Observable.just emits once, so
            // it runs a single time.
            Observable bound = filtered.switchMap(new FunctionAdapter(bindAction, 13));
            VerifyPhoneFragmentAction resultAction = new VerifyPhoneFragmentAction(this, 3);
            bound.flatMap(new FunctionAdapter(resultAction, 18)).subscribe();
            return;
        }
        // The prefilled types all use isBindPhoneGranted and, after the same true-only filter, end
        // in a doOnNext side effect instead of further mapping.
        Observable source = Observable.just(VipUtilsKt.isBindPhoneGranted());
        VerifyPhoneFragmentAction checkAction = new VerifyPhoneFragmentAction(this, 1);
        Observable checked = source.flatMap(new FunctionAdapter(checkAction, 20));
        Function1<Boolean, Boolean> grantedLambda = isGranted -> isGranted;
        FunctionAdapter grantedFilter = new FunctionAdapter(25, grantedLambda);
        ObservableFilter filtered = new ObservableFilter(checked, grantedFilter);
        VerifyPhoneFragmentAction nextAction = new VerifyPhoneFragmentAction(this, 8);
        FunctionAdapter onNext = new FunctionAdapter(5, nextAction);
        new ObservableDoOnEach(filtered, onNext, Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION).subscribe();
    }

    public final void navigateToVerifySmsCode() {
        // leaveGuard is a static field on VerifySmsCodeNavFragment, so it is set before
        // navigating, and whichever fragment navigates last owns it.
        VerifySmsCodeNavFragment.leaveGuard = new VerifyFragmentCallbacks(this, 3);
        Pair phonePair = new Pair("arg_phone_number", fullPhoneNumber);
        Pair displayPair = new Pair("arg_display_phone", getDisplayNumber());
        Pair countryPair = new Pair("arg_country_code", getCountryCode());
        int type = getType();
        String usage;
        // Usage key by type: 1 gives bindKey, 2 gives changeKey, 3 gives passcodeKey, and 4 or 5
        // give passwordKey; any other value, such as TYPE_NONE, throws before navigation.
        if (type != 1) {
            if (type != 2) {
                if (type != 3) {
                    if (type != 4 && type != 5) {
                        throw new IllegalStateException("Unknown type " + getType());
                    }
                    usage = AuthFlows.passwordKey;
                } else {
                    usage = AuthFlows.passcodeKey;
                }
            } else {
                usage = AuthFlows.changeKey;
            }
        } else {
            usage = AuthFlows.bindKey;
        }
        Pair usagePair = new Pair("arg_usage", usage);
        // The target's "arg_type" is a string naming the phone kind, unlike the integer "arg_type"
        // this fragment reads.
        String phoneType = FeatureFlags2.parentModeEnabled ? "parentPhone" : "phone";
        navigate(R.id.action_verify_phone_to_verify_sms_code,
                BundleKt.bundleOf(phonePair, displayPair, countryPair, usagePair, new Pair("arg_type", phoneType), new Pair("arg_from", "setting")));
    }

    /**
     * The lazy caches the argument, so the bundle is read once per instance; requireArguments
     * throws IllegalStateException if the fragment has no arguments.
     */
    public final int getType() {
        return ((Number) typeLazy.getValue()).intValue();
    }

    /**
     * Only types 1 and 2 show a success toast. A positive back-destination argument pops the SMS
     * fragment's stack to that destination and keeps it. If the argument is missing, zero or
     * negative, the activity finishes with RESULT_OK.
     */
    public final void onSmsVerified(VerifySmsCodeNavFragment fragment) {
        int type = getType();
        if (type != 1) {
            if (type == 2) {
                ToastUtils.show(FeatureFlags2.parentModeEnabled ? R.string.parent_phone_update_success : R.string.phone_update_success);
            }
        } else {
            ToastUtils.show(FeatureFlags2.parentModeEnabled ? R.string.parent_phone_set_success : R.string.phone_set_success);
            // Closes the parent-phone analytics sequence with "ok", the same event that
            // onBackPressed logs as "skip".
            if (FeatureFlags2.parentModeEnabled) {
                Analytics.logEvent("newParentPhone_result", "from", "inApp", "result", "ok");
            }
        }
        int backDestinationId = requireArguments().getInt("arg_back_destination_id", 0);
        Integer backDestination = backDestinationId > 0 ? Integer.valueOf(backDestinationId) : null;
        if (backDestination != null) {
            NavHostFragment.findNavController(fragment).popBackStack(backDestination, false);
            return;
        }
        setResult(Activity.RESULT_OK, null);
        finish();
    }
}
