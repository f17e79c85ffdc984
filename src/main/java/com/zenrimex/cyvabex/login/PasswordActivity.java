/*
 * Lets a signed-in user set a first password or change an existing one, and recover by verifying
 * their identity again when the old password is unknown. onCreate picks the mode once from the
 * stored password. The submit button checks the fields and sends the new password to the server,
 * then saves it locally and closes the screen on success. The forgot-password button runs an
 * RxJava chain of network, membership and phone checks that ends in a social sign-in, a phone code
 * request or a phone-binding screen. A successful check, reported through onActivityResult or
 * onVerifyDone, opens an input dialog that reuses the same server change. Two lock/unlock pairs
 * disable the form while either flow is busy, and each chain is disposed on DESTROY.
 */
package com.zenrimex.cyvabex.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.google.common.collect.Lists;
import com.zenrimex.cyvabex.account.AccountManager;
import com.zenrimex.cyvabex.analytics.AnalyticsHelper;
import com.zenrimex.cyvabex.exception.JTException;
import com.zenrimex.cyvabex.base.BaseActivity;
import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog;
import com.zenrimex.cyvabex.dialog.rx.RxDialogs;
import com.zenrimex.cyvabex.facebook.FacebookLoginTask;
import com.zenrimex.cyvabex.fix.TaggedSpannableString;
import com.zenrimex.cyvabex.google.auth.GoogleLoginTask;
import com.zenrimex.cyvabex.helpers.ApiClientHelper;
import com.zenrimex.cyvabex.helpers.HuaweiLoginHelper;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.login.newlogin.VerifyPhoneActivity;
import com.zenrimex.cyvabex.plus.PremiumDialog;
import com.zenrimex.cyvabex.plus.PremiumPurchaseFlow;
import com.zenrimex.cyvabex.plus.PlusHelper;
import com.zenrimex.cyvabex.plus.membership.PlusChecker;
import com.zenrimex.cyvabex.rx.ParentPhoneRxApi;
import com.zenrimex.cyvabex.rx.RxConsumer;
import com.zenrimex.cyvabex.rx.RxPair;
import com.zenrimex.cyvabex.rx.SocialAccountSync;
import com.zenrimex.cyvabex.rx.lifecycle.LifecycleEvent;
import com.zenrimex.cyvabex.utils.DeviceUtils2;
import com.zenrimex.cyvabex.utils.DialogUtil;
import com.zenrimex.cyvabex.utils.KeyboardUtils;
import com.zenrimex.cyvabex.utils.ScreenUtils;
import com.zenrimex.cyvabex.utils.ToastUtils;
import com.zenrimex.cyvabex.utils.ViewUtils;
import com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton;
import com.cyvabex.AppResourceIds;
import com.cyvabex.ui.AppUtils;
import com.cyvabex.ui.ThemeColors;

import io.reactivex.Observable;
import io.reactivex.exceptions.Exceptions;

import java.util.List;

/**
 * Each subscription below ignores its Disposable (hence the CheckResult suppressions) and relies
 * on bindLifecycle(DESTROY) to end it with the screen.
 */
public class PasswordActivity extends BaseActivity {

    /**
     * Holds the old-password field and its toggle; it is hidden in set-password mode, where no old
     * password is asked for.
     */
    @BindView(com.cyvabex.AppResourceIds.id.old_layout)
    ViewGroup mOldLayout;
    @BindView(com.cyvabex.AppResourceIds.id.btn_load)
    ProgressLoadingButton mBtnLoad;
    @BindView(com.cyvabex.AppResourceIds.id.et_old_layout_password)
    EditText mETOldLayoutPassword;
    @BindView(com.cyvabex.AppResourceIds.id.btn_old_layout_show_password)
    ImageButton mBtnOldLayoutShowPassword;
    @BindView(com.cyvabex.AppResourceIds.id.et_new_layout_password)
    EditText mETNewLayoutPassword;
    @BindView(com.cyvabex.AppResourceIds.id.btn_new_layout_show_password)
    ImageButton mBtnNewLayoutShowPassword;
    @BindView(com.cyvabex.AppResourceIds.id.btn_forgot_password)
    ProgressLoadingButton mBtnForgotPassword;

    /**
     * True when the stored password is missing, equals the app default, or falls outside 4–16
     * characters. It is computed only in onCreate, and it drives the title, old-field visibility,
     * input validation, success toast and error-dialog title.
     */
    private boolean passwordUnset;

    @Override
    protected int getLayoutId() {
        return AppResourceIds.layout.activity_password;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the UI setup below, because the title and the old layout's visibility
        // both depend on the mode.
        passwordUnset = isPasswordUnset(this);
        setTitle(getString(passwordUnset ? AppResourceIds.string.set_password : AppResourceIds.string.change_password));
        mETOldLayoutPassword.setHint(getString(AppResourceIds.string.old_password_hint));
        // A show-password toggle is visible only while its field has focus; onEditFocusChange
        // keeps this in step afterwards.
        mBtnOldLayoutShowPassword.setVisibility(mETOldLayoutPassword.hasFocus() ? View.VISIBLE : View.INVISIBLE);
        // The toggle starts selected, and onShowPassword treats selected as masked, so both fields
        // start with their text hidden.
        mBtnOldLayoutShowPassword.setSelected(true);
        mETNewLayoutPassword.setHint(getString(AppResourceIds.string.new_password_hint));
        mBtnNewLayoutShowPassword.setVisibility(mETNewLayoutPassword.hasFocus() ? View.VISIBLE : View.INVISIBLE);
        mBtnNewLayoutShowPassword.setSelected(true);
        // Set-password mode removes the old field from the layout with GONE; getInputPassword then
        // skips the old-password checks.
        mOldLayout.setVisibility(passwordUnset ? View.GONE : View.VISIBLE);
        applyPasswordStyle();
    }

    @SuppressLint("CheckResult")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so the set-password dialog opens only after a
        // verification screen reports RESULT_OK.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // verification started from the forgot-password flow succeeded
        if (requestCode == 5 || requestCode == 6) {
            showSetPasswordDialog();
        }
    }

    /**
     * Shows the matching toggle only while its field is focused; any view id other than the old
     * field's updates the new field's toggle.
     */
    @OnFocusChange({AppResourceIds.id.et_new_password, AppResourceIds.id.et_old_password})
    void onEditFocusChange(View v, boolean hasFocus) {
        if (v.getId() == AppResourceIds.id.et_old_password) {
            mBtnOldLayoutShowPassword.setVisibility(hasFocus ? View.VISIBLE : View.INVISIBLE);
        } else {
            mBtnNewLayoutShowPassword.setVisibility(hasFocus ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Flips the toggle and passes the inverse of the new selected state as visibility. For
     * example, a selected (masked) button becomes unselected, so the password is shown.
     */
    @OnClick({AppResourceIds.id.btn_old_show_password, AppResourceIds.id.btn_new_show_password})
    void onShowPassword(View v) {
        v.setSelected(!v.isSelected());
        if (v.getId() == AppResourceIds.id.btn_old_show_password) {
            ScreenUtils.setPasswordVisible(mETOldLayoutPassword, !v.isSelected());
            // Moves the caret to the end of the text so the cursor stays after the last character
            // once the toggle has run.
            Selection.setSelection(mETOldLayoutPassword.getEditableText(), mETOldLayoutPassword.getText().length());
        } else {
            ScreenUtils.setPasswordVisible(mETNewLayoutPassword, !v.isSelected());
            Selection.setSelection(mETNewLayoutPassword.getEditableText(), mETNewLayoutPassword.getText().length());
        }
    }

    @OnClick(AppResourceIds.id.btn_load)
    @SuppressLint("CheckResult")
    void onSetPassword() {
        // The seed value is not used; the chain only ties input validation, keyboard hiding and
        // the server call to the lifecycle.
        Observable.just(false)
                .flatMap(needsVerification -> {
                    // get user input
                    String newPassword = getInputPassword();
                    // getInputPassword returns null after it has already shown a failure toast.
                    // Completing empty then skips the server call with no further message.
                    if (TextUtils.isEmpty(newPassword)) {
                        return Observable.empty();
                    }
                    return Observable.just(newPassword);
                })
                // hide keyboard
                .doOnSubscribe(disposable -> KeyboardUtils.hideKeyboard(this))
                // change password
                .flatMap(newPassword -> changePasswordOnServer(newPassword))
                // bind lifecycle
                .compose(bindLifecycle(LifecycleEvent.DESTROY))
                .subscribe();
    }

    @SuppressLint("CheckResult")
    @OnClick(AppResourceIds.id.btn_forgot_password)
    void onForgotPassword() {
        // Decides whether the flow may go on to phone verification (true) or stops (false or
        // empty). false is emitted only on the no-network path, after the provider chooser is
        // shown.
        Observable.just(DeviceUtils2.needsVerify())
                .flatMap(needsVerification -> {
                    // With verification required, every membership and purchase step is skipped.
                    if (needsVerification) {
                        return Observable.just(true);
                    }
                    return Observable.just(DeviceUtils2.hasNetwork())
                            .flatMap(hasNetwork -> {
                                // With a network connection, a kids member or a "+86" account
                                // phone passes straight through. Otherwise the chain launches the
                                // kids-plan purchase; a user who already has a subscription is
                                // asked to confirm first.
                                if (hasNetwork) {
                                    String phone = AccountManager.getInstance().getPhoneNumber();
                                    if (PlusChecker.isKidsMember(this) || (!TextUtils.isEmpty(phone) && phone.startsWith("+86"))) {
                                        return Observable.just(true);
                                    }
                                    // a kids plan purchase is needed first
                                    return Observable.just(PlusChecker.hasSubscription(this))
                                            .flatMap(hasPro -> {
                                                // Without a subscription this emits true, and that
                                                // also goes on to the purchase launch below; only
                                                // the subscribed case gets the confirmation dialog,
                                                // and its cancel ends the chain.
                                                if (!hasPro) {
                                                    return Observable.just(true);
                                                }
                                                // ask for confirmation first
                                                return new RxBasicConfirmDialog.Builder(this)
                                                        .setMessage(getString(AppResourceIds.string.kids_bind_phone_message, getString(AppResourceIds.string.kids_plan_name)))
                                                        .setPositiveButtonText(getString(AppResourceIds.string.kids_bind_phone_action))
                                                        .setNegativeButtonText(getString(AppResourceIds.string.cancel))
                                                        .build()
                                                        .request()
                                                        .filter(result -> result);
                                            })
                                            .map(result -> AnalyticsHelper.getSetting("phone", "settings"))
                                            .flatMap(from -> ProHelper.getInstance().launchRxKidsPurchase(
                                                    this,
                                                    from,
                                                    "/welcome/bindParentPhone"
                                            ));
                                }
                                // otherwise let the user pick a verification method
                                return Observable.just(false)
                                        .doOnNext(result -> showProviderChooser());
                            });
                })
                .filter(result -> result)
                .map(result -> DeviceUtils2.needsVerify())
                .flatMap(needsVerification -> {
                    // The phone that must exist depends on the mode: getPhoneNumber when
                    // verification is needed, getLoginPhone otherwise. For example,
                    // needsVerification false with an empty login phone shows the bind prompt.
                    if ((!needsVerification && TextUtils.isEmpty(AccountManager.getInstance().getLoginPhone()))
                            || (needsVerification && TextUtils.isEmpty(AccountManager.getInstance().getPhoneNumber()))) {
                        // After the user confirms binding, the zip restores needsVerification so
                        // it can choose the value passed to VerifyPhoneActivity.start.
                        return new RxBasicConfirmDialog.Builder(PasswordActivity.this)
                                .setMessage(getString(AppResourceIds.string.bind_account_first_format, getString(needsVerification ?
                                        AppResourceIds.string.mobile_number : AppResourceIds.string.phone_number).toLowerCase()))
                                .setPositiveButtonText(getString(AppResourceIds.string.bind_now))
                                .setNegativeButtonText(getString(AppResourceIds.string.cancel))
                                .build()
                                .request()
                                .filter(result -> result)
                                .zipWith(Observable.just(needsVerification), (result, needsVerification1)
                                        -> needsVerification1)
                                .doOnNext(result -> VerifyPhoneActivity.start(PasswordActivity.this,
                                        result ? 5 : 6,
                                        6));
                    } else {
                        // Uses the same phone source that the emptiness check above tested, so the
                        // code request goes to the number the user has bound.
                        String phone = needsVerification ?
                                AccountManager.from(PasswordActivity.this).getPhoneNumber() :
                                AccountManager.from(PasswordActivity.this).getLoginPhone();
                        // The forgot button shows loading and the form is disabled only for the
                        // code request, and both are released on completion, error or disposal.
                        return checkPasswordServer(phone)
                                .doOnSubscribe(disposable -> lockForForgot())
                                .doFinally(this::unlockAfterForgot);
                    }
                })
                .compose(bindLifecycle(LifecycleEvent.DESTROY))
                .subscribe();
    }

    /**
     * Signs in with the chosen provider and accepts the result only if the returned account id
     * equals the id stored for that provider on this account. Any name other than "google" or
     * "huawei" falls through to Facebook.
     */
    private void verifyProviderLogin(String provider) {
        Observable.just(provider)
                .flatMap(provider1 -> {
                    if ("google".equals(provider1)) {
                        return new GoogleLoginTask(this).login();
                    } else if ("huawei".equals(provider1)) {
                        return HuaweiLoginHelper.getInstance().login(this);
                    } else {
                        return new FacebookLoginTask(this).login();
                    }
                })
                .map(socialAccountInfo -> {
                    // the signed-in account must be the one linked to this user
                    String matchAccountId = "google".equals(socialAccountInfo.getProvider()) ?
                            AccountManager.from(PasswordActivity.this).getGoogleUserId() :
                            "huawei".equals(socialAccountInfo.getProvider()) ?
                                    AccountManager.from(PasswordActivity.this).getHuaweiUserId() :
                                    AccountManager.from(PasswordActivity.this).getFacebookUserId();
                    // A mismatch is raised as JTException code 1, which the error handler below
                    // turns into an account-not-match toast.
                    if (!TextUtils.equals(socialAccountInfo.getAccountId(), matchAccountId)) {
                        throw Exceptions.propagate(new JTException(1));
                    }
                    // Reaching here means identity is confirmed; onVerifyDone then opens the
                    // set-password dialog.
                    return true;
                })
                .doOnNext(result -> onVerifyDone(result))
                .doOnError(new RxConsumer(provider) {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleError((Throwable) o);
                    }

                    public void handleError(Throwable t) {
                        String providerName = "google".equals(getValue()) ? PasswordActivity.this.getString(AppResourceIds.string.google) :
                                "huawei".equals(getValue()) ? PasswordActivity.this.getString(AppResourceIds.string.huawei_account) :
                                        PasswordActivity.this.getString(AppResourceIds.string.facebook);
                        // Code 1 means the wrong account signed in, code -138 means the provider
                        // reports itself unavailable, and any other error shows a generic sign-in
                        // failure.
                        if (t instanceof JTException && ((JTException) t).getCode() == 1) {
                            ToastUtils.fail(PasswordActivity.this, PasswordActivity.this.getString(AppResourceIds.string.account_not_match_format, providerName));
                        } else if (t instanceof JTException && ((JTException) t).getCode() == -138) {
                            ToastUtils.fail(PasswordActivity.this, PasswordActivity.this.getString(AppResourceIds.string.provider_unavailable_format, providerName));
                        } else {
                            ToastUtils.fail(PasswordActivity.this, PasswordActivity.this.getString(AppResourceIds.string.provider_login_failed_format, providerName));
                        }
                    }
                })
                .onErrorResumeNext(Observable.empty())
                .doOnSubscribe(disposable -> lockForForgot())
                .doFinally(this::unlockAfterForgot)
                .compose(bindLifecycle(LifecycleEvent.DESTROY))
                .subscribe();
    }

    /**
     * The Boolean is always true here because mismatches throw before this step; it only triggers
     * the set-password dialog.
     */
    private void onVerifyDone(Boolean result) {
        showSetPasswordDialog();
    }

    /**
     * Opens the verification-method list built by buildProviderItems and routes the tapped index
     * to a provider sign-in or the phone flow.
     */
    private void showProviderChooser() {
        List<DialogUtil.DialogItem> items = buildProviderItems();
        DialogUtil.DialogItemCallback providerCallback = new DialogUtil.DialogItemCallback() {
            @Override
            public void onItemClick(int index) {
                // The indexes follow buildProviderItems: Google 0, Facebook 1, Huawei 2 only when
                // supported, then phone. For example, without Huawei support, index 2 is the phone
                // item and falls to the else branch.
                if (index == 0) {
                    // google login
                    verifyProviderLogin("google");
                } else if (index == 1) {
                    // facebook login
                    verifyProviderLogin("facebook");
                } else if (index == 2 && HuaweiLoginHelper.getInstance().isSupport(PasswordActivity.this)) {
                    // huawei login
                    verifyProviderLogin("huawei");
                } else {
                    // verify by phone
                    String phone = AccountManager.from(PasswordActivity.this).getLoginPhone();
                    // A "+86" login phone or a Pro account skips the membership check.
                    boolean alreadyPro = (!TextUtils.isEmpty(phone) && phone.startsWith("+86"))
                            || PlusHelper.isPro(PasswordActivity.this);
                    // Ends with the login phone zipped in, then either requests a code or asks the
                    // user to bind a phone first.
                    Observable.just(alreadyPro)
                            .flatMap(result -> {
                                if (result) {
                                    return Observable.just(true);
                                } else {
                                    // check membership
                                    return ApiClientHelper.Companion.getINSTANCE()
                                            .checkMembership(
                                                    PasswordActivity.this,
                                                    AccountManager.from(PasswordActivity.this).getUserId(),
                                                    6)
                                            .doOnNext(checkResult -> unlockAfterForgot())
                                            .doOnError(error -> unlockAfterForgot())
                                            .onErrorResumeNext(error -> {
                                                // The error is cast to JTException, so this branch
                                                // expects the membership API to fail only with that
                                                // type.
                                                return Observable.just(((JTException) error).getCode())
                                                        .flatMap(code -> {
                                                            // Code 3004 goes straight to the premium dialog, and
                                                            // code 3005 asks for confirmation first. Any other
                                                            // code shows a failure notice and then ends the
                                                            // chain empty.
                                                            if (code == 3004) {
                                                                return Observable.just(true);
                                                            } else if (code == 3005) {
                                                                return new RxBasicConfirmDialog.Builder(PasswordActivity.this)
                                                                        .setMessage(getString(AppResourceIds.string.kids_member_bind_message, getString(AppResourceIds.string.kids_plan_name)))
                                                                        .setPositiveButtonText(getString(AppResourceIds.string.kids_bind_phone_action))
                                                                        .setNegativeButtonText(getString(AppResourceIds.string.cancel))
                                                                        .build()
                                                                        .request()
                                                                        .filter(result -> result);
                                                            } else {
                                                                return new RxBasicConfirmDialog.Builder(PasswordActivity.this)
                                                                        .setMessage(getString(AppUtils.isTablet(PasswordActivity.this)
                                                                                ?
                                                                                AppResourceIds.string.request_failed_tablet
                                                                                :
                                                                                AppResourceIds.string.membership_check_failed))
                                                                        .setPositiveButtonText(getString(AppResourceIds.string.ok))
                                                                        .build()
                                                                        .request()
                                                                        .flatMap(b -> Observable.empty());
                                                            }
                                                        })
                                                        // open premium dialog
                                                        .flatMap(result -> {
                                                            // Both 3004 and a confirmed 3005 reach the premium
                                                            // purchase dialog, and only a true result from it
                                                            // lets the phone step go on.
                                                            String from = AnalyticsHelper.getSetting("phone", "settings");
                                                            return new PremiumPurchaseFlow<>(PasswordActivity.this, PremiumDialog.class,
                                                                    getSupportFragmentManager(), PremiumDialog.newInstance(
                                                                    6, from
                                                            )).launch().filter(r -> r);
                                                        });
                                            })
                                            .doOnSubscribe(disposable -> lockForForgot());
                                }
                            })
                            .zipWith(Observable.just(phone), (aBoolean, s) -> s)
                            .flatMap(s -> {
                                // With no login phone bound, the user is offered the phone-binding
                                // screen instead of a code request.
                                if (TextUtils.isEmpty(s)) {
                                    // if phone not bound yet then ask to bind first
                                    return new RxBasicConfirmDialog.Builder(PasswordActivity.this)
                                            .setMessage(getString(AppResourceIds.string.bind_account_first_format, getString(AppResourceIds.string.phone_number).toLowerCase()))
                                            .setPositiveButtonText(getString(AppResourceIds.string.bind_now))
                                            .setNegativeButtonText(getString(AppResourceIds.string.cancel))
                                            .build()
                                            .request()
                                            .filter(result -> result)
                                            .doOnNext(result -> VerifyPhoneActivity.start(PasswordActivity.this,
                                                    6,
                                                    6));
                                } else {
                                    // Requests a code for the bound phone, with the forgot button
                                    // loading until the request finishes.
                                    return checkPasswordServer(s)
                                            .doOnSubscribe(disposable -> lockForForgot())
                                            .doFinally(() -> unlockAfterForgot());
                                }
                            })
                            .compose(bindLifecycle(LifecycleEvent.DESTROY))
                            .subscribe();
                }
            }

            // Dismissing the chooser without a choice leaves the screen unchanged.
            @Override
            public void onDismiss() {

            }
        };
        DialogUtil.showItemDialog(this, AppResourceIds.string.choose_verify_method, items, providerCallback);
    }

    /**
     * Builds the chooser rows in a fixed order that showProviderChooser's index checks depend on:
     * Google, Facebook, Huawei only when supported, then phone last.
     */
    private List<DialogUtil.DialogItem> buildProviderItems() {
        List<DialogUtil.DialogItem> items = Lists.newArrayList();
        items.add(new DialogUtil.DialogItem(AppResourceIds.drawable.ic_verify_google,
                getString(AppResourceIds.string.verify_with_format, getString(AppResourceIds.string.google)), AppResourceIds.color.verify_google));
        items.add(new DialogUtil.DialogItem(AppResourceIds.drawable.ic_verify_facebook,
                getString(AppResourceIds.string.verify_with_format, getString(AppResourceIds.string.facebook)), AppResourceIds.color.verify_facebook));
        // The same isSupport check guards index 2 in the click handler, so the two must stay in
        // sync.
        if (HuaweiLoginHelper.getInstance().isSupport(this)) {
            items.add(new DialogUtil.DialogItem(AppResourceIds.drawable.ic_verify_huawei,
                    getString(AppResourceIds.string.verify_with_format, getString(AppResourceIds.string.huawei)), AppResourceIds.color.verify_huawei));
        }
        String name = getString(AppResourceIds.string.verify_with_format, getString(AppResourceIds.string.phone_number));
        String phone = getString(AppResourceIds.string.phone_verify_note);
        // The phone row has two lines: the "verify with" label, then a note styled as secondary
        // text.
        String desc = name + "\n" + phone;
        SpannableString descString = new TaggedSpannableString(desc, "PasswordActivity");
        // The span covers the note only. For example, a 10-character label puts the newline at
        // index 10, so the note spans from 11 to 11 plus its length.
        int start = desc.indexOf(phone);
        int end = phone.length() + start;
        descString.setSpan(new ForegroundColorSpan(getResources().getColor(AppResourceIds.color.text_secondary)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Shrinks the note to three quarters of the label's text size.
        descString.setSpan(new RelativeSizeSpan(0.75f), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        items.add(new DialogUtil.DialogItem(AppResourceIds.drawable.ic_verify_phone,
                descString, AppResourceIds.color.verify_phone, null, AppResourceIds.drawable.ic_verify_arrow));
        return items;
    }

    /**
     * Requests a verification code for the phone and opens VerifyActivity with the phone and the
     * value the request emitted, cast to Integer. Any failure shows a send-failed notice and
     * completes empty, so callers never see the error.
     */
    private Observable<Boolean> checkPasswordServer(String phone) {
        // request a verification code for the phone
        return ParentPhoneRxApi
                .requestParentCode(this, phone, 6)
                .zipWith(Observable.just(phone), RxPair::new)
                .doOnNext(pair -> VerifyActivity.start(this, (String) pair.getSecond(),
                        4, (Integer) pair.getFirst(), 5))
                .map(numberRxPair -> true)
                .onErrorResumeNext(throwable -> new RxBasicConfirmDialog.Builder(PasswordActivity.this)
                        .setMessage(getString(AppResourceIds.string.send_code_failed))
                        .setPositiveButtonText(getString(AppResourceIds.string.ok))
                        .build()
                        .request()
                        .flatMap(b -> Observable.empty()));
    }

    /**
     * Asks for a new password after identity has been verified. Only the length is checked here,
     * with no old-password or unchanged-password test, and the input is capped at 16 characters.
     */
    @SuppressLint("CheckResult")
    private void showSetPasswordDialog() {
        new RxDialogs.RxInputDialogBuilder(this)
                .setTitle(getString(AppResourceIds.string.set_password))
                .setHint(getString(AppResourceIds.string.new_password_hint))
                .setPositiveText(getString(AppResourceIds.string.confirm))
                .setNegativeText(getString(AppResourceIds.string.cancel))
                .setMaxLength(16)
                .build()
                .show()
                .map(password -> {
                    try {
                        // On bad input this shows the length toast and throws; the throw is
                        // wrapped and then swallowed below, so the dialog result is dropped with
                        // no server call.
                        checkPasswordLength(password);
                        return password;
                    } catch (Throwable e) {
                        throw Exceptions.propagate(new JTException(e));
                    }
                })
                // call server
                .flatMap(this::changePasswordOnServer)
                .onErrorResumeNext(Observable.empty())
                .compose(bindLifecycle(LifecycleEvent.DESTROY))
                .subscribe();
    }

    /**
     * Sends the stored old password and the new one to the server. On success it saves locally,
     * shows a toast, finishes the activity and emits true. On failure it unlocks the form, shows
     * an error dialog and emits false. It never calls onError, so subscribers need no error
     * handler.
     */
    private Observable<Boolean> changePasswordOnServer(String newPassword) {
        // call server to change password first
        return SocialAccountSync.syncAccount(AccountManager.from(PasswordActivity.this).getPassword(), newPassword)
                .zipWith(Observable.just(newPassword), (v, newPassword1) -> newPassword1)
                // update password on local
                .doOnNext(this::savePassword)
                .doOnNext(result -> finish()) // close editing activity
                .map(result -> true)
                .doOnError(throwable -> unlockAfterSubmit())
                .doOnError(throwable -> showVerifyError())
                .onErrorReturnItem(false)
                .doOnSubscribe(disposable -> lockAfterSubmit());
    }

    /**
     * Stores the new password locally and picks the toast by mode, so a first-time set and a
     * change read differently.
     */
    private void savePassword(String newPassword) {
        AccountManager.edit(this).setPassword(newPassword).apply();
        ToastUtils.showToast(this, passwordUnset ? AppResourceIds.string.password_set_success : AppResourceIds.string.password_changed_success);
    }

    /**
     * Tablets get a separate request-failed message, phones a change-failed message. Both use the
     * dialog title chosen by mode.
     */
    private void showVerifyError() {
        if (!AppUtils.isTablet(this)) {
            showMessageDialog(getString(AppResourceIds.string.change_password_failed));
        } else {
            showMessageDialog(getString(AppResourceIds.string.request_failed_tablet));
        }
    }

    /**
     * Returns the validated new password, or null after showing a toast. Checks run in order: old
     * field non-empty, old field equal to the stored password (change mode only), length 4–16, and
     * different from the stored password.
     */
    @Nullable
    private String getInputPassword() {
        String oldPassword = AccountManager.from(this).getPassword();
        String newPassword;

        if (passwordUnset) {
            newPassword = mETNewLayoutPassword.getText().toString();
        } else {
            String oldPasswordInput = mETOldLayoutPassword.getText().toString();
            if (TextUtils.isEmpty(oldPasswordInput)) {
                ToastUtils.fail(this, AppResourceIds.string.old_password_empty);
                return null;
            }
            // The old password is compared locally with the stored copy; no server call happens
            // for this check.
            if (!TextUtils.equals(oldPasswordInput, oldPassword)) {
                ToastUtils.fail(this, AppResourceIds.string.old_password_wrong);
                return null;
            }

            newPassword = mETNewLayoutPassword.getText().toString();
        }
        // checkPasswordLength has already shown its own toast, so the exception is only turned
        // into a null return here.
        try {
            checkPasswordLength(newPassword);
        } catch (RuntimeException e) {
            return null;
        }

        // Rejects reusing the stored password. For example, stored "abcd" with new input "abcd"
        // passes the length check but stops here with the unchanged toast.
        if (TextUtils.equals(oldPassword, newPassword)) {
            ToastUtils.fail(this, AppResourceIds.string.password_unchanged);
            return null;
        }
        return newPassword;
    }

    /**
     * Accepts any password from 4 to 16 characters inclusive. For example, length 3 or 17 shows
     * the length toast and throws RuntimeException, which each caller catches in its own way.
     */
    private void checkPasswordLength(String oldPassword) {
        if (TextUtils.isEmpty(oldPassword) || oldPassword.length() < 4 || oldPassword.length() > 16) {
            ToastUtils.fail(this, AppResourceIds.string.password_length_invalid);
            throw new RuntimeException("password is not valid");
        }
    }

    @SuppressLint("CheckResult")
    private void showMessageDialog(String message) {
        // The failure title follows the mode, so first-time setup and change read differently.
        int title = passwordUnset ? AppResourceIds.string.set_password_failed_title : AppResourceIds.string.change_password_failed_title;
        new RxBasicConfirmDialog.Builder(this)
                .setTitle(getString(title))
                .setMessage(message)
                .setPositiveButtonText(getString(AppResourceIds.string.ok))
                .build()
                .request()
                .compose(bindLifecycle(LifecycleEvent.DESTROY))
                .subscribe();
    }

    /**
     * Locks the form while the new password is sent: the submit button shows loading, and the
     * fields, toggles and forgot button are disabled. unlockAfterSubmit is the matching release.
     */
    private void lockAfterSubmit() {
        mBtnLoad.startLoading();
        mETOldLayoutPassword.setEnabled(false);
        mBtnOldLayoutShowPassword.setEnabled(false);
        mETNewLayoutPassword.setEnabled(false);
        mBtnNewLayoutShowPassword.setEnabled(false);
        mBtnForgotPassword.setEnabled(false);
    }

    private void unlockAfterSubmit() {
        mBtnLoad.stopLoading();
        mETOldLayoutPassword.setEnabled(true);
        mBtnOldLayoutShowPassword.setEnabled(true);
        mETNewLayoutPassword.setEnabled(true);
        mBtnNewLayoutShowPassword.setEnabled(true);
        mBtnForgotPassword.setEnabled(true);
    }

    /**
     * The forgot-password counterpart: the forgot button shows loading instead, and the submit
     * button and fields are disabled. Pair it only with unlockAfterForgot, since that one stops
     * this button's loading.
     */
    private void lockForForgot() {
        mBtnForgotPassword.startLoading();
        mBtnLoad.setEnabled(false);
        mETOldLayoutPassword.setEnabled(false);
        mBtnOldLayoutShowPassword.setEnabled(false);
        mETNewLayoutPassword.setEnabled(false);
        mBtnNewLayoutShowPassword.setEnabled(false);
    }

    private void unlockAfterForgot() {
        mBtnForgotPassword.stopLoading();
        mBtnLoad.setEnabled(true);
        mETOldLayoutPassword.setEnabled(true);
        mBtnOldLayoutShowPassword.setEnabled(true);
        mETNewLayoutPassword.setEnabled(true);
        mBtnNewLayoutShowPassword.setEnabled(true);
    }

    /**
     * Applies the app theme to the submit button, the two input backgrounds and the toggle icons;
     * onCreate calls it after the views are configured.
     */
    private void applyPasswordStyle() {
        ViewUtils.applyButtonStyle(mBtnLoad);
        ViewCompat.setBackground(mETOldLayoutPassword, ThemeColors.getInputBackground(this));
        ViewCompat.setBackground(mETNewLayoutPassword, ThemeColors.getInputBackground(this));
        mBtnOldLayoutShowPassword.setImageDrawable(ThemeColors.getPasswordToggleDrawable(this));
        mBtnNewLayoutShowPassword.setImageDrawable(ThemeColors.getPasswordToggleDrawable(this));
    }

    /**
     * Treats a stored password as unset when it is empty, equals the app default, or lies outside
     * 4–16 characters. For example, a stored 20-character value opens the screen in set-password
     * mode.
     */
    public static boolean isPasswordUnset(Context context) {
        String password = AccountManager.from(context).getPassword();
        return TextUtils.isEmpty(password) || password.equals(AppUtils.getDefaultPassword()) ||
                password.length() > 16 || password.length() < 4;
    }

    /**
     * The page name and key identify this screen to BaseActivity.
     */
    @Override
    public String getPageName() {
        return "PasswordActivity";
    }

    @Override
    public String getPageKey() {
        return "password";
    }

    /**
     * An empty subtitle, an opaque window and an enabled navigation button configure
     * BaseActivity's screen chrome.
     */
    @Override
    protected String getSubtitle() {
        return "";
    }

    @Override
    protected boolean isTransparent() {
        return false;
    }

    @Override
    protected boolean isNavigationEnabled() {
        return true;
    }

    /**
     * Back is ignored while the forgot button is loading, that is between lockForForgot and
     * unlockAfterForgot, so a verification step cannot be left midway. A running password submit
     * does not block back.
     */
    @Override
    public void onBackPressed() {
        if (mBtnForgotPassword.isLoading()) {
            return;
        }
        super.onBackPressed();
    }
}
