/*
 * Runs one step of a password setup screen, chosen by caseId, against the fragment it holds. Case
 * 12 handles a click: it checks the two password fields and either shows an error dialog or builds
 * and subscribes an RxJava chain, a sign-up chain when the host is a JTSignUpSupportActivity and a
 * set-password chain otherwise. The other cases are callbacks that case 12 plugs into those chains
 * as new instances of this class. They turn subscribe, error and item events into UI changes,
 * tracking, dialogs, navigation or further Observables. Both chains are bound to DESTROY_VIEW.
 */
package unnamed;

import com.zenrimex.cyvabex.ui.signup.JTSignUpViewModel;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import kotlin.Unit;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.ui.password.PasswordNavFragment;
import com.zenrimex.cyvabex.ui.signup.JTSignUpSupportActivity;
import com.cyvabex.kids.android.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.KProperty;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.operators.observable.ObservableDoOnLifecycle;
import io.reactivex.internal.operators.observable.ObservableOnErrorNext;
import com.zenrimex.cyvabex.exception.JTException;
import com.zenrimex.cyvabex.rx.RxUtilsKt;
import com.zenrimex.cyvabex.rx.lifecycle.LifecycleEvent;
import com.zenrimex.cyvabex.utils.ToastUtils;
import io.reactivex.internal.operators.observable.ObservableFilter;

// Each caseId selects one step of the password setup flow.
public final class PasswordSetupCallback implements Function1 {
    /**
     * Selects the branch of invoke; 13 and any other unlisted value fall into the default branch.
     */
    public final int caseId;
    public final PasswordNavFragment fragment;

    public PasswordSetupCallback(PasswordNavFragment fragment, int caseId) {
        this.caseId = caseId;
        this.fragment = fragment;
    }

    /**
     * Returns Unit for side-effect steps and an Observable for the steps used in flatMap or
     * onErrorResumeNext (6, 9, 11); the argument's type depends on the step: Disposable,
     * Throwable, Boolean or View.
     */
    @Override
    public final Object invoke(Object arg) {
        Unit unit = Unit.INSTANCE;
        PasswordNavFragment fragment = this.fragment;
        switch (caseId) {
            case 0: {
                // The onSubscribe callback of the set-password chain: inputs are locked and the
                // continue button shows loading before any work starts.
                Disposable subscription = (Disposable) arg;
                KProperty[] properties = PasswordNavFragment.bindingProperties;
                fragment.getBinding().etPassword.setEnabled(false);
                fragment.getBinding().etConfirmPassword.setEnabled(false);
                fragment.getBinding().tvContinue.startLoading();
                return unit;
            }
            case 1: {
                // First error handler of the set-password chain, unlocking the inputs and stopping
                // the loading state.
                Throwable error = (Throwable) arg;
                KProperty[] properties = PasswordNavFragment.bindingProperties;
                fragment.getBinding().etPassword.setEnabled(true);
                fragment.getBinding().etConfirmPassword.setEnabled(true);
                fragment.getBinding().tvContinue.stopLoading();
                return unit;
            }
            case 2: {
                Throwable error = (Throwable) arg;
                // from is read like a Kotlin lateinit property: if it was never set, the access
                // exception is thrown and the null throw is never reached. Otherwise the failure
                // is tracked with reason "fail".
                String fromTag = fragment.from;
                if (fromTag == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("from");
                    throw null;
                }
                SignUpTracker.trackFailure(fromTag, "fail");
                Analytics2.logEvent("setPasswordFail", "setPasswordFail", false);
                return unit;
            }
            case 3: {
                Throwable error = (Throwable) arg;
                KProperty[] properties = PasswordNavFragment.bindingProperties;
                String message;
                // Picks the network message when no connection is reported and the service message
                // otherwise; the dialog's Observable is subscribed at once.
                if (!NetworkUtil.isConnected()) {
                    message = fragment.getString(R.string.Please_check_the_network_and_try_again);
                } else {
                    message = fragment.getString(R.string.Service_temporarily_unavailable);
                }
                message.getClass();
                fragment.createErrorDialog(message).subscribe();
                return unit;
            }
            case 4: {
                Boolean success = (Boolean) arg;
                // Called for each item the set-password step emits, recording success for the from
                // tag.
                String fromTag = fragment.from;
                if (fromTag == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("from");
                    throw null;
                }
                SignUpTracker.trackSuccess(fromTag);
                return unit;
            }
            case 5: {
                Boolean success = (Boolean) arg;
                KProperty[] properties = PasswordNavFragment.bindingProperties;
                // requireActivity throws if the fragment is not attached, so this step needs a
                // live activity.
                FragmentActivity activity = fragment.requireActivity();
                activity.getClass();
                TurboLinkManager.INSTANCE.registerUser(activity);
                return unit;
            }
            case 6: {
                Boolean success = (Boolean) arg;
                KProperty[] properties = PasswordNavFragment.bindingProperties;
                success.getClass();
                kotlinx.coroutines.Dispatchers dispatcher = kotlinx.coroutines.Dispatchers.INSTANCE;
                // The step's result is the coroutine's Observable (rxObservable on the main dispatcher), not Unit.
                return kotlinx.coroutines.rx2.RxObservableKt.rxObservable(kotlinx.coroutines.Dispatchers.getMain(), new SetPasswordCoroutine(fragment, null, 12));
            }
            case 7: {
                Boolean success = (Boolean) arg;
                KProperty[] properties = PasswordNavFragment.bindingProperties;
                // Last item step of the sign-up chain; it does the same as the default branch.
                fragment.onNextClicked();
                return unit;
            }
            case 8: {
                Throwable error = (Throwable) arg;
                KProperty[] properties = PasswordNavFragment.bindingProperties;
                // Error handler of the sign-up chain, run before case 9 decides how to resume; it
                // restores the same UI as case 1.
                fragment.getBinding().etPassword.setEnabled(true);
                fragment.getBinding().etConfirmPassword.setEnabled(true);
                fragment.getBinding().tvContinue.stopLoading();
                return unit;
            }
            case 9: {
                Throwable error = (Throwable) arg;
                KProperty[] properties = PasswordNavFragment.bindingProperties;
                error.getClass();
                // Every error reaching this step must be a JTException, since any other Throwable
                // fails the cast. Code 0 marks the sign-up as failed with reason 1 and navigates
                // back; any other code shows an error dialog whose Observable replaces the failed
                // stream.
                int errorCode = ((JTException) error).getCode();
                Observable result;
                if (errorCode == 0) {
                    JTSignUpViewModel accountInfo = fragment.getAccountInfo();
                    accountInfo.getClass();
                    accountInfo.setSignupFailReason(1);
                    // A positive arg_back_destination_id returns to that destination; 0, or a
                    // missing argument, which reads as 0, falls back to navigateUp.
                    int backDestinationId = fragment.requireArguments().getInt("arg_back_destination_id", 0);
                    if (backDestinationId > 0) {
                        fragment.navigateBack(backDestinationId, false);
                    } else {
                        fragment.navigateUp();
                    }
                    // Emitting false lets the chain finish normally after the navigation.
                    result = Observable.just(Boolean.FALSE);
                } else {
                    String message;
                    if (!NetworkUtil.isConnected()) {
                        message = fragment.getString(R.string.Please_check_the_network_and_try_again);
                    } else {
                        // With a connection, the error code is passed to StringUtils2.concat
                        // together with the service message and the fragments " (code:" and ")".
                        message = StringUtils2.concat(fragment.getString(R.string.Service_temporarily_unavailable), " (code:", errorCode, ")");
                    }
                    message.getClass();
                    result = fragment.createErrorDialog(message);
                }
                return result;
            }
            case 10: {
                Boolean success = (Boolean) arg;
                String fromTag = fragment.from;
                if (fromTag == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("from");
                    throw null;
                }
                // Tracks success for each item from the sign-up request, in the same way as case
                // 4.
                SignUpTracker.trackSuccess(fromTag);
                return unit;
            }
            case 11: {
                Boolean success = (Boolean) arg;
                KProperty[] properties = PasswordNavFragment.bindingProperties;
                success.getClass();
                // The item must be non-null; the step swaps it for the Observable returned by
                // RxMtcDelegate.login, which the chain flattens in.
                return com.zenrimex.cyvabex.rx.RxMtcDelegate.login(fragment.getContext());
            }
            case 12: {
                View v = (View) arg;
                KProperty[] properties = PasswordNavFragment.bindingProperties;
                PasswordNavFragment passwordFragment = this.fragment;
                // Handles a continue click: any shown toast is cancelled, and the click is logged
                // and tracked with the from tag before validation.
                ToastUtils.cancel(passwordFragment.getContext());
                String fromTag = passwordFragment.from;
                if (fromTag == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("from");
                    throw null;
                }
                Logger.log(Log.DEBUG, "JTSignUpLogin", "setPassword: from=".concat(fromTag));
                Analytics.logEvent("newSetPassword", "from", fromTag);
                String password = String.valueOf(this.fragment.getBinding().etPassword.getText());
                String reason = null;
                String message = null;
                // Checks run in a fixed order and the first failure wins: a mismatch with the
                // confirmation field, then flag for the minimum length, then showHints, enableNext
                // and enableAutofill for uppercase, lowercase and digit. For example, equal inputs
                // with flag true, showHints true and enableNext false give the lowercase message
                // with reason "noletter".
                if (!TextUtils.equals(password, String.valueOf(this.fragment.getBinding().etConfirmPassword.getText()))) {
                    message = this.fragment.getString(R.string.password_do_not_match);
                    reason = "unmatched";
                } else if (!passwordFragment.flag) {
                    int minLength = com.zenrimex.cyvabex.ui.password.PasswordNavFragmentKt.PASSWORD_MIN_LENGTH;
                    message = this.fragment.getString(R.string.Eight_or_more_characters_format, Integer.valueOf(minLength));
                    reason = "less8";
                } else {
                    boolean showHints = this.fragment.showHints;
                    // reason is preset to "noletter" for both letter checks, and only the digit
                    // check changes it; when every check passes, message stays null and reason is
                    // not used.
                    reason = "noletter";
                    if (!showHints) {
                        message = this.fragment.getString(R.string.At_least_one_uppercase_letter);
                    } else if (!this.fragment.enableNext) {
                        message = this.fragment.getString(R.string.At_least_one_lowercase_letter);
                    } else if (!this.fragment.enableAutofill) {
                        message = this.fragment.getString(R.string.At_least_one_number);
                        reason = "nonumber";
                    }
                }
                // TextUtils.isEmpty treats the null message of a passing password as empty, so a
                // valid password skips the dialog.
                boolean isEmpty = TextUtils.isEmpty(message);
                Action emptyAction = Functions.EMPTY_ACTION;
                Consumer emptyConsumer = Functions.emptyConsumer();
                if (!isEmpty) {
                    String fromTag1 = passwordFragment.from;
                    if (fromTag1 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("from");
                        throw null;
                    }
                    // A failing password is tracked with its reason, then an error dialog with one
                    // OK button is shown; its result passes a filter step and then a per-item step
                    // that receives the reason.
                    SignUpTracker.trackFailure(fromTag1, reason);
                    message.getClass();
                    reason.getClass();
                    ConfirmDialogBuilder dialogBuilder = new ConfirmDialogBuilder(passwordFragment);
                    dialogBuilder.message = message;
                    dialogBuilder.positiveText = passwordFragment.getString(R.string.OK);
                    dialogBuilder.icon = TalkiePodsUtil.resolveAttr(passwordFragment, R.attr.JTDialogErrorIcon);
                    Observable dialog = DialogBuilderKt.showDialog(dialogBuilder);
                    FlowStepFunction stepFunction = new FlowStepFunction(0);
                    NavCallbackAdapter adapter = new NavCallbackAdapter(13, stepFunction);
                    ObservableFilter zipObserver = new ObservableFilter(dialog, adapter);
                    TaskInvoker2 taskInvoker = new TaskInvoker2(reason, 26);
                    NavCallbackAdapter adapter1 = new NavCallbackAdapter(14, taskInvoker);
                    new ObservableDoOnEach(zipObserver, adapter1, emptyConsumer, emptyAction, Functions.EMPTY_ACTION).subscribe();
                } else if (passwordFragment.getActivity() instanceof JTSignUpSupportActivity) {
                    JTSignUpViewModel accountInfo = passwordFragment.getAccountInfo();
                    accountInfo.getClass();
                    // Account type and account id must already be set on the view model; a null
                    // value makes getClass throw before the request is built.
                    Object rawType = accountInfo.getAccountType().getValue();
                    rawType.getClass();
                    String accountType = (String) rawType;
                    JTSignUpViewModel accountInfo1 = passwordFragment.getAccountInfo();
                    accountInfo1.getClass();
                    Object rawValue = accountInfo1.getAccountId().getValue();
                    rawValue.getClass();
                    String accountValue = (String) rawValue;
                    JTSignUpViewModel accountInfo2 = passwordFragment.getAccountInfo();
                    accountInfo2.getClass();
                    Object rawLower = accountInfo2.ageRangeLower.getValue();
                    // Missing age values fall back to -1 for both bounds and the update time and
                    // to an empty string for the source before the validity check.
                    int defaultAge = -1;
                    int ageLower;
                    int ageUpper;
                    String ageSource;
                    if (rawLower != null) {
                        ageLower = (int) rawLower;
                    } else {
                        ageLower = -1;
                    }
                    JTSignUpViewModel accountInfo3 = passwordFragment.getAccountInfo();
                    accountInfo3.getClass();
                    Object rawUpper = accountInfo3.ageRangeUpper.getValue();
                    if (rawUpper != null) {
                        ageUpper = (int) rawUpper;
                    } else {
                        ageUpper = defaultAge;
                    }
                    JTSignUpViewModel accountInfo4 = passwordFragment.getAccountInfo();
                    accountInfo4.getClass();
                    Object rawSource = accountInfo4.ageRangeSource.getValue();
                    if (rawSource != null) {
                        ageSource = (String) rawSource;
                    } else {
                        ageSource = "";
                    }
                    JTSignUpViewModel accountInfo6 = passwordFragment.getAccountInfo();
                    accountInfo6.getClass();
                    Object rawUpdateTime = accountInfo6.ageRangeUpdateTime.getValue();
                    long updateTime;
                    if (rawUpdateTime != null) {
                        updateTime = (long) rawUpdateTime;
                    } else {
                        updateTime = -1;
                    }
                    // The skip flag lets sign-up go ahead with an invalid age range; without it,
                    // the user is sent back to the age range screen.
                    if (FeatureFlags2.skipAgeRange || JTProfileManager.isAgeRangeValid(ageLower, ageUpper, ageSource, updateTime)) {
                        JTSignUpViewModel accountInfo7 = passwordFragment.getAccountInfo();
                        accountInfo7.getClass();
                        Object rawNickname = accountInfo7.getNickName().getValue();
                        rawNickname.getClass();
                        String nickname = (String) rawNickname;
                        java.util.List profileFields = JTProfileManager.sSyncedPropKeys;
                        HashMap map = new HashMap<>();
                        map.put("Basic.NickName", nickname);
                        // Seconds since the epoch, shared by signUpDate and PropTimestamp; for
                        // example 12,345,678 ms gives "12345".
                        long now = Clock.currentTimeMillis() / 1000L;
                        map.put("signUpDate", String.valueOf(now));
                        map.put("PropTimestamp", String.valueOf(now));
                        map.put("blockStrangers", "1");
                        // The range is checked again so that, when only the skip flag let the flow
                        // in, no age fields are sent.
                        if (JTProfileManager.isAgeRangeValid(ageLower, ageUpper, ageSource, updateTime)) {
                            map.put("ageRangeLower", String.valueOf(ageLower));
                            map.put("ageRangeUpper", String.valueOf(ageUpper));
                            map.put("ageRangeSource", ageSource);
                            map.put("ageRangeUpdateTime", String.valueOf(updateTime));
                        }
                        JTSignUpViewModel accountInfo8 = passwordFragment.getAccountInfo();
                        accountInfo8.getClass();
                        Object rawChecked = accountInfo8.checked.getValue();
                        Boolean b = Boolean.TRUE;
                        // flagEqual is true only when checked holds Boolean.TRUE, so a null value
                        // counts as false; isUsername is true only for the account type
                        // "username".
                        boolean flagEqual = Intrinsics.areEqual(rawChecked, b);
                        boolean equals = accountType.equals("username");
                        // Stages below run in the listed order on the single TRUE item: sign-up
                        // request, success tracking, login, the case and age-range steps, user
                        // registration, the map step, the coroutine from case 6, a group sync
                        // step, then case 7.
                        Observable single = Observable.just(b);
                        boolean isUsername;
                        SignUpRequest request = new SignUpRequest(isUsername = equals, passwordFragment, accountType, accountValue, password, map);
                        Observable single1 = single.flatMap(new CaseDispatcher(request, 14));
                        SignUpResultHandler resultHandler = new SignUpResultHandler(isUsername, flagEqual, passwordFragment);
                        Observable single2 = single1.doOnError(new NavCallbackAdapter(10, resultHandler));
                        SignUpNextStep nextStep = new SignUpNextStep(29);
                        Observable doOnNext = single2.doOnNext(new NavCallbackAdapter(11, nextStep));
                        PasswordSetupCallback callback = new PasswordSetupCallback(passwordFragment, 10);
                        NavCallbackAdapter adapter = new NavCallbackAdapter(12, callback);
                        Action action;
                        Observable single3 = new ObservableDoOnEach(doOnNext, adapter, emptyConsumer, action = emptyAction, Functions.EMPTY_ACTION);
                        PasswordSetupCallback callback1 = new PasswordSetupCallback(passwordFragment, 11);
                        Observable single4 = single3.flatMap(new CaseDispatcher(callback1, 17));
                        CaseFunction caseFunction = new CaseFunction(2, isUsername, flagEqual);
                        Observable doOnNext1 = single4.doOnNext(new NavCallbackAdapter(2, caseFunction));
                        CaseFunction caseFunction2 = new CaseFunction(3, isUsername, flagEqual);
                        NavCallbackAdapter adapter1 = new NavCallbackAdapter(3, caseFunction2);
                        ObservableDoOnEach doOnNext2 = new ObservableDoOnEach(doOnNext1, adapter1, emptyConsumer, action, Functions.EMPTY_ACTION);
                        AgeRangeFunction ageRangeFunction = new AgeRangeFunction(ageLower, ageUpper, ageSource, updateTime);
                        NavCallbackAdapter adapter2 = new NavCallbackAdapter(4, ageRangeFunction);
                        ObservableDoOnEach doOnNext3 = new ObservableDoOnEach(doOnNext2, adapter2, emptyConsumer, action, Functions.EMPTY_ACTION);
                        PasswordSetupCallback callback2 = new PasswordSetupCallback(passwordFragment, 5);
                        NavCallbackAdapter adapter3 = new NavCallbackAdapter(5, callback2);
                        ObservableDoOnEach doOnNext4 = new ObservableDoOnEach(doOnNext3, adapter3, emptyConsumer, action, Functions.EMPTY_ACTION);
                        MapFunction mapFunction = new MapFunction(map, 1);
                        NavCallbackAdapter adapter4 = new NavCallbackAdapter(6, mapFunction);
                        Observable single5 = new ObservableDoOnEach(doOnNext4, adapter4, emptyConsumer, action, Functions.EMPTY_ACTION);
                        PasswordSetupCallback callback3 = new PasswordSetupCallback(passwordFragment, 6);
                        Observable single6 = single5.flatMap(new CaseDispatcher(callback3, 15));
                        LinkedHashMap emptyCache = SyncRegistry.entries;
                        Observable single7 = single6.compose(new GroupSyncTask(1));
                        PasswordSetupCallback callback4 = new PasswordSetupCallback(passwordFragment, 7);
                        NavCallbackAdapter adapter5 = new NavCallbackAdapter(7, callback4);
                        Observable single8 = new ObservableDoOnEach(single7, adapter5, emptyConsumer, action, Functions.EMPTY_ACTION);
                        PasswordSetupCallback callback5 = new PasswordSetupCallback(passwordFragment, 8);
                        // An error is first handled by case 8, then case 9 supplies the Observable
                        // the chain continues with, so a code 0 error ends with a false item
                        // instead of an error.
                        Observable doOnNext5 = single8.doOnError(new NavCallbackAdapter(8, callback5));
                        PasswordSetupCallback callback6 = new PasswordSetupCallback(passwordFragment, 9);
                        CaseDispatcher dispatcher = new CaseDispatcher(callback6, 16);
                        Observable sourceOperator = new ObservableOnErrorNext(doOnNext5, dispatcher, false);
                        SignUpResultHandler resultHandler1 = new SignUpResultHandler(passwordFragment, isUsername, flagEqual);
                        NavCallbackAdapter adapter6 = new NavCallbackAdapter(9, resultHandler1);
                        // resultHandler1 runs when the chain is subscribed, and the chain is bound
                        // to the DESTROY_VIEW lifecycle event through bindUntilEvent.
                        new ObservableDoOnLifecycle(sourceOperator, adapter6, action).compose(passwordFragment.bindUntilEvent(LifecycleEvent.DESTROY_VIEW)).subscribe();
                    } else {
                        passwordFragment.navigateBack(R.id.nav_sign_up_age_range, false);
                    }
                } else {
                    // The set-password chain starts from the entered password, applies
                    // RxUtilsKt.ioTransformer and flattens the item through the first flow step.
                    Observable single = Observable.just(password).compose(RxUtilsKt.ioTransformer());
                    FlowStepFunction stepFunction = new FlowStepFunction(1);
                    Observable single1 = single.flatMap(new CaseDispatcher(stepFunction, 13));
                    PasswordSetupCallback callback = new PasswordSetupCallback(passwordFragment, 1);
                    // Errors pass through cases 1, 2 and 3 in that order; onErrorResumeNext with
                    // an empty Observable then ends the stream, so subscribe gets no error and
                    // later steps are skipped.
                    Observable single2 = single1.doOnError(new CallbackAdapter5(callback, 28));
                    PasswordSetupCallback callback1 = new PasswordSetupCallback(passwordFragment, 2);
                    Observable single3 = single2.doOnError(new CallbackAdapter5(callback1, 29));
                    PasswordSetupCallback callback2 = new PasswordSetupCallback(passwordFragment, 3);
                    Observable sourceOperator = single3.doOnError(new NavCallbackAdapter(0, callback2)).onErrorResumeNext(Observable.empty());
                    PasswordSetupCallback callback3 = new PasswordSetupCallback(passwordFragment, 4);
                    NavCallbackAdapter adapter = new NavCallbackAdapter(1, callback3);
                    // A successful item is tracked by case 4, passes the group sync step and then
                    // reaches caseId 13, which invoke handles in its default branch.
                    Observable single4 = new ObservableDoOnEach(sourceOperator, adapter, emptyConsumer, emptyAction, Functions.EMPTY_ACTION).compose(new GroupSyncTask(1));
                    PasswordSetupCallback callback4 = new PasswordSetupCallback(passwordFragment, 13);
                    NavCallbackAdapter adapter1 = new NavCallbackAdapter(16, callback4);
                    ObservableDoOnEach doOnNext = new ObservableDoOnEach(single4, adapter1, emptyConsumer, emptyAction, Functions.EMPTY_ACTION);
                    PasswordSetupCallback callback5 = new PasswordSetupCallback(passwordFragment, 0);
                    CallbackAdapter5 callbackAdapter = new CallbackAdapter5(callback5, 27);
                    // Case 0 runs on subscribe to show the loading state, and the chain is bound
                    // to DESTROY_VIEW like the sign-up chain.
                    new ObservableDoOnLifecycle(doOnNext, callbackAdapter, emptyAction).compose(passwordFragment.bindUntilEvent(LifecycleEvent.DESTROY_VIEW)).subscribe();
                }
                return unit;
            }
            default: {
                // Reached by caseId 13 from the set-password chain; moves on in the same way as
                // case 7.
                Boolean success = (Boolean) arg;
                KProperty[] properties = PasswordNavFragment.bindingProperties;
                fragment.onNextClicked();
                return unit;
            }
        }
    }
}
