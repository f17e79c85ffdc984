/*
 * Screen where the user enters a verification code sent to a phone number, then verifies it
 * through one of several server flows picked by the request type from the launching intent. A code
 * reaches submission in one of two ways: typed and sent by next(), or delivered as a successful
 * PhoneCodeEvent (pending from FirebaseAuthHelper or posted on RxBus), which fills the field and
 * submits at once. Each flow wraps its request between disableSubmit() and enableSubmit(), maps
 * failures to error dialogs, and on success sets RESULT_OK and finishes. A static handler and the
 * static resendCountdown run the per-second resend countdown shown on mTVResend.
 */
package com.zenrimex.cyvabex.login;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrimex.cyvabex.FeedbackActivity;
import com.zenrimex.cyvabex.account.AccountManager;
import com.zenrimex.cyvabex.analytics.Analytics;
import com.zenrimex.cyvabex.base.BaseActivity;
import com.zenrimex.cyvabex.dialog.EditTextDialogFragment;
import com.zenrimex.cyvabex.dialog.rx.EditTextDialogConfirmClickFunction;
import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog;
import com.zenrimex.cyvabex.dialog.rx.RxDialogs.RxInputDialogBuilder;
import com.zenrimex.cyvabex.event.LoginFailEvent;
import com.zenrimex.cyvabex.event.LoginSuccessEvent;
import com.zenrimex.cyvabex.event.PhoneCodeEvent;
import com.zenrimex.cyvabex.exception.JTException;
import com.zenrimex.cyvabex.firebase.FirebaseAuthHelper;
import com.zenrimex.cyvabex.friend.FriendManager;
import com.zenrimex.cyvabex.rx.ParentPhoneRxApi;
import com.zenrimex.cyvabex.rx.RxBus;
import com.zenrimex.cyvabex.rx.RxPair;
import com.zenrimex.cyvabex.rx.SocialAccountSync;
import com.zenrimex.cyvabex.rx.lifecycle.LifecycleEvent;
import com.zenrimex.cyvabex.utils.DeviceUtils2;
import com.zenrimex.cyvabex.utils.KeyboardUtils;
import com.zenrimex.cyvabex.utils.LogUtils;
import com.zenrimex.cyvabex.utils.Md5Utils;
import com.zenrimex.cyvabex.utils.PhoneUtils;
import com.zenrimex.cyvabex.utils.ToastUtils;
import com.zenrimex.cyvabex.utils.ViewUtils;
import com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton;
import com.cyvabex.R;
import com.cyvabex.ui.AppUtils;
import com.cyvabex.ui.ThemeColors;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Consumer;

/**
 * Launched only through start()/startWithExtras(), which put the number, the request type and the
 * code type into the extras read in onCreate.
 */
public class VerifyActivity extends BaseActivity {
    /*
     * 网络请求类型
     */
    public static final int REQUEST_TYPE_VERIFY_SMS_CODE = 3;
    public static final int REQUEST_TYPE_VERIFY = 5;
    public static final int REQUEST_TYPE_VERIFY_PARENT_PHONE =6;
    public static final int REQUEST_TYPE_ADD_CHILD_FOR_PARENT =7;
    public static final int REQUEST_TYPE_VERIFY_WATCH_FOR_GUARDIAN_APP = 9;

    /**
     * Only with this code type does onCreate look for a pending Firebase code; the same value is
     * also passed as the purpose argument of verifyAuthCode in verifyWithUserOrPhone and
     * verifyForUser.
     */
    private static final int CODE_TYPE_NORMAL = 0;

    private static final String EXTRA_REQUEST_TYPE = "extra_request_type";
    private static final String EXTRA_VERIFY_ACCOUNT = "extra_verify_number";
    private static final String EXTRA_AUTH_CODE_TYPE = "extra_auth_code_type";

    /**
     * Seconds counted down before the resend link is enabled again; each tick is one handler
     * message sent one second apart.
     */
    private static final int DEFAULT_RESEND_COOLDOWN = 60;
    private static final int COUNTDOWN_MSG_ID = 12;

    @BindView(com.cyvabex.AppResourceIds.id.btn_next)
    ProgressLoadingButton mBtnNext;

    @BindView(com.cyvabex.AppResourceIds.id.et_verification_code)
    EditText mETVerificationCode;

    @BindView(com.cyvabex.AppResourceIds.id.tv_resend)
    TextView mTVResend;

    /**
     * Starts as the type from the intent and is replaced by the value each successful
     * requestAuthCode emits, so later verify calls send the type of the newest code.
     */
    private int authCodeType;

    /**
     * Static, so it is shared by every instance of this screen; onDestroy clears all its pending
     * messages.
     */
    private static Handler countdownHandler = new CountdownHandler();

    /**
     * Last value the handler displayed, kept in a static field so it outlives an instance;
     * exitVerify, onDestroy and an expired-code error reset it to 0.
     */
    private static int resendCountdown;

    private int requestType;
    private String phoneNumber;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_verify;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.verification_code);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 传递进来的网络请发起者
        requestType = getIntent().getIntExtra(EXTRA_REQUEST_TYPE, 0);
        // 手机号码
        phoneNumber = getIntent().getStringExtra(EXTRA_VERIFY_ACCOUNT);

        // Missing extras fall back to 0, which is CODE_TYPE_NORMAL and matches no request type, so
        // the submit switches return an empty stream.
        authCodeType = getIntent().getIntExtra(EXTRA_AUTH_CODE_TYPE, 0);
        TextView tvNumber = (TextView) findViewById(R.id.verify_number);
        tvNumber.setText(phoneNumber);

        // The handler runs the queued message later, so the check below still sees the value left
        // by an earlier countdown rather than 60.
        startResendCountdown();

        // A nonzero value means an earlier countdown was still running; its message replaces the
        // fresh 60-second one so the remaining time carries on instead of restarting.
        if (resendCountdown != 0) {
            mTVResend.setText(resendCountdown + getString(R.string.resend_countdown_suffix));
            Message msg = Message.obtain(countdownHandler, COUNTDOWN_MSG_ID, mTVResend);
            msg.arg1 = resendCountdown;
            countdownHandler.removeMessages(COUNTDOWN_MSG_ID);
            countdownHandler.sendMessage(msg);
        } else {
            mTVResend.setText(R.string.resend_code);
        }

        setupViews();

        // A pending Firebase code is only taken for the normal code type; bus events are accepted
        // for any type.
        boolean targetIsSms = authCodeType == CODE_TYPE_NORMAL;
        // Failed PhoneCodeEvents are dropped; each successful one fills the field first, so the
        // user sees the code, then runs the same flow as a manual submit, until the screen is
        // destroyed.
        Observable.merge(
                Observable.just(targetIsSms)
                        .filter(t -> t)
                        .filter(t -> FirebaseAuthHelper.getPendingCodeEvent() != null)
                        .map(t -> FirebaseAuthHelper.getPendingCodeEvent()),
                RxBus.getInstance().toObservable(PhoneCodeEvent.class)
        ).filter(PhoneCodeEvent::isSuccess)
                .flatMap(event -> Observable.just(event)
                        .doOnNext(t -> mETVerificationCode.setText(t.getCode()))
                        .flatMap(t -> submitCodeByRequestType(event))
                ).compose(bindUntilEvent(LifecycleEvent.DESTROY))
                .subscribe();
    }

    /**
     * Mirrors submitVerifyCode except that REQUEST_TYPE_VERIFY_SMS_CODE falls to the default here,
     * so an auto-filled code for that type is shown but not submitted.
     */
    private Observable submitCodeByRequestType(PhoneCodeEvent event) {
        switch (requestType) {
            case REQUEST_TYPE_VERIFY_WATCH_FOR_GUARDIAN_APP:
                return verifyWithUserOrPhone(event.getCode());
            case REQUEST_TYPE_ADD_CHILD_FOR_PARENT:
            case REQUEST_TYPE_VERIFY_PARENT_PHONE:
                return verifyParentCode(event.getCode());
            case REQUEST_TYPE_VERIFY:
                // verify for user, don't login
                return verifyForUser(event.getCode());
            default:
                return Observable.empty();
        }
    }

    @Override
    protected boolean shouldShowTitleBar() {
        return false;
    }

    @Override
    public String getLogTag() {
        return "VerifyActivity";
    }

    @Override
    public String getPageName() {
        return "verifyCode";
    }

    /**
     * Clearing every pending message stops the countdown from writing into this screen's TextView
     * after it is gone; the zero stops a later instance from resuming it.
     */
    @Override
    protected void onDestroy() {
        countdownHandler.removeCallbacksAndMessages(null);
        resendCountdown = 0;
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while a request is in flight, so the user cannot leave halfway through a
        // verify or login.
        if (mBtnNext.isLoading()) return;
        // The user-verify flow exits without asking; every other type asks for confirmation first.
        if (requestType == REQUEST_TYPE_VERIFY) {
            exitVerify();
        } else {
            showExitDialog();
        }
    }

    /**
     * Only a positive answer exits; cancelling leaves the screen as it is.
     */
    public void showExitDialog() {
        new RxBasicConfirmDialog.Builder(this)
                .setMessage(getString(R.string.exit_verify_message))
                .setPositiveButtonText(getString(R.string.exit_verify_confirm))
                .setNegativeButtonText(getString(R.string.cancel)).build()
                .request().filter(confirmed -> confirmed)
                .doOnNext(o -> exitVerify())
                .compose(bindUntilEvent(LifecycleEvent.DESTROY)).subscribe();
    }

    @OnClick
    void next() {
        Analytics.logEvent(this, "verify_click");
        String verificationCode = mETVerificationCode.getText().toString();
        // An empty field shows a toast and sends nothing; any non-empty text is passed on
        // unchanged, without a length check.
        if (verificationCode.length() == 0) {
            ToastUtils.fail(this, R.string.verification_code);
        } else {
            // The keyboard is hidden when the request is subscribed, posted to the field's queue
            // so it runs after the current click handling.
            Observable.just(verificationCode)
                    .flatMap(this::submitVerifyCode)
                    .doOnSubscribe(this::hideKeyboardOnSubscribe)
                    .compose(bindUntilEvent(LifecycleEvent.DESTROY))
                    .subscribe();
        }
    }

    /**
     * Chooses the verify flow for a manually entered code; unknown types complete empty, so the
     * tap does nothing.
     */
    private Observable submitVerifyCode(String t) {
        switch (requestType) {
            case REQUEST_TYPE_VERIFY_SMS_CODE:
                return verifySmsCode(t);
            case REQUEST_TYPE_VERIFY_WATCH_FOR_GUARDIAN_APP:
                return verifyWithUserOrPhone(t);
            case REQUEST_TYPE_ADD_CHILD_FOR_PARENT:
            case REQUEST_TYPE_VERIFY_PARENT_PHONE:
                return verifyParentCode(t);
            case REQUEST_TYPE_VERIFY:
                // verify for user, don't login
                return verifyForUser(t);
            default:
                return Observable.empty();
        }
    }

    private void hideKeyboardOnSubscribe(Disposable disposable) {
        hideKeyboardDelayed(mETVerificationCode);
    }

    @OnClick
    void resend() {
        // A resend tap is ignored while a verify request is loading.
        if (mBtnNext.isLoading()) return;
        resendCode();
    }

    /**
     * Verifies the code, registers with the returned token, then waits for the login result.
     * Errors from verify or register go to fallbackOnAuthError, whose dialog stream becomes the
     * output; disposal re-enables the button even when no terminal event arrives.
     */
    private Observable verifySmsCode(String t) {
        return ParentPhoneRxApi.verifyAuthCode(this, phoneNumber, t, authCodeType, 2, "phone", phoneNumber)
                .flatMap(this::checkPhoneCode).flatMap(this::requestLoginAfterVerify)
                .doOnNext(this::resetUiOnRequestDone).doOnError(this::onRequestError)
                .onErrorResumeNext(this::fallbackOnAuthError)
                .doOnSubscribe(this::disableSubmitOnSubscribe).doOnDispose(this::enableSubmit);
    }

    /**
     * Registers the phone account under the current uid with the token from verifyAuthCode and
     * emits the Boolean result.
     */
    private ObservableSource checkPhoneCode(String t) throws Exception {
        return SocialAccountSync.registerWithToken(t, "phone", phoneNumber, AccountManager.getInstance(this).getUid());
    }

    private void resetUiOnVerifyError(Throwable t) throws Exception {
        enableSubmit();
    }

    /**
     * Login failures are handled inside loginWithRetryFlow and then turned into an empty
     * completion, so they never reach fallbackOnAuthError.
     */
    private ObservableSource requestLoginAfterVerify(Boolean t) throws Exception {
        return loginWithRetryFlow(true, this::resetUiOnVerifyError)
                .onErrorResumeNext(Observable.empty());
    }

    private void resetUiOnRequestDone(Object t) throws Exception {
        enableSubmit();
    }

    private void onRequestError(Throwable t) throws Exception {
        enableSubmit();
    }

    /** The error's code, or -199 for an error that is not a JTException. */
    private static int errorCode(Throwable t) {
        return t instanceof JTException ? ((JTException) t).getCode() : -199;
    }

    /**
     * Translates two server codes before showing the sign-up failure dialog, for example -103
     * becomes -1003 and shows "(code:-1003)" through the default branch; -102 becomes -3; other
     * codes pass unchanged and a non-JTException arrives as -199.
     */
    private ObservableSource fallbackOnAuthError(Throwable t) throws Exception {
        int errCode = errorCode(t);
        // 错误返回码转换
        if (errCode == -103) {
            errCode = -1003;
        } else if (errCode == -102) {
            errCode = -3;
        }
        // 显示错误信息
        return showErrorDialog(getString(R.string.sign_up_failed), errCode);
    }

    private void disableSubmitOnSubscribe(Disposable disposable) throws Exception {
        disableSubmit();
    }

    /**
     * Verifies the code, checks the token for the account, then waits for login without the
     * password step being skipped. Failures of verify or token check are shown by handleLoginError
     * and then swallowed, so the caller sees an empty completion.
     */
    private Observable verifyWithUserOrPhone(String code) {
        // The phone form is used for the guardian-app request type or off a watch; otherwise the
        // current account's username is the key.
        String verifyAccountType = (requestType == REQUEST_TYPE_VERIFY_WATCH_FOR_GUARDIAN_APP || !DeviceUtils2.isWatch())
                ? "phone" : "username";
        // 以phone验证时使用phone number，以username验证则需要从本地AccountManager读取。
        String phoneKey = (requestType == REQUEST_TYPE_VERIFY_WATCH_FOR_GUARDIAN_APP || !DeviceUtils2.isWatch())
                ? phoneNumber : AccountManager.getCurrent().getUsername();
        // Zipping with the single (type, key) pair attaches them to the token, giving a triple
        // whose third item is the token that checkToken needs.
        return ParentPhoneRxApi.verifyAuthCode(this,
                phoneNumber,
                code,
                authCodeType,
                CODE_TYPE_NORMAL,
                verifyAccountType,
                phoneKey).zipWith(Observable.just(new RxPair<>(verifyAccountType, phoneKey)),
                (md5, data) -> new RxPair<>(data.first(), data.second(), md5))
                .flatMap(triple -> SocialAccountSync.checkToken(triple.third(), triple.first(), triple.second()))
                .flatMap(this::requestLoginWithFlag)
                .doOnNext(this::resetUiOnDone).doOnError(this::resetUiOnError)
                .doOnError(this::handleLoginError).onErrorResumeNext(Observable.empty())
                .doOnSubscribe(this::disableSubmitOnSubscribe2).doOnDispose(this::enableSubmit);
    }

    /**
     * Login errors are already handled inside loginWithRetryFlow; mapping them to empty keeps
     * handleLoginError from showing a second dialog.
     */
    private ObservableSource requestLoginWithFlag(Boolean t) throws Exception {
        return loginWithRetryFlow(false, this::resetUiOnFailure)
                .onErrorResumeNext(Observable.empty());
    }

    private void resetUiOnFailure(Throwable t) throws Exception {
        enableSubmit();
    }

    private void resetUiOnDone(Object t) throws Exception {
        enableSubmit();
    }

    private void resetUiOnError(Throwable t) throws Exception {
        enableSubmit();
    }

    /**
     * Uses different translations than fallbackOnAuthError: -102 becomes -6 and -103 becomes
     * -1005, and the result is always shown in the untitled dialog.
     */
    private void handleLoginError(Throwable t) throws Exception {
        int errCode = errorCode(t);
        if (errCode == -102) {
            showLoginError(false, -6);
        } else if (errCode == -103) {
            showLoginError(false, -1005);
        } else {
            showLoginError(false, errCode);
        }
    }

    private void disableSubmitOnSubscribe2(Disposable t) throws Exception {
        disableSubmit();
    }

    /**
     * Binds the verified number as the parent phone (watch) or the user's phone (other devices).
     * For REQUEST_TYPE_ADD_CHILD_FOR_PARENT the old one is unbound afterwards, then the md5 of the
     * number is bound. Only after that is the number stored locally and the screen finished with
     * RESULT_OK.
     */
    private Observable verifyParentCode(String t) {
        // Parent verify code
        return ParentPhoneRxApi.verifyAuthCode(this,
                phoneNumber,
                t,
                authCodeType,
                3,
                DeviceUtils2.isWatch() ? "parentPhone" : "phone",
                DeviceUtils2.isWatch() ?
                        PhoneUtils.joinAccount(phoneNumber, AccountManager.getInstance(this).getUsername()) :
                        phoneNumber
        ).flatMap(v1 -> {
            // Recomputes the same type and key passed to verifyAuthCode above, so the token is
            // bound under the identity it was issued for.
            String verifyAccountType = DeviceUtils2.isWatch() ? "parentPhone" : "phone";
            String parentPhoneKey = DeviceUtils2.isWatch() ?
                    PhoneUtils.joinAccount(phoneNumber, AccountManager.getInstance(this).getUsername()) :
                    phoneNumber;
            // v1 is the token emitted by verifyAuthCode; the bind result is only used to continue
            // the chain.
            return SocialAccountSync.bindAccount(v1, verifyAccountType, parentPhoneKey)
                    .flatMap(v2 -> {
                        // The unbind reads the current account's stored parent phone or phone,
                        // which is why the new number is written only later in doOnNext; writing
                        // it first would unbind the new number.
                        if (requestType == REQUEST_TYPE_ADD_CHILD_FOR_PARENT) {
                            return SocialAccountSync.unbindAccount(
                                    DeviceUtils2.isWatch() ? "parentPhone" : "phone",
                                    DeviceUtils2.isWatch() ? AccountManager.getCurrent().getParentPhone() : AccountManager.getCurrent().getPhone());
                        }
                        // Other request types keep the binding and pass true on.
                        return Observable.just(true);
                    });
        }).flatMap(this::bindPhoneMd5)
        .doOnNext(b -> {
            // 验证成功
            if (DeviceUtils2.isWatch()) {
                // On a watch only the parent phone changes; elsewhere the phone and the account
                // type are written together in one edit.
                AccountManager.getInstance(this).setParentPhone(phoneNumber);
            } else {
                AccountManager.edit(this).setPhone(phoneNumber).setAccountType("phone")
                        .apply();
            }
            setResult(RESULT_OK);
            finish();
        }).doOnNext(b -> {
            // Runs after finish(), still on the same emission; only a watch adds the number as a
            // friend.
            if (DeviceUtils2.isWatch()) {
                addFriend();
            }
        }).doOnError(this::resetUiOnError2)
        .onErrorResumeNext(throwable -> {
            // The dialog's result is mapped to empty, so after a failure nothing downstream runs
            // and the screen stays open for another try.
            int errCode = throwable instanceof JTException ? ((JTException) throwable).getCode() : -199;
            return showErrorDialog(getString(R.string.verify_failed), errCode).flatMap(o -> Observable.empty());
        })
        .doOnSubscribe(this::disableSubmitOnSubscribe3).doOnDispose(this::enableSubmit);
    }

    // Off the watch, also binds the md5 of the number; any failure keeps the given result
    private ObservableSource bindPhoneMd5(Boolean result) throws Exception {
        // Chain order matters: unbindOldPhoneMd5 reads the stored md5 before doOnNext overwrites
        // it with the new one.
        if (!DeviceUtils2.isWatch()) {
            // The md5 is zipped onto the bind token so the following bind call gets both the token
            // and the value it binds.
            return Observable.just(phoneNumber)
                    .map(Md5Utils::md5)
                    .flatMap(md5 -> SocialAccountSync.getBindToken(3, "phonemd5", md5)
                            .zipWith(Observable.just(md5), RxPair::new))
                    .flatMap(pair -> SocialAccountSync.bindAccount(pair.first(), "phonemd5", pair.second()))
                    .flatMap(this::unbindOldPhoneMd5)
                    .doOnNext(bound -> AccountManager.getInstance(this).setPhoneMd5(Md5Utils.md5(phoneNumber)))
                    .onErrorReturnItem(result);
        }
        // On a watch the md5 step is skipped and the previous result passes straight through.
        return Observable.just(result);
    }

    /**
     * Unbinds the previously stored md5 only when one exists and differs from the new number's
     * md5; for example re-verifying the same number emits the bind result without any unbind.
     */
    private ObservableSource unbindOldPhoneMd5(Boolean bound) throws Exception {
        String oldPhoneMd5 = AccountManager.getInstance(this).getPhoneMd5();
        if (!TextUtils.isEmpty(oldPhoneMd5) && !oldPhoneMd5.equals(Md5Utils.md5(phoneNumber))) {
            return SocialAccountSync.unbindAccount("phonemd5", oldPhoneMd5);
        }
        return Observable.just(bound);
    }

    private void resetUiOnError2(Throwable t) throws Exception {
        enableSubmit();
    }

    private void disableSubmitOnSubscribe3(Disposable t) throws Exception {
        disableSubmit();
    }

    /**
     * Verifies the code for the current user without logging in: on a watch the username is the
     * key, elsewhere the phone number. After a good token check the password dialog is shown, and
     * once it emits the screen finishes with RESULT_OK.
     */
    private Observable verifyForUser(String t) {
        return ParentPhoneRxApi.verifyAuthCode(this,
                phoneNumber,
                t,
                authCodeType,
                CODE_TYPE_NORMAL,
                DeviceUtils2.isWatch() ? "username" : "phone",
                DeviceUtils2.isWatch() ? AccountManager.getCurrent().getUsername() : phoneNumber)
                .flatMap(v1 -> SocialAccountSync.checkToken(v1,
                        (DeviceUtils2.isWatch()) ? "username" : "phone",
                        (DeviceUtils2.isWatch()) ? AccountManager.getCurrent().getUsername() : phoneNumber)
                ).map(r -> {
                    // A false token check is turned into a JTException; its code is taken from
                    // that exception and shown through handleLoginErrorCode.
                    if (!r) {
                        throw Exceptions.propagate(new JTException("Verify sms code failed"));
                    } else {
                        return true;
                    }
                }).flatMap(v -> (new RxInputDialogBuilder(this))
                        .setTitle(getString(R.string.set_password))
                        .setHint(getString(R.string.password_hint))
                        .setCancelable(false)
                        .setPositiveText(getString(R.string.ok))
                        .setNegativeText(getString(R.string.cancel))
                        .setMaxLength(16)
                        .setConfirmClickFunction(new EditPasswordDialogConfirmClickFunction()).build()
                        .show()
                        .zipWith(Observable.just(v), (s1, v1) -> v1)
                ).doOnNext(this::resetUiOnNext).doOnNext(this::setResultOk).doOnNext(this::finishActivity)
                .doOnError(this::resetUiOnError3).doOnError(this::handleLoginErrorCode).onErrorResumeNext(Observable.empty())
                .doOnSubscribe(this::disableSubmitOnSubscribe4).doOnDispose(this::enableSubmit);
    }


    private void resetUiOnNext(Boolean t) throws Exception {
        enableSubmit();
    }

    private void finishActivity(Boolean t) throws Exception {
        finish();
    }

    private void resetUiOnError3(Throwable t) throws Exception {
        enableSubmit();
    }

    /**
     * Same translations as fallbackOnAuthError (-103 to -1003, -102 to -3), but shown through
     * showLoginError's untitled dialog instead of the titled sign-up dialog.
     */
    private void handleLoginErrorCode(Throwable t) throws Exception {
        int errCode = errorCode(t);
        // 错误返回码转换
        if (errCode == -103) {
            errCode = -1003;
        } else if (errCode == -102) {
            errCode = -3;
        }
        showLoginError(false, errCode);
    }

    private void setResultOk(Boolean t) throws Exception {
        setResult(RESULT_OK);
    }

    private void disableSubmitOnSubscribe4(Disposable t) throws Exception {
        disableSubmit();
    }

    /**
     * 获取验证码
     */
    private void requestAuthCode() {
        // Requests a new code with the purpose from getRequestAuthType. Subscribing restarts the
        // 60-second countdown and disables submit; a failure is logged and a notice dialog is
        // shown, after which the stream completes empty.
        ParentPhoneRxApi.requestAuthCode(this, phoneNumber, getRequestAuthType())
                .doOnNext(this::setAuthCodeType).doOnNext(this::resetUiOnCodeSent).doOnError(this::resetUiOnError4)
                .doOnError(this::logRequestFailure).onErrorResumeNext(this::showRetryDialog)
                .doOnSubscribe(this::startResendTimer).doOnDispose(this::enableSubmit)
                .compose(bindUntilEvent(LifecycleEvent.DESTROY)).subscribe();
    }

    /**
     * The emitted value becomes the code type for the following verify calls.
     */
    private void setAuthCodeType(Integer t) throws Exception {
        authCodeType = t;
    }

    private void resetUiOnCodeSent(Integer t) throws Exception {
        enableSubmit();
    }

    private void resetUiOnError4(Throwable t) throws Exception {
        enableSubmit();
    }

    private void logRequestFailure(Throwable t) throws Exception {
        LogUtils.error(getLogTag(), "requestAuthCode fail:" + String.valueOf(t));
    }

    /**
     * A single OK button; its answer is mapped to empty, so no retry is made automatically.
     */
    private ObservableSource showRetryDialog(Throwable t) throws Exception {
        return new RxBasicConfirmDialog.Builder(this)
                .setMessage(getString(R.string.request_code_failed))
                .setPositiveButtonText(getString(R.string.ok)).build()
                .request()
                .flatMap(r -> Observable.empty());
    }

    /**
     * Same restart as startResendCountdown, plus disabling submit while the new code is requested.
     */
    private void startResendTimer(Disposable t) throws Exception {
        Message msg = Message.obtain(countdownHandler,
                COUNTDOWN_MSG_ID, mTVResend);
        msg.arg1 = DEFAULT_RESEND_COOLDOWN;
        countdownHandler.removeMessages(COUNTDOWN_MSG_ID);
        countdownHandler.sendMessage(msg);
        disableSubmit();
    }

    /**
     * Waits for the first login success or failure event posted on RxBus; zipping with a single
     * item takes only one event, and the login state is set to 1 as soon as the zip subscribes. A
     * success emits shouldConfirmLogin; a failure becomes a JTException carrying the event's error
     * code.
     */
    private Observable loginWithRetryFlow(boolean shouldConfirmLogin, Consumer<? super Throwable> onError) {
        return Observable.merge(
                RxBus.getInstance().toObservable(LoginSuccessEvent.class).map(t -> true),
                RxBus.getInstance().toObservable(LoginFailEvent.class).map(t -> {
                    throw Exceptions.propagate(new JTException(t.getErrorCode()));
                }))
                .zipWith(Observable.just(shouldConfirmLogin)
                                .doOnNext(confirmLogin -> AppUtils.setLoginState(this, 1)),
                        (t1, t2) -> t2)
                .flatMap(confirmLogin -> {
                    // SMS sign-up skips the password prompt; every other type waits for the
                    // password dialog to emit before moving on.
                    if (requestType == REQUEST_TYPE_VERIFY_SMS_CODE) {
                        return Observable.just(confirmLogin);
                    }
                    // The dialog's own result is dropped by the zip; the value passed on is the
                    // flag, and the launch screen opens only after it emits.
                    return (new RxInputDialogBuilder(this))
                            .setTitle(getString(R.string.set_password))
                            .setHint(getString(R.string.password_hint))
                            .setCancelable(false)
                            .setPositiveText(getString(R.string.ok))
                            .setNegativeText(getString(R.string.cancel))
                            .setMaxLength(16)
                            .setConfirmClickFunction(new EditPasswordDialogConfirmClickFunction()).build()
                            .show()
                            .zipWith(Observable.just(confirmLogin), (s1, v1) -> v1);
                }) .doOnNext(confirmLogin -> openLaunchScreen()).doOnError(onError).doOnError(
                        t -> showLoginError(true, ((JTException) t).getCode()));
    }

    private void openLaunchScreen() {
        LaunchActivity.start(this);
    }

    /**
     * Returns the dialog as an Observable without subscribing; the caller's chain subscribes it.
     * No network connection wins over the error code and shows the network message.
     */
    private Observable showErrorDialog(String msg, int code) {
        if (!AppUtils.isNetworkConnected(this)) {
            return (new RxBasicConfirmDialog.Builder(this))
                    .setTitle(msg)
                    .setMessage(getString(R.string.network_error))
                    .setPositiveButtonText(getString(R.string.ok)).build()
                    .request();
        }

        // Codes 2, 3 and 4 keep the generic text unless they replace it; only the default branch
        // appends the code.
        String errorMessage = getString(R.string.operation_failed);
        switch (code) {
            // A wrong code puts focus back on the field so the user can retype it.
            case 2:
                errorMessage = getString(R.string.verify_code_wrong);
                mETVerificationCode.requestFocus();
                break;
            // An expired code stops the countdown and enables resend right away, and resets the
            // shared counter so a new screen does not resume it.
            case 3:
                errorMessage = getString(R.string.verify_code_expired);
                countdownHandler.removeMessages(COUNTDOWN_MSG_ID);
                mTVResend.setEnabled(true);
                mTVResend.setText(getString(R.string.resend_code));
                resendCountdown = 0;
                break;
            // Shows the too-many-attempts dialog and then also returns the generic failure dialog.
            case 4:
                showCountdownError();
                break;
            // Returns the feedback dialog instead of the generic one; only the negative answer
            // (false) opens FeedbackActivity with login step 4.
            case 5:
                return (new RxBasicConfirmDialog.Builder(this))
                        .setTitle(getString(R.string.login_error_title))
                        .setMessage(getString(R.string.login_error_message))
                        .setPositiveButtonText(getString(R.string.ok))
                        .setNegativeButtonText(getString(R.string.feedback))
                        .build()
                        .request()
                        .filter(o -> !o)
                        .doOnNext(o -> {
                            Intent intent = new Intent(this, FeedbackActivity.class);
                            intent.putExtra("extra_login_step", 4);
                            startActivity(intent);
                        });
            default:
                // Only the SMS sign-up flow reports unexpected codes; for example code 7 reports
                // "signup_fail:statCode=7" and shows "(code:7)".
                if (requestType == REQUEST_TYPE_VERIFY_SMS_CODE) {
                    LogUtils.report("signup_fail:statCode=" + code, "signup_fail");
                }
                errorMessage = getString(R.string.operation_failed) + " (code:" + code + ')';
                break;
        }

        return (new RxBasicConfirmDialog.Builder(this))
                .setTitle(msg)
                .setMessage(errorMessage)
                .setPositiveButtonText(getString(R.string.ok)).build()
                .request();
    }

    /**
     * Shows the dialog itself rather than returning it; isLogin selects the dialog with the
     * login-failed title.
     */
    private void showLoginError(boolean isLogin, int errCode) {
        String errMessage = getString(R.string.network_error);

        // Offline always shows the network message, whatever the code.
        if (!AppUtils.isNetworkConnected(this)) {
            showMessageDialog(isLogin, errMessage);
            return;
        }

        switch (errCode) {
            case 2:
                errMessage = getString(R.string.verify_code_wrong);
                mETVerificationCode.requestFocus();
                break;
            case 3:
                errMessage = getString(R.string.verify_code_expired);
                countdownHandler.removeMessages(COUNTDOWN_MSG_ID);
                mTVResend.setEnabled(true);
                mTVResend.setText(getString(R.string.resend_code));
                resendCountdown = 0;
                break;
            case 4:
                showCountdownError();
                break;
            // Code 5 shows only the sign-up dialog and returns before the generic dialog.
            case 5:
                showSignupDialog();
                return;
            // -152 shows its code like the default but is not reported.
            case -152:
                errMessage = getString(R.string.operation_failed) + " (code:" + errCode + ')';
                break;
            // Other codes are reported and shown with their number, for example -1005 gives
            // "(code:-1005)".
            default:
                LogUtils.report("login_fail:statCode=" + errCode, "login_fail");
                errMessage = getString(R.string.operation_failed) + " (code:" + errCode + ')';
                break;
        }
        showMessageDialog(isLogin, errMessage);
    }

    /**
     * Removing any queued tick first makes sure only one countdown chain runs; the new message
     * starts again from 60.
     */
    public void startResendCountdown() {
        Message restartResendTimerMsg = Message.obtain(countdownHandler, COUNTDOWN_MSG_ID, mTVResend);
        restartResendTimerMsg.arg1 = DEFAULT_RESEND_COOLDOWN;
        countdownHandler.removeMessages(COUNTDOWN_MSG_ID);
        countdownHandler.sendMessage(restartResendTimerMsg);
    }

    /**
     * Also disables the input field so its code cannot change while a request is running.
     */
    private void disableSubmit() {
        mBtnNext.startLoading();
        mETVerificationCode.setEnabled(false);
    }

    private void enableSubmit() {
        mBtnNext.stopLoading();
        mETVerificationCode.setEnabled(true);
    }

    private void hideKeyboard() {
        KeyboardUtils.hideKeyboard(this);
    }

    /**
     * Posting defers hiding the keyboard until the view's current queue has run.
     */
    private void hideKeyboardDelayed(View et) {
        et.post(this::hideKeyboard);
    }

    /**
     * Both variants subscribe until destroy; sign only decides whether the login-failed title is
     * set.
     */
    private void showMessageDialog(boolean sign, String msg) {
        if (sign) {
            new RxBasicConfirmDialog.Builder(this)
                    .setTitle(getString(R.string.login_failed))
                    .setMessage(msg)
                    .setPositiveButtonText(getString(R.string.ok)).build()
                    .request()
                    .compose(bindUntilEvent(LifecycleEvent.DESTROY))
                    .subscribe();
        } else {
            new RxBasicConfirmDialog.Builder(this)
                    .setMessage(msg)
                    .setPositiveButtonText(getString(R.string.ok)).build()
                    .request()
                    .compose(bindUntilEvent(LifecycleEvent.DESTROY))
                    .subscribe();
        }
    }

    /**
     * Only the negative (feedback) answer, false, opens FeedbackActivity; the positive answer just
     * closes.
     */
    private void showSignupDialog() {
        new RxBasicConfirmDialog.Builder(this)
                .setTitle(getString(R.string.login_error_title))
                .setMessage(getString(R.string.login_error_message))
                .setPositiveButtonText(getString(R.string.ok))
                .setNegativeButtonText(getString(R.string.feedback))
                .build()
                .request()
                .filter(o -> !o.booleanValue())
                .doOnNext(o -> {
                    Intent intent = new Intent(this, FeedbackActivity.class);
                    intent.putExtra("extra_login_step", 4);
                    startActivity(intent);
                }).compose(bindUntilEvent(LifecycleEvent.DESTROY))
                .subscribe();
    }

    /**
     * The resend link stays disabled until the countdown handler reaches 0 and enables it again.
     */
    private void resendCode() {
        Analytics.logEvent(this, "verify_resend");

        requestAuthCode();

        mTVResend.setEnabled(false);
    }

    /**
     * 从验证号码页面返回
     */
    private void exitVerify() {
        // Clearing the shared counter keeps the next instance of this screen from resuming the old
        // countdown.
        resendCountdown = 0;
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * The wait text is built from the plural resource with a quantity of 1.
     */
    private void showCountdownError() {
        new RxBasicConfirmDialog.Builder(this)
                .setTitle(getString(R.string.too_many_attempts_title))
                .setMessage(getString(R.string.too_many_attempts_message,
                        getResources().getQuantityString(R.plurals.retry_wait_time, 1, String.valueOf(1))))
                .setPositiveButtonText(getString(R.string.ok)).build()
                .request()
                .compose(bindUntilEvent(LifecycleEvent.DESTROY))
                .subscribe();
    }

    private void setupViews() {
        ViewUtils.applyTheme(mBtnNext);

        // Resend text uses the theme's primary color with the alpha value 50 applied.
        mTVResend.setTextColor(ThemeColors.withAlpha(ThemeColors.getPrimaryColor(this), 50.0F));
        ViewCompat.setBackground(mTVResend, ThemeColors.createRoundDrawable(this, ContextCompat.getColor(this, R.color.resend_background)));

        ViewUtils.applyTheme(mETVerificationCode);
    }

    /**
     * 打开页面
     *
     * @param activity    activity
     * @param phoneNumber 号码
     * @param requestCode requestCode
     * @param smsType     验证码类型
     * @param interfaceId 接口类型
     */
    public static void start(Activity activity, String phoneNumber, int requestCode, int smsType, int interfaceId) {
        startWithExtras(activity, phoneNumber, requestCode, smsType, interfaceId, null);
    }

    /**
     * Extras are added after the three keys, so a bundle holding the same keys overrides them. The
     * result comes back to activity under requestCode.
     */
    public static void startWithExtras(Activity activity, String phoneNumber, int requestCode, int smsType, int interfaceId, Bundle extras) {
        Intent intent = new Intent(activity, VerifyActivity.class);
        intent.putExtra(EXTRA_VERIFY_ACCOUNT, phoneNumber);
        intent.putExtra(EXTRA_REQUEST_TYPE, interfaceId);
        intent.putExtra(EXTRA_AUTH_CODE_TYPE, smsType);

        if (extras != null) {
            intent.putExtras(extras);
        }

        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Maps each request type to the purpose sent with a code request: 3 to 0, 9 to 2, 5 to 6, 6 to
     * 4, 7 to 5, and any other type to -1.
     */
    private int getRequestAuthType() {
        switch (requestType) {
            case REQUEST_TYPE_VERIFY_SMS_CODE:
                return 0;
            case REQUEST_TYPE_VERIFY_WATCH_FOR_GUARDIAN_APP:
                return 2;
            case REQUEST_TYPE_VERIFY:
                return 6;
            case REQUEST_TYPE_VERIFY_PARENT_PHONE:
                return 4;
            case REQUEST_TYPE_ADD_CHILD_FOR_PARENT:
                return 5;
            default:
                return -1;
        }
    }

    /**
     * Subscribed with the application context and not bound to this screen, so it can continue
     * after finish().
     */
    public void addFriend() {
        FriendManager.addFriendByPhone(getApplicationContext(), phoneNumber).subscribe();
    }

    /**
     * Each tick shows the remaining seconds and queues the next tick one second later with one
     * less; for example 60 shows "60" plus the suffix, then 59, and after 60 ticks 0 re-enables
     * the link and shows the resend text.
     */
    private static class CountdownHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case COUNTDOWN_MSG_ID: {
                    // Stores every displayed value in the shared counter so a new screen can pick
                    // up the remaining time.
                    int resendCountdownValue = msg.arg1;
                    resendCountdown = resendCountdownValue;
                    TextView mTVTime = (TextView) msg.obj;
                    Resources resources = mTVTime.getContext().getResources();
                    String resendCountdownStr = resendCountdownValue + resources.getString(R.string.resend_countdown_suffix);
                    if (resendCountdownValue > 0) {
                        mTVTime.setText(resendCountdownStr);
                        // The next message is a copy that keeps the same TextView as its target.
                        Message retryCountdownMsg = Message.obtain(msg);
                        retryCountdownMsg.what = COUNTDOWN_MSG_ID;
                        retryCountdownMsg.arg1 = resendCountdownValue - 1;
                        retryCountdownMsg.obj = msg.obj;
                        sendMessageDelayed(retryCountdownMsg, 1000);
                    } else {
                        // Enabling the view here is what lets resend() be tapped again after
                        // resendCode() disabled it.
                        mTVTime.setEnabled(true);
                        mTVTime.setText(resources.getString(R.string.resend_code));
                    }
                }
                break;
            }
        }
    }

    /**
     * Confirm handler for the set-password dialog; its emitted Boolean reports whether the
     * password was saved on the server.
     */
    private class EditPasswordDialogConfirmClickFunction extends EditTextDialogConfirmClickFunction {

        @Override
        public Observable<Boolean> onConfirmClick(String t1, EditTextDialogFragment t2) {
            // Pairs the entered text with the dialog so both are available after the flatMap.
            return Observable.just(new RxPair<>(t1, t2))
                    .flatMap(data -> {
                        // Fewer than 4 characters shows a toast and emits false without a server
                        // call; the dialog builder caps input at 16.
                        if (data.first().length() < 4) {
                            ToastUtils.show(VerifyActivity.this, getString(R.string.password_too_short));
                            return Observable.just(false);
                        }
                        // The dialog is made non-cancelable and shows progress while setPassword
                        // runs for the current uid.
                        return Observable.just(data.second())
                                .doOnNext(t -> {
                                    t.setCancelable(false);
                                    t.showProgress();
                                })
                                .flatMap(t -> SocialAccountSync.setPassword(AccountManager.getInstance(VerifyActivity.this).getUid(), data.first()))
                                .zipWith(Observable.just(data.first()), RxPair::new)
                                .doOnNext(p -> {
                                    // Only a true result stores the password locally; false shows
                                    // a failure toast and hides the progress so the user can try
                                    // again.
                                    if (p.first()) {
                                        AccountManager.edit(VerifyActivity.this).setPassword(p.second()).apply();
                                        ToastUtils.showSuccess(VerifyActivity.this, R.string.password_set);
                                    } else {
                                        ToastUtils.fail(VerifyActivity.this, R.string.password_set_failed);
                                        data.second().hideProgress();
                                    }
                                })
                                .map(RxPair::first)
                                .doOnError(t -> {
                                    // A network error behaves like a false result: a toast,
                                    // progress hidden, and false emitted instead of the error.
                                    ToastUtils.fail(VerifyActivity.this, R.string.password_set_failed);
                                    data.second().setCancelable(false);
                                    data.second().hideProgress();
                                })
                                .onErrorReturnItem(false);
                    });
        }
    }
}
