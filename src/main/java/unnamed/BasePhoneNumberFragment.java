package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.zenrimex.cyvabex.login.VerifyParentPhoneLoginNavFragment$didContinue$2$1;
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
    public static final KProperty[] delegatedProperties = {new PropertyReference1Impl(BasePhoneNumberFragment.class, "binding", "getBinding()Lcom/cyvabex/databinding/FragmentNavPhoneNumberBinding;", 0)};
    public String country;
    public String countryCode;
    public String countryIso;
    public String fullPhoneNumber = "";
    public String phone;
    public final MultiTypeHolder2 bindingProperty = new MultiTypeHolder2(3);

    public BasePhoneNumberFragment() {
        super(R.layout.fragment_nav_phone_number);
    }

    @Override
    public boolean onBackPressed() {
        // While the next button shows loading, the back press is consumed. Otherwise
        // onNavigateBack decides.
        return getBinding().nextButton.isLoading() || onNavigateBack();
    }

    @Override
    public Toolbar getToolbar() {
        return getBinding().toolbar;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        View view2 = getBinding().container;
        ViewUtils4.applyInsets(view2, false, false, false, false, 31);
        FragmentNavPhoneNumberBinding binding = getBinding();
        binding.mTitle = getTitleText();
        // The dirty bit is set under the binding's lock before notifying and requesting a rebind,
        // so the new title is picked up on the next rebind.
        synchronized (binding) {
            binding.mDirtyFlags |= 1L;
        }
        binding.notifyPropertyChanged(25);
        binding.requestRebind();
        getBinding().setHint(getHintText());
        getBinding().countryText.setText(getString(R.string.brackets_format_translate, country, getCountryCode()));
        TextView countryText = getBinding().countryText;
        Observable countryClicks = new TimerRunner(countryText, 14).map(new ViewFunction(countryText, 3));
        TimeUnit unit = TimeUnit.MILLISECONDS;
        // throttleFirst passes only the first tap in each 500 ms window, so a double tap cannot
        // open the country picker twice.
        ThrottledSource throttledCountryClicks = countryClicks.throttleFirst(500L, unit);
        PhoneFragmentAction countryAction = new PhoneFragmentAction(this, 0);
        LambdaConsumer countryConsumer = new LambdaConsumer(19, countryAction);
        Consumer emptyConsumer = Functions.emptyConsumer();
        Action emptyAction = Functions.EMPTY_ACTION;
        Observable countryObservable = new DoOnNextSource(throttledCountryClicks, countryConsumer, emptyConsumer, emptyAction);
        LifecycleEvent destroyView = LifecycleEvent.DESTROY_VIEW;
        // The subscription ends at DESTROY_VIEW, so clicks are not handled after the view is gone.
        countryObservable.compose(bindUntilEvent(destroyView)).subscribe();
        getBinding().phoneInput.setCountryIso(countryIso);
        // The listener is added before setText, so the restored text runs afterTextChanged and
        // phone is read back from the input.
        getBinding().phoneInput.addTextChangedListener(this);
        getBinding().phoneInput.setText(getPhone());
        ProgressLoadingButton nextButton = getBinding().nextButton;
        // The same 500 ms throttle keeps a double tap from continuing twice.
        ThrottledSource throttledNextClicks = CollectionUtil.clicks(nextButton, nextButton).map(new ViewFunction(nextButton, 3)).throttleFirst(500L, unit);
        PhoneFragmentAction nextAction = new PhoneFragmentAction(this, 1);
        LambdaConsumer nextConsumer = new LambdaConsumer(20, nextAction);
        new DoOnNextSource(throttledNextClicks, nextConsumer, emptyConsumer, emptyAction).compose(bindUntilEvent(destroyView)).subscribe();
    }

    /**
     * Country code, a space, then the phone formatted for countryIso.
     */
    public final String getDisplayNumber() {
        return StringUtils2.join(getCountryCode(), " ", PathShape.format(countryIso, getPhone()));
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        this.phone = getBinding().phoneInput.getPhoneNumber();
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
        // With skipValidation set, fullPhoneNumber is not recomputed and keeps its previous value,
        // which starts as "".
        if (!getBinding().skipValidation) {
            try {
                this.fullPhoneNumber = PhoneNumberUtils.formatFull(getCountryCode(), getPhone());
            } catch (ApiException e) {
                ToastUtils.show(R.string.Phone_number_is_invalid);
                return;
            }
        }
        proceed();
    }

    public final ObservableDoOnEach showVerificationDialog(String displayNumber, VerifyParentPhoneLoginNavFragment$didContinue$2$1 positiveListener, Callback onConfirmed, Callback onCancelled) {
        ConfirmDialogBuilder builder = new ConfirmDialogBuilder(this);
        builder.title = getString(R.string.Phone_number_verification);
        builder.message = getString(R.string.Phone_number_login_confirm_description, displayNumber);
        builder.positiveText = getString(R.string.Send_code);
        builder.negativeText = getString(R.string.Change_number);
        builder.positiveListener = positiveListener;
        builder.icon = ThemeAttrs.resolveResourceId(this, R.attr.JTDialogPhoneIcon);
        Observable result = RxDialogs.withDefault(RxDialogs.fromBuilder(builder), Boolean.FALSE);
        DialogResultHandler handler = new DialogResultHandler(1, onConfirmed, onCancelled);
        LambdaConsumer consumer = new LambdaConsumer(21, handler);
        return new ObservableDoOnEach(result, consumer, Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
    }

    public final void showDialog(Fragment fragment, String message) {
        ConfirmDialogBuilder builder = new ConfirmDialogBuilder(fragment);
        builder.message = message;
        builder.positiveText = getString(R.string.OK);
        DialogHelper.show(builder);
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
        CountryInfo countryInfo = PhoneNumberUtils.getCountryInfo(context);
        this.countryIso = countryInfo.iso;
        this.country = countryInfo.name;
        // A non-empty calling code gets a "+" prefix, so "1" becomes "+1". An empty one stays "".
        this.countryCode = countryInfo.callingCode.length() > 0 ? "+" + countryInfo.callingCode : "";
        this.phone = "";
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK. Only request code 1 is handled, and any other result leaves
        // the country unchanged. The picked code is stored as given, with no "+" added.
        if (resultCode == -1 && requestCode == 1) {
            CountryManager.Country country = (CountryManager.Country) data.getParcelableExtra("arg_country");
            this.countryIso = country.iso;
            this.countryCode = country.code;
            this.country = country.name;
            getBinding().countryText.setText(getString(R.string.brackets_format_translate, country.name, country.code));
            getBinding().phoneInput.setCountryIso(country.iso);
        }
    }

    @Override
    public final void onDestroyView() {
        // The listener is removed before the view is torn down, so no text callbacks reach a
        // destroyed binding.
        getBinding().phoneInput.removeTextChangedListener(this);
        super.onDestroyView();
    }
}
