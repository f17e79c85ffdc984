/*
 * Lets the user create a new account in the family given by orgId and then closes with RESULT_OK.
 * The username is checked as it is typed, and the create button is enabled only when both fields
 * pass. onCreate sets up three streams, all disposed on DESTROY: a debounced username check, a
 * debounced password-length check and a throttled click that sends the creation request. The
 * result of each username check is kept in the static check state of CyvaBexIdUtils (-1 pending, 0
 * available, 1 taken, 6 other failure). The error display and the password stream read that state
 * back. A failed creation stops the loading indicator and reports the error, but the click stream
 * stays alive for another try.
 */
package com.zenrimex.cyvabex.ui.family;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.google.android.material.textfield.TextInputLayout;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.zenrimex.cyvabex.api.AccountApi;
import com.zenrimex.cyvabex.base.BaseActivity;
import com.zenrimex.cyvabex.exception.JTException;
import com.zenrimex.cyvabex.rx.RxTransformers;
import com.zenrimex.cyvabex.rx.UserCheckApi;
import com.zenrimex.cyvabex.rx.ValuePair;
import com.zenrimex.cyvabex.rx.lifecycle.LifecycleEvent;
import com.zenrimex.cyvabex.utils.DrawableUtils;
import com.zenrimex.cyvabex.utils.CyvaBexIdUtils;
import com.zenrimex.cyvabex.utils.KeyboardUtils;
import com.zenrimex.cyvabex.utils.PhoneUtils;
import com.zenrimex.cyvabex.utils.ViewUtils;
import com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton;
import com.cyvabex.R;
import com.cyvabex.ui.ThemeColors;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class FamilyNewAccountActivity extends BaseActivity {
    @BindView(R.id.layout_input_username)
    TextInputLayout textInputLayoutUsername;
    @BindView(R.id.et_input_username)
    EditText etUsername;
    @BindView(R.id.layout_input_password)
    TextInputLayout textInputLayoutPassword;
    @BindView(R.id.et_input_password)
    EditText etPassword;
    @BindView(R.id.btn_create_and_add)
    ProgressLoadingButton btnCreateAndAdd;

    /**
     * Organization id the new account is created in; -1 when neither the saved state nor the
     * launching intent carries extra_org_id. It is passed unchanged to
     * AccountApi.createFamilyAccount.
     */
    private int orgId;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_family_new_account;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.family_new_account_title);
    }

    /**
     * Back navigation is reported as disabled; the screen is normally left by finishing after a
     * successful creation.
     */
    @Override
    protected boolean isBackEnabled() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated activity reads orgId from the bundle written in onSaveInstanceState,
        // otherwise from the intent built by launch; both use the key extra_org_id.
        if (savedInstanceState != null) {
            orgId = savedInstanceState.getInt("extra_org_id", -1);
        } else {
            Intent intent = getIntent();
            orgId = intent.getIntExtra("extra_org_id", -1);
        }
        ViewUtils.tintEditText(etUsername);
        ViewUtils.tintEditText(etPassword);
        ViewUtils.tintButton(btnCreateAndAdd, ThemeColors.getThemeColor(this));
        // requireNonNull makes onCreate throw if the layout has no password toggle drawable,
        // rather than passing null to the tint helper.
        textInputLayoutPassword.setPasswordVisibilityToggleDrawable(
                DrawableUtils.tint(Objects.requireNonNull(textInputLayoutPassword.getPasswordVisibilityToggleDrawable()),
                        ThemeColors.getThemeColor(this)));

        // 实时检测用户名的可用性
        RxTextView.textChanges(etUsername)
                .debounce(200L, TimeUnit.MILLISECONDS)
                .compose(RxTransformers.observeOnMain())
                .switchMap(this::checkUsername)
                .doOnNext(this::updateUsernameErrorState)
                .doOnNext(this::updateUsernameErrorColor)
                .doOnNext(this::showUsernameError)
                .doOnNext(this::updateCreateButtonState)
                .doOnSubscribe(FamilyNewAccountActivity::resetPending)
                .compose(bindUntilEvent(LifecycleEvent.DESTROY))
                .subscribe();
        // 根据用户名和密码是否填写更新创建按钮状态
        RxTextView.textChanges(etPassword)
                .debounce(200L, TimeUnit.MILLISECONDS)
                .compose(RxTransformers.observeOnMain())
                .map(FamilyNewAccountActivity::trimText)
                .map(FamilyNewAccountActivity::isPasswordLongEnough)
                .doOnNext(this::updateCreateButtonEnabled)
                .compose(bindUntilEvent(LifecycleEvent.DESTROY))
                .subscribe();
        // 创建账号
        RxView.clicks(btnCreateAndAdd)
                .doOnNext(this::hideKeyboard)
                .throttleFirst(1000L, TimeUnit.MILLISECONDS)
                .map(this::buildAccountInfo)
                .flatMap(this::createAccount)
                .compose(bindUntilEvent(LifecycleEvent.DESTROY))
                .subscribe();
    }

    /**
     * Runs one availability check per debounced username, and the switchMap in onCreate disposes
     * the check for older text. So a slow reply for "ab" cannot overwrite the result for "abc".
     * Each outcome ends as one Boolean: true only when the format is valid and the lookup finds
     * the name free. Errors become false in handleCheckError, so the outer text stream never
     * terminates.
     */
    private ObservableSource<Boolean> checkUsername(CharSequence s) throws Exception {
        // 检测可用性，通过之后在 return true
        return Observable.just(s)
                .map(CharSequence::toString)
                .map(this::validateUsername)
                .compose(RxTransformers.applySchedulers())
                .flatMap(FamilyNewAccountActivity::queryUsernameExists)
                .map(FamilyNewAccountActivity::requireAvailable)
                .doOnNext(FamilyNewAccountActivity::resetErrorState)
                .onErrorResumeNext(FamilyNewAccountActivity::handleCheckError);
    }

    private String validateUsername(String username) throws Exception {
        // 校验用户名格式
        if (!CyvaBexIdUtils.isValidId(this, username, true)) {
            // Code -135 marks a format failure, so no lookup is made for a malformed name, and
            // handleCheckError leaves the check state as it was.
            throw Exceptions.propagate(new JTException(-135, "Not standard cyvaBex ID"));
        }
        return username;
    }

    /**
     * A successful lookup means the username is already registered, so it maps to false (not
     * available); any lookup error is read as not found and yields true.
     */
    private static ObservableSource<Boolean> queryUsernameExists(String username) throws Exception {
        // 检查用户名是否已存在
        return UserCheckApi.query(PhoneUtils.buildParams("username", username))
                .map(result -> false)
                .onErrorReturnItem(true);
    }

    /**
     * Turns a false from queryUsernameExists into a -136 error, so taken names reach
     * handleCheckError along the same path as other failures.
     */
    private static Boolean requireAvailable(Boolean available) throws Exception {
        // 要求可用
        if (!available) {
            // 已经存在了，抛出异常
            throw Exceptions.propagate(new JTException(-136, "Username already exist"));
        }
        return true;
    }

    /**
     * State 0 is what updateCreateButtonEnabled and updateUsernameErrorColor treat as available.
     */
    private static void resetErrorState(Boolean available) throws Exception {
        // 成功过，重置错误状态
        CyvaBexIdUtils.setCheckState(0);
    }

    /**
     * Converts any failure of the check into false after recording it, reading the code by casting
     * the error to JTException.
     */
    private static ObservableSource<Boolean> handleCheckError(Throwable error) throws Exception {
        // 处理检测用户是否可用时发生的异常
        return Observable.just(error)
                .map(e -> ((JTException) e).getCode())
                .doOnNext(code -> {
                    switch (code) {
                        case -136:
                            // 已经存在，更新错误状态
                            CyvaBexIdUtils.setCheckState(1);
                            break;
                        // Keeping the previous state means a malformed name still shows whatever
                        // the last finished check set.
                        case -135:
                            // 格式不正确，不更新状态
                            break;
                        default:
                            // 其他异常，更新错误状态
                            CyvaBexIdUtils.setCheckState(6);
                            break;
                    }
                })
                .map(code -> false);
    }

    /**
     * The error area is shown for every state except -1, so nothing appears until the first check
     * has finished.
     */
    private void updateUsernameErrorState(Boolean cyvaBexIdAvailable) throws Exception {
        // 更新用户名错误状态
        textInputLayoutUsername.setErrorEnabled(CyvaBexIdUtils.getCheckState() != -1);
    }

    /**
     * Only state 0 uses the default accent color; states 1 and 6 use the theme color.
     */
    private void updateUsernameErrorColor(Boolean cyvaBexIdAvailable) throws Exception {
        // 可用时使用默认色，否则使用主题色
        textInputLayoutUsername.setErrorTextColor(CyvaBexIdUtils.getCheckState() == 0
                ? ContextCompat.getColorStateList(this, R.color.default_accent) : ColorStateList.valueOf(ThemeColors.getThemeColor(this)));
    }

    /**
     * The text comes from CyvaBexIdUtils for the current state and the username as typed,
     * untrimmed.
     */
    private void showUsernameError(Boolean cyvaBexIdAvailable) throws Exception {
        // 根据状态显示提示信息
        textInputLayoutUsername.setError(CyvaBexIdUtils.getCheckMessage(this, CyvaBexIdUtils.getCheckState(), etUsername.getText().toString()));
    }

    /**
     * Mirrors updateCreateButtonEnabled from the username side: the trimmed password needs at
     * least 4 characters. For example, " abc " trims to 3 and keeps the button disabled.
     */
    private void updateCreateButtonState(Boolean available) throws Exception {
        // 可用则检测“创建并添加”按钮状态
        btnCreateAndAdd.setEnabled(available && etPassword.getText().toString().trim().length() >= 4);
    }

    /**
     * Runs once, when the username stream is subscribed in onCreate, not per keystroke, so the
     * shared state starts as pending for this screen.
     */
    private static void resetPending(Disposable d) throws Exception {
        // 开始检测，重置为待定状态
        CyvaBexIdUtils.setCheckState(-1);
    }

    private static String trimText(CharSequence text) throws Exception {
        return text.toString().trim();
    }

    /**
     * Same 4-character minimum as updateCreateButtonState; if the two differed, the button state
     * would depend on which field changed last.
     */
    private static Boolean isPasswordLongEnough(String password) throws Exception {
        return password.length() >= 4;
    }

    /**
     * Requires state 0 from the latest finished username check, so a password change cannot enable
     * the button while the username is pending or rejected.
     */
    private void updateCreateButtonEnabled(Boolean passwordLongEnough) throws Exception {
        btnCreateAndAdd.setEnabled(passwordLongEnough && CyvaBexIdUtils.getCheckState() == 0);
    }

    /**
     * Sits before throttleFirst in the click chain, so every tap hides the keyboard even when the
     * 1000 ms throttle drops that tap.
     */
    private void hideKeyboard(Object o) throws Exception {
        KeyboardUtils.hideKeyboard(this);
    }

    /**
     * Reads both fields at click time, trimmed the same way as the enablement checks, as the pair
     * (username, password).
     */
    private ValuePair buildAccountInfo(Object o) throws Exception {
        return new ValuePair<>(etUsername.getText().toString().trim(), etPassword.getText().toString().trim());
    }

    /**
     * Wraps one creation request. The button shows loading on subscribe, and a completed request
     * finishes the activity. An error stops loading, is reported, and is replaced by an empty
     * stream so the outer click subscription survives.
     */
    private ObservableSource createAccount(ValuePair accountInfo) throws Exception {
        return Observable.just(accountInfo)
                .compose(RxTransformers.applySchedulers())
                .flatMap(this::requestCreateAccount)
                .doOnSubscribe(this::showLoading)
                .doOnComplete(this::finishWithSuccess)
                .doOnError(this::hideLoading)
                .doOnError(this::showError)
                .onErrorResumeNext(Observable.empty());
    }

    private ObservableSource requestCreateAccount(ValuePair accountInfo) throws Exception {
        // The ValuePair from buildAccountInfo is untyped, hence the casts back to String.
        return AccountApi.createFamilyAccount(this, orgId, (String) accountInfo.getFirst(), (String) accountInfo.getSecond());
    }

    private void showLoading(Disposable disposable) throws Exception {
        btnCreateAndAdd.startLoading();
    }

    private void finishWithSuccess() throws Exception {
        // The caller that used launch receives RESULT_OK for the requestCode it passed.
        setResult(RESULT_OK);
        finish();
    }

    private void hideLoading(Throwable error) throws Exception {
        // Loading is stopped only on error; on success the activity finishes instead.
        btnCreateAndAdd.stopLoading();
    }

    private void showError(Throwable error) throws Exception {
        AccountApi.showError(this, error);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores orgId under the same key onCreate reads, so it survives recreation.
        outState.putInt("extra_org_id", orgId);
    }

    /**
     * Starts the screen for a result; a successful creation returns RESULT_OK with this
     * requestCode.
     */
    public static void launch(Activity activity, int orgId, int requestCode) {
        Intent intent = new Intent(activity, FamilyNewAccountActivity.class);
        intent.putExtra("extra_org_id", orgId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public String getPageName() {
        return "FamilyNewAccountActivity";
    }

    @Override
    public String getEventName() {
        return "createFamilyAccount";
    }
}
