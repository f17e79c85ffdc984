/*
 * Collects a country code and phone number, validates them, asks the user to confirm, then
 * requests a verification code and opens VerifyActivity. onContinue chains fetchPhoneNumber,
 * checkPhoneNumber and confirmPhoneNumber; any step can return an empty stream to stop quietly,
 * and errors go to handleError, which turns an error code into a dialog. The fields countryCode
 * and phoneNumber are shared across steps: countryCodeWatcher and the country picker result keep
 * countryCode current, and fetchPhoneNumber sets phoneNumber for the later steps. The int type
 * comes from the launching intent and decides titles, tips, the unchanged-number check, the
 * membership check and the value getVerifyType sends.
 */
package com.zenrimex.cyvabex.login.newlogin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.zenrimex.cyvabex.CountryListActivity;
import com.zenrimex.cyvabex.FeedbackActivity;
import com.zenrimex.cyvabex.account.AccountManager;
import com.zenrimex.cyvabex.base.BaseActivity;
import com.zenrimex.cyvabex.contact.PhoneFormatter;
import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog;
import com.zenrimex.cyvabex.exception.JTException;
import com.zenrimex.cyvabex.helpers.ApiClientHelper;
import com.zenrimex.cyvabex.login.VerifyActivity;
import com.zenrimex.cyvabex.model.CountryManager;
import com.zenrimex.cyvabex.model.PhoneNumberTextWatcher;
import com.zenrimex.cyvabex.rx.ParentPhoneRxApi;
import com.zenrimex.cyvabex.rx.PhoneCheck;
import com.zenrimex.cyvabex.rx.RxPair;
import com.zenrimex.cyvabex.rx.lifecycle.LifecycleEvent;
import com.zenrimex.cyvabex.utils.DeviceUtils2;
import com.zenrimex.cyvabex.utils.ExtendContextKt;
import com.zenrimex.cyvabex.utils.KeyboardUtils;
import com.zenrimex.cyvabex.utils.LogUtils;
import com.zenrimex.cyvabex.utils.ToastUtils;
import com.zenrimex.cyvabex.utils.ViewUtils;
import com.zenrimex.cyvabex.view.TextViewDrawable;
import com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton;
import com.cyvabex.AppResourceIds;
import com.cyvabex.ui.AppUtils;
import com.cyvabex.ui.PreferenceUtils;
import com.cyvabex.ui.ThemeColors;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;

import java.util.Locale;

public class VerifyPhoneActivity extends BaseActivity {

    /**
     * Key under which createIntent stores type; onCreate reads it back and uses 1 when it is
     * absent.
     */
    private static final String EXTRA_TYPE = "extra_type";

    /**
     * REQ_COUNTRY results update the country code, REQ_REFRESH results request a new code for
     * phoneNumber, and any other request code with RESULT_OK closes this screen.
     */
    private static final int REQ_COUNTRY = 1;
    private static final int REQ_REFRESH = 2;

    @BindView(AppResourceIds.id.tv_country_name)
    TextView mTVCountryName;
    @BindView(AppResourceIds.id.et_country_code)
    EditText mETCountryCode;
    @BindView(AppResourceIds.id.et_phone)
    EditText mETPhone;
    @BindView(AppResourceIds.id.btn_next)
    ProgressLoadingButton mBtnNext;
    @BindView(AppResourceIds.id.ll_set_phone_tip)
    LinearLayout mLinerLayoutSetPhoneTip;
    @BindView(AppResourceIds.id.rl_country_region)
    RelativeLayout mRelativeLayoutCountryRegion;
    /**
     * Mode passed in by the caller; 6, 7 and 9 change behaviour here, and getVerifyType maps it to
     * the value sent with code requests.
     */
    private int type;
    /**
     * Always holds a leading "+": the watcher stores it only in that form and onActivityResult
     * adds one when it is missing. Read by buildFullNumber, saveCountryCode and the confirm
     * dialog.
     */
    private String countryCode = "+86";
    /**
     * Full number produced by buildFullNumber, stored only once it passes validation;
     * sendCodeIfConfirmed and the REQ_REFRESH branch read it later.
     */
    private String phoneNumber;
    /**
     * Formatter currently attached to mETPhone; setPhoneNumber replaces it whenever the country
     * changes.
     */
    private TextWatcher phoneFormatWatcher;

    /**
     * Opens the country list; the chosen code comes back through onActivityResult under
     * REQ_COUNTRY.
     */
    @OnClick
    void onCountry() {
        Intent intent = new Intent(this, CountryListActivity.class);
        startActivityForResult(intent, REQ_COUNTRY);
    }

    @OnClick
    void onContinue() {
        // The keyboard is hidden on subscribe, errors are logged and then replaced by
        // handleError's dialog, and bindUntilEvent disposes the chain on DESTROY, so a pending
        // request or dialog does not outlive the screen.
        Observable.just(true)
            .flatMap(__ -> fetchPhoneNumber(__))
            .flatMap(number -> checkPhoneNumber(number))
            .flatMap(__ -> confirmPhoneNumber(__))
            .doOnSubscribe(_d -> hideKeyboard(_d))
            .doOnError(e -> logContinueError(e))
            .onErrorResumeNext(e -> handleError(e))
            .compose(bindUntilEvent(LifecycleEvent.DESTROY))
            .subscribe();
    }

    /**
     * buildFullNumber has already shown a toast when it returns null, so an empty stream ends the
     * flow without an error dialog; otherwise the number is stored in phoneNumber before it is
     * emitted.
     */
    private ObservableSource fetchPhoneNumber(Boolean __) throws Exception {
        String number = buildFullNumber();
        if (number == null) {
            return Observable.empty();
        }
        phoneNumber = number;
        return Observable.just(number);
    }

    /**
     * The order matters: the unchanged-number check can stop the flow before the country code is
     * saved or the network is called.
     */
    private ObservableSource checkPhoneNumber(String number) throws Exception {
        return Observable.just(number)
            .flatMap(_s -> skipIfUnchanged(_s))
            .doOnNext(_s -> saveCountryCode(_s))
            .flatMap(_s -> checkPhoneAvailable(_s));
    }

    /**
     * Only for type 7, the number is compared with the stored phone (the variant one in the
     * variant app). If they are equal, an empty stream completes at once and doFinally shows the
     * hint, so the flow ends without an error.
     */
    private ObservableSource skipIfUnchanged(String number) throws Exception {
        if (type == 7
            && (number.equals(DeviceUtils2.isVariantApp()
                ? AccountManager.getInstance(this).getVariantPhone() : AccountManager.getInstance(this).getPhone()))) {
            // Same number as the current one: show a hint and stop.
            return Observable.<String>empty()
                .doFinally(this::showRequestToast);
        } else {
            return Observable.just(number);
        }
    }

    private void showRequestToast() throws Exception {
        ToastUtils.show(this,
            DeviceUtils2.isVariantApp()
                ? AppResourceIds.string.phone_unchanged_variant : AppResourceIds.string.phone_unchanged);
    }

    /**
     * Stores the countryCode field, not the number argument, in the account settings.
     */
    private void saveCountryCode(String number) throws Exception {
        AccountManager.edit(this)
            .setCountryCode(countryCode)
            .apply();
    }

    /**
     * The variant app skips the registration check and emits true. Otherwise the loading state
     * starts on subscribe and stops in doFinally, whether the check completes, fails or is
     * disposed.
     */
    private ObservableSource checkPhoneAvailable(String number) throws Exception {
        if (DeviceUtils2.isVariantApp()) {
            return Observable.just(true);
        }
        return PhoneCheck.checkRegistered(number)
            .flatMap(_isAvailable -> confirmAccountExists(_isAvailable))
            .onErrorResumeNext(_e -> showNetworkError(_e))
            .doOnSubscribe(this::showLoadingOnSend)
            .doFinally(this::stopLoading);
    }

    /**
     * A true first element means the number is already registered: a dialog is shown and its
     * result is mapped to empty, so the chain stops after the user dismisses it. Otherwise true
     * goes on to confirmPhoneNumber.
     */
    private ObservableSource confirmAccountExists(RxPair _isAvailable) throws Exception {
        if ((Boolean) _isAvailable.getFirst()) {
            // The number is already in use: tell the user and stop.
            return new RxBasicConfirmDialog.Builder(this)
                .setMessage(getString(type == 7
                        ? AppResourceIds.string.phone_in_use_change : AppResourceIds.string.phone_in_use))
                .setPositiveButtonText(getString(AppResourceIds.string.ok))
                .build()
                .request()
                .flatMap(__ -> ignoreExistingDialog(__));
        }
        return Observable.just(true);
    }

    /**
     * The failure is replaced by a dialog followed by an empty stream, so network errors from the
     * registration check never reach handleError.
     */
    private ObservableSource showNetworkError(Throwable e) throws Exception {
        return new RxBasicConfirmDialog.Builder(this)
            .setMessage(getString(AppResourceIds.string.request_failed_message))
            .setPositiveButtonText(getString(AppResourceIds.string.ok))
            .build()
            .request()
            .flatMap(__ -> ignoreConfirmDialog(__));
    }

    private void showLoadingOnSend(Disposable __) throws Exception {
        startLoading();
    }

    /**
     * The shown number is built from countryCode, a space and the field text as typed, not from
     * phoneNumber; for example "+44" and "7911 123456" give "+44 7911 123456".
     */
    private ObservableSource confirmPhoneNumber(Boolean __) throws Exception {
        final String phoneNumber = countryCode + " " + mETPhone.getText().toString();
        final String message = getString(AppResourceIds.string.confirm_phone_message, phoneNumber);
        return new RxBasicConfirmDialog.Builder(this)
            .setTitle(getString(AppResourceIds.string.confirm_phone_title))
            .setMessage(message)
            .setPositiveButtonText(getString(AppResourceIds.string.ok))
            .setNegativeButtonText(getString(AppResourceIds.string.modify))
            .build()
            .request()
            .flatMap(_isContinue -> sendCodeIfConfirmed(_isContinue));
    }

    /**
     * The positive button runs the membership check, code request and navigation with loading
     * shown. The negative (modify) button completes empty and puts focus back on the phone field
     * for editing.
     */
    private ObservableSource sendCodeIfConfirmed(Boolean _isContinue) throws Exception {
        if (_isContinue) {
            return Observable.just(phoneNumber)
                .flatMap(_phone -> checkMembershipOf(_phone))
                .doOnSubscribe(this::showLoadingOnContinue)
                .doFinally(this::stopLoading);
        } else {
            return Observable.<Boolean>empty()
                .doFinally(this::focusPhoneField);
        }
    }

    private void focusPhoneField() throws Exception {
        mETPhone.requestFocus();
    }

    private void showLoadingOnContinue(Disposable _d) throws Exception {
        startLoading();
    }

    private void hideKeyboard(Disposable _d) throws Exception {
        KeyboardUtils.hideKeyboard(this);
    }

    private void logContinueError(Throwable e) throws Exception {
        LogUtils.log(getPageName(), "continue fail:"
            + String.valueOf(e));
    }

    /**
     * A non-JTException becomes -7. After the remap, -1002 and -7 skip all special cases and get
     * the titled dialog with the default message. Example: a JTException with -102 becomes -5,
     * matches no case, and ends in the switch default dialog.
     */
    private ObservableSource handleError(Throwable e) throws Exception {
        int code = e instanceof JTException
            ? ((JTException) e).getCode() : -7;
        if (code == -103) {
            code = -1004;
        } else if (code == -102) {
            code = -5;
        }

        // Default text, replaced only for 57603, 57621, 2, 3 and 4; codes 57606, 57611, 0, 1 and 6
        // keep it and fall through to the titled dialog at the end.
        String message = getString(AppResourceIds.string.request_failed_message);
        if (code != -1002 && code != -7) {
            if (code == 4017) {
                // Returned directly, so the dialog's button result is what the outer subscriber
                // receives.
                return new RxBasicConfirmDialog.Builder(VerifyPhoneActivity.this)
                    .setMessage(getString(AppResourceIds.string.error_message_4017, getString(AppResourceIds.string.error_message_4017_arg)))
                    .setPositiveButtonText(getString(AppResourceIds.string.ok))
                    .build()
                    .request();
            }
            if (code == 57603) {
                message = getString(AppResourceIds.string.error_message_57603);
            } else if (code == 57606 || code == 57611) {
                // Keep the default message
            } else if (code == 57621) {
                message = getString(AppResourceIds.string.error_message_57621, AppUtils.getAppName(VerifyPhoneActivity.this), getString(AppResourceIds.string.error_message_57621_arg));
            } else {
                switch (code) {
                    case 0:
                    case 1:
                    case 6:
                        break;
                    case 2:
                        message = getString(AppResourceIds.string.error_message_2);
                        break;
                    case 3:
                    case 4:
                        message = getString(AppResourceIds.string.error_message_3);
                        break;
                    case 5:
                        String title = getString(AppResourceIds.string.feedback_dialog_title);
                        String text = getString(AppResourceIds.string.feedback_dialog_message);
                        // Code 5: filter passes only the negative (feedback) button, which opens
                        // FeedbackActivity with extra_login_step 4; the positive button just
                        // completes.
                        return new RxBasicConfirmDialog.Builder(VerifyPhoneActivity.this)
                            .setTitle(title)
                            .setMessage(text)
                            .setPositiveButtonText(getString(AppResourceIds.string.ok))
                            .setNegativeButtonText(getString(AppResourceIds.string.feedback))
                            .build().request()
                            .filter(b -> !b)
                            .doOnNext(b -> {
                                Intent intent2 = new Intent(VerifyPhoneActivity.this, FeedbackActivity.class);
                                intent2.putExtra("extra_login_step", 4);
                                startActivity(intent2);
                            });
                    case 3003:
                        // The wait text is built from the plural resource with quantity 1 and the
                        // argument "1".
                        String time = getResources().getQuantityString(AppResourceIds.plurals.wait_duration, 1, String.valueOf(1));
                        return new RxBasicConfirmDialog.Builder(this)
                                .setTitle(getString(AppResourceIds.string.wait_title))
                                .setMessage(getString(AppResourceIds.string.wait_message, time))
                                .setPositiveButtonText(getString(AppResourceIds.string.ok))
                                .build()
                                .request();
                    case 3004:
                    case 3005:
                        // Codes 3004 and 3005 share one message, chosen by whether the variant app
                        // is running.
                        int msgId = DeviceUtils2.isVariantApp() ? AppResourceIds.string.error_message_3004_variant : AppResourceIds.string.error_message_3004;
                        return new RxBasicConfirmDialog.Builder(VerifyPhoneActivity.this)
                                .setMessage(getString(msgId))
                                .setPositiveButtonText(getString(AppResourceIds.string.ok))
                                .build()
                                .request();
                    // Any code not listed above, including remapped values such as -5 and -1004,
                    // gets an untitled dialog with request_failed.
                    default:
                        return new RxBasicConfirmDialog.Builder(VerifyPhoneActivity.this)
                                .setMessage(getString(AppResourceIds.string.request_failed))
                                .setPositiveButtonText(getString(AppResourceIds.string.ok))
                                .build()
                                .request();
                }
            }
        }

        // Reached by -1002, -7 and every code that only set message above.
        return new RxBasicConfirmDialog.Builder(VerifyPhoneActivity.this)
            .setTitle(getString(AppResourceIds.string.request_failed))
            .setMessage(message)
            .setPositiveButtonText(getString(AppResourceIds.string.ok))
            .build()
            .request();
    }

    /**
     * Turns the dialog result into an empty stream so the chain completes without emitting.
     */
    private static ObservableSource ignoreConfirmDialog(Boolean __) throws Exception {
        return Observable.empty();
    }

    /**
     * Turns the dialog result into an empty stream so the chain completes without emitting.
     */
    private static ObservableSource ignoreExistingDialog(Boolean _isTryAgain) throws Exception {
        return Observable.empty();
    }

    @Override
    protected int getLayoutResId() {
        return AppResourceIds.layout.activity_verify_phone;
    }

    @Override
    protected String getTitleText() {
        return getString(DeviceUtils2.isVariantApp() ? AppResourceIds.string.verify_phone_title_variant : AppResourceIds.string.verify_phone_title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // type is set before super.onCreate, so it is already in place for any setup that runs
        // during base initialisation and for initViews.
        type = getIntent().getIntExtra(EXTRA_TYPE, 1);
        super.onCreate(savedInstanceState);
        initViews();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQ_COUNTRY: {
                // The watcher is detached during setText so it does not rewrite the field or
                // refresh the name; countryCode and the name are then updated by hand. Example:
                // "44" stays "44" in the field, and countryCode becomes "+44".
                String code = data.getStringExtra("extra_country_code");
                mETCountryCode.removeTextChangedListener(countryCodeWatcher);
                mETCountryCode.setText(code);
                mETCountryCode.addTextChangedListener(countryCodeWatcher);
                countryCode = code.startsWith("+") ? code : "+" + code;
                updateCountryName(CountryManager.getIsoByCode(this, code));
                break;
            }
            case REQ_REFRESH: {
                // Requests a fresh code for the stored phoneNumber and reopens verification. A
                // failure shows a dialog and completes empty, and the loading state is cleared in
                // doFinally either way.
                VerifyPhoneActivity activity = this;
                ParentPhoneRxApi.requestVerifyCode(this, phoneNumber, getVerifyType())
                    .doOnNext(id -> goToVerify(id))
                    .onErrorResumeNext(e -> showErrorDialog(e))
                    .doOnSubscribe(_d -> showLoadingOnSubscribe(_d))
                    .doFinally(() -> activity.stopLoading())
                    .compose(bindUntilEvent(LifecycleEvent.DESTROY))
                    .subscribe();
                break;
            }
            // Any other request code that comes back with RESULT_OK finishes this screen with
            // RESULT_OK, passing success on to the caller.
            default: {
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    /**
     * Passes the id emitted by the code request, together with type and this screen's incoming
     * extras.
     */
    private void goToVerify(Integer id) throws Exception {
        VerifyActivity.startWithExtras(this, phoneNumber, 3, id,
                type, getIntent().getExtras());
    }

    private ObservableSource showErrorDialog(Throwable e) throws Exception {
        return new RxBasicConfirmDialog.Builder(VerifyPhoneActivity.this)
                .setMessage(getString(AppResourceIds.string.request_failed))
                .setPositiveButtonText(getString(AppResourceIds.string.ok))
                .build().request()
                .flatMap(b -> emptyOnConfirm(b));
    }

    private static ObservableSource emptyOnConfirm(Boolean b) throws Exception {
        return Observable.empty();
    }

    private void showLoadingOnSubscribe(Disposable d) throws Exception {
        startLoading();
    }

    /**
     * Prefills the fields from stored account data. Example: stored phone "+8613800000000" with
     * country code "+86" gives number "8613800000000"; it starts with "86", so the local iso
     * becomes the national digits "13800000000".
     */
    private void initViews() {
        ViewUtils.tintEditText(mETCountryCode);
        ViewUtils.tintEditText(mETPhone);
        ViewUtils.tintButton(mBtnNext, ThemeColors.getThemeColor(this));
        mTVCountryName.setTextColor(ThemeColors.getThemeColor(this));

        // Attached before the prefill at the end, so setting the country code there refreshes the
        // country name and the phone formatting.
        mETCountryCode.addTextChangedListener(countryCodeWatcher);
        if (type == 7) {
            setTitle(getString(DeviceUtils2.isVariantApp() ? AppResourceIds.string.change_phone_title_variant : AppResourceIds.string.change_phone_title));
        }

        if (type == 6) {
            mLinerLayoutSetPhoneTip.setVisibility(View.VISIBLE);
            showPhoneTips();
        }

        // Prefill the phone number and the country
        String number;
        if (DeviceUtils2.isVariantApp()) {
            number = AccountManager.getInstance(this).getVariantPhone();
        } else {
            number = AccountManager.getInstance(this).getPhone();
        }
        // The "+" is removed so the prefix test below compares bare digits.
        if (!TextUtils.isEmpty(number)) {
            number = number.replace("+", "");
        }
        String countryCode = null;
        String iso = null;
        if (!TextUtils.isEmpty(number)) {
            countryCode = AccountManager.getInstance(this).getCountryCode();
            // National digits are taken only when the stored code is a prefix of the stored
            // number; otherwise iso stays null and the saved phone number is tried below.
            if (!TextUtils.isEmpty(countryCode) && number.startsWith(countryCode.replace("+", ""))) {
                // Spaces are removed before cutting off the code's length, but the prefix test
                // above was done on the number with spaces still in it.
                iso = number.replace(" ", "").substring(countryCode.replace("+", "").length());
            }
        }
        // The region falls back in order: the stored country code, then the saved preference, then
        // the device locale, and finally "US".
        String iso2 = null;
        if (!TextUtils.isEmpty(countryCode)) {
            iso2 = CountryManager.getIsoByCode(this, countryCode);
        }
        if (TextUtils.isEmpty(iso2)) {
            iso2 = PreferenceUtils.getCountryIso(this);
            if (TextUtils.isEmpty(iso2)) {
                String r = Locale.getDefault().getCountry();
                if (TextUtils.isEmpty(r)) {
                    iso2 = "US";
                } else {
                    iso2 = r.toUpperCase(Locale.US);
                }
            }
        }
        // The saved number is parsed with iso2 as the default region.
        if (TextUtils.isEmpty(iso)) {
            String number2 = PreferenceUtils.getPhoneNumber(this);
            if (!TextUtils.isEmpty(number2)) {
                try {
                    Phonenumber.PhoneNumber phone = PhoneNumberUtil.getInstance().parse(number2, iso2);
                    // The saved number is only used when getCountryCode() returns 86. Any exception leaves the
                    // fields as they were.
                    if (phone.getCountryCode() == 86) {
                        countryCode = String.valueOf(phone.getCountryCode());
                        iso = String.valueOf(phone.getNationalNumber());
                    }
                } catch (Exception e) {
                    // Ignore
                }
            }
        }

        // The name comes from iso2 even when countryCode came from the saved number.
        String name = CountryManager.getCountryName(iso2);
        // Only when no code was found so far, the code is derived from iso2.
        if (TextUtils.isEmpty(countryCode)) {
            countryCode = CountryManager.getCodeByIso(this, iso2);
        }
        // The phone text is set before the code on purpose: setting the code fires
        // countryCodeWatcher, which can replace the name set on the next line and reformat the
        // phone text for that country. A code without "+" is rewritten by the watcher.
        mETPhone.setText(iso);
        mTVCountryName.setText(name);
        mETCountryCode.setText(countryCode);
    }

    /**
     * Keeps the field in "+digits" form and, once it is, updates countryCode and the country name
     * on each edit.
     */
    private TextWatcher countryCodeWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence __, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String code = s.toString();
            // Writing the prefixed text runs this callback again, and that second pass takes the
            // else branch. The cursor goes after the "+"; for example deleting "+" from "+44"
            // leaves "+44" with the cursor at position 1.
            if (!code.startsWith("+")) {
                mETCountryCode.setText("+" + code);
                Editable editable = mETCountryCode.getText();
                if (editable != null) {
                    Selection.setSelection((Spannable) editable, 1);
                }
            } else {
                countryCode = code;
                String countryIso = null;
                // A lone "+" gives a null iso, which shows the select-country prompt instead of an
                // error.
                if (code.length() > 1) {
                    countryIso = CountryManager.getIsoByCode(VerifyPhoneActivity.this, code);
                }
                updateCountryName(countryIso);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Swaps in a formatter for the new country, reformats the current digits and moves the cursor
     * to the end. If the new formatter throws while being built, the field still refers to the
     * previous one, which is attached again.
     */
    private void setPhoneNumber(String countryIso) {
        if (phoneFormatWatcher != null) {
            mETPhone.removeTextChangedListener(phoneFormatWatcher);
        }
        //noinspection CatchMayIgnoreException
        try {
            phoneFormatWatcher = new PhoneNumberTextWatcher(countryIso);
        } catch (Exception e) {
        }
        if (phoneFormatWatcher != null) {
            mETPhone.addTextChangedListener(phoneFormatWatcher);
        }
        mETPhone.setText(PhoneFormatter.formatNumber(countryIso, getDigitsFromInput()));
        mETPhone.setSelection(mETPhone.getText().length());
    }

    /**
     * Removes a leading "+" and one leading "0" from the digits and joins them with countryCode.
     * The result must be at least five characters longer than the code. Example: "+44" and "07911
     * 123456" give the digits "7911123456" before joining.
     */
    private String buildFullNumber() {
        String number = getDigitsFromInput();
        if (number.length() == 0) {
            ToastUtils.show(this, AppResourceIds.string.phone_number_empty);
            return null;
        }
        if (number.startsWith(countryCode)) {
            number = number.substring(countryCode.length());
        }
        if (number.startsWith("+")) {
            number = number.substring(1);
        }
        if (number.startsWith("0")) {
            number = number.substring(1);
        }
        String fullNumber = PhoneFormatter.joinNumber(countryCode, number);
        int len = fullNumber.length();
        if (len < countryCode.length() + 5) {
            ToastUtils.show(this, AppResourceIds.string.phone_number_too_short);
            return null;
        }

        // Numbers outside +86 are checked by the phone number library with "CN" as the default
        // region, and must be both valid and possible.
        if (!countryCode.equals("+86")) {
            // Valid check for non-China phone number
            try {
                PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();
                Phonenumber.PhoneNumber phoneNumber = phoneNumberUtil.parse(fullNumber, "CN");
                if (!phoneNumberUtil.isValidNumber(phoneNumber) || !phoneNumberUtil.isPossibleNumber(phoneNumber)) {
                    ToastUtils.show(this, AppResourceIds.string.phone_number_invalid);
                    return null;
                }
            } catch (Exception e) {
                // Unparsable number
                ToastUtils.show(this, AppResourceIds.string.phone_number_invalid);
                return null;
            }
        } else {
            // For +86 only lengths 12 to 14 pass, each with a required prefix; for example
            // "+8613800000000" has 14 characters and must start with "+861".
            if (len < 12 || len > 14
                    || len == 14 && !fullNumber.startsWith("+861")
                    || len == 13 && !fullNumber.startsWith("+86574")
                    || len == 12 && !fullNumber.startsWith("+8610")) {
                // Invalid China phone number
                ToastUtils.show(this, AppResourceIds.string.phone_number_invalid);
                return null;
            }
        }

        //noinspection CatchMayIgnoreException
        try {
            return fullNumber;
        } catch (Exception e) {
            ToastUtils.show(this, AppResourceIds.string.phone_number_invalid);
            return null;
        }
    }

    /**
     * Keeps only ASCII digits, so "+44 (0)20" becomes "44020"; the result is empty when the field
     * holds no digits.
     */
    private String getDigitsFromInput() {
        String text = mETPhone.getText().toString();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c >= '0' && c <= '9') {
                sb.append(text.charAt(i));
            }
        }
        return sb.toString();
    }

    /**
     * Disables the inputs and the country row so the number cannot change while a request is
     * running; stopLoading, called from doFinally, enables them again.
     */
    private void startLoading() {
        mBtnNext.startLoading();
        mETCountryCode.setEnabled(false);
        mETPhone.setEnabled(false);
        mRelativeLayoutCountryRegion.setEnabled(false);
    }

    private void stopLoading() {
        mBtnNext.stopLoading();
        mETCountryCode.setEnabled(true);
        mETPhone.setEnabled(true);
        mRelativeLayoutCountryRegion.setEnabled(true);
    }

    /**
     * Outside the variant app, one formatted string is split on newlines and each line becomes its
     * own row. The variant app shows one or two fixed tips. Each row gets the tip icon, 8dp
     * padding and top margin, and 13sp text.
     */
    private void showPhoneTips() {
        String[] text;
        if (!DeviceUtils2.isVariantApp()) {
            final String appName = AppUtils.getAppName(this);
            final String phoneAccountName = getString(AppResourceIds.string.set_phone_tips, appName, appName);
            final String delimiter = "\n";
            text = phoneAccountName.split(delimiter);
        } else {
            if (DeviceUtils2.isVariantSubtype()) {
                text = new String[]{
                    getString(AppResourceIds.string.set_phone_tip_1)
                };
            } else {
                text = new String[]{
                    getString(AppResourceIds.string.set_phone_tip_1),
                    getString(AppResourceIds.string.set_phone_tip_2, getString(AppResourceIds.string.set_phone_tip_2_arg))
                };
            }
        }
        for (String s : text) {
            final TextViewDrawable textDrawable = new TextViewDrawable(this);
            // In an Arabic locale the icon goes on the right (end) side; elsewhere it goes on the
            // left.
            if (Locale.getDefault().getLanguage().equalsIgnoreCase("ar")) {
                textDrawable.setCompoundDrawablesWithIntrinsicBounds(
                        null, null,
                        ContextCompat.getDrawable(this, AppResourceIds.drawable.ic_phone_tip),
                        null);
            } else {
                textDrawable.setCompoundDrawablesWithIntrinsicBounds(
                    ContextCompat.getDrawable(this, AppResourceIds.drawable.ic_phone_tip),
                    null, null, null);
            }
            textDrawable.setCompoundDrawablePadding(ExtendContextKt.dp2px(this, 8));
            textDrawable.setText(s);
            textDrawable.setTextSize(13);
            textDrawable.setTextColor(getResources().getColor(AppResourceIds.color.tip_text));
            LinearLayout.LayoutParams txtLP = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            txtLP.setMargins(0, ExtendContextKt.dp2px(this, 8), 0, 0);
            mLinerLayoutSetPhoneTip.addView(textDrawable, txtLP);
        }
    }

    /**
     * null shows the select-country prompt, and an empty iso or one with no known name shows the
     * invalid-code text. Only a recognised country reformats the phone field through
     * setPhoneNumber.
     */
    private void updateCountryName(String iso) {
        if (iso == null) {
            mTVCountryName.setText(AppResourceIds.string.select_country);
        } else if (TextUtils.isEmpty(iso)) {
            mTVCountryName.setText(AppResourceIds.string.invalid_country_code);
        } else {
            String name = CountryManager.getCountryName(iso);
            if (TextUtils.isEmpty(name)) {
                mTVCountryName.setText(AppResourceIds.string.invalid_country_code);
            } else {
                mTVCountryName.setText(name);
                setPhoneNumber(iso);
            }
        }
    }

    /**
     * Each zipWith with a single-item Observable takes only the first emission of the step before
     * it. The membership result is replaced by the number; then the code request's id is paired
     * with the number as RxPair(id, number) for openVerify, and the stream ends with true.
     */
    private Observable<Boolean> checkMembershipOf(String number) {
        final VerifyPhoneActivity activity = this;
        return Observable.just(number)
            .flatMap(_number -> activity.checkMembership2(_number))
            .zipWith(Observable.just(number), (__, _number) -> _number)
            .flatMap(_number -> activity.requestVerifyCode(_number))
            .zipWith(Observable.just(number), RxPair::new)
            .doOnNext(_rpair -> openVerify(_rpair))
            .map(__ -> true);
    }

    /**
     * Only type 9 calls the membership API, passing the membership account in the variant app and
     * null otherwise; every other type passes straight through.
     */
    private ObservableSource checkMembership2(String number) throws Exception {
        if (type != 9) {
            return Observable.just(true);
        } else {
            return ApiClientHelper.Companion.getINSTANCE().checkMembership(this, number,
                DeviceUtils2.isVariantApp() ? AccountManager.getInstance().getMembershipAccount() : null,
                    getVerifyType())
                ;
        }
    }

    private ObservableSource requestVerifyCode(String number) throws Exception {
        return ParentPhoneRxApi.requestVerifyCode(this, number, getVerifyType());
    }

    /**
     * The pair's first element is the code request id and its second is the number.
     */
    private void openVerify(RxPair rpair) throws Exception {
        VerifyActivity.startWithExtras(this, (String) rpair.getSecond(),
            3, (Integer) rpair.getFirst(),
            type, getIntent().getExtras());
    }

    @Override
    public String getPageName() {
        return "VerifyPhoneActivity";
    }

    @Override
    public String getPageKey() {
        return "verifyPhone";
    }

    @Override
    protected boolean isDrawerEnabled() {
        return false;
    }

    /**
     * Launches without extra data, so VerifyActivity later receives only what this intent carries.
     */
    public static void start(Activity activity, int requestCode, int type) {
        startWithExtras(activity, requestCode, type, null);
    }

    /**
     * @param extas {@link #getIntent()} 中会携带此参数
     */
    public static void startWithExtras(Activity activity, int requestCode, int type, Bundle extas) {
        // The caller's extras are merged into the launch intent, so getIntent().getExtras()
        // forwards them to VerifyActivity. A key named extra_type in them would replace the type
        // put there by createIntent.
        final Intent intent = createIntent(activity, type);
        if (extas != null) {
            intent.putExtras(extas);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startFromFragment(Fragment fragment, int requestCode, int type) {
        // The result goes to the fragment, not to the hosting activity.
        Intent intent = createIntent(fragment.getContext(), type);
        fragment.startActivityForResult(intent, requestCode);
    }

    public static Intent createIntent(Context context, int type) {
        Intent intent = new Intent(context, VerifyPhoneActivity.class);
        intent.putExtra(EXTRA_TYPE, type);

        return intent;
    }

    /**
     * Maps the screen type to the value sent with code requests and the membership check: 3→0,
     * 9→2, 5→6, 6→4, 7→5, and any other type gives -1.
     */
    private int getVerifyType() {
        switch (type) {
            case 3:
                return 0;
            case 9:
                return 2;
            case 5:
                return 6;
            case 6:
                return 4;
            case 7:
                return 5;
            default:
                return -1;
        }
    }
}
