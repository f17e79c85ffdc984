/*
 * Runs the login screen's callbacks for a CyvaBexIdLoginNavFragment, choosing the branch by
 * callbackId and acting on the fragment, its view binding and its navigation. Branches 0 and 1,
 * which take a View, build Rx chains that create further instances of this class with other ids,
 * so one flow passes through several branches. Case 0 validates the account and subscribes a login
 * chain that reaches 4 on subscribe, 5 on each result and 6 on error. Case 1 either offers a
 * login-method sheet handled by 13 or goes through 9, 10 and 11 toward password reset. Branches
 * return Unit, or an Observable when the caller chains on the result.
 */
package unnamed;

import com.zenrimex.cyvabex.rx.lifecycle.LifecycleEvent;
import com.zenrimex.cyvabex.utils.KeyboardUtils;
import io.reactivex.disposables.Disposable;
import androidx.core.os.BundleKt;
import kotlin.Pair;
import io.reactivex.Observable;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.internal.functions.Functions;
import kotlin.Unit;
import com.zenrimex.cyvabex.exception.JTException;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.autofill.AutofillManager;

import androidx.fragment.app.FragmentActivity;

import com.zenrimex.cyvabex.helpers.HuaweiLoginHelper;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.ui.login.CyvaBexIdLoginNavFragment;
import com.zenrimex.cyvabex.dialog.SocialBottomSheetDialogAdapter;
import com.zenrimex.cyvabex.dialog.SocialBottomSheetDialogBean;
import com.zenrimex.cyvabex.dialog.JusDialogUtilsKt;
import com.cyvabex.kids.android.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.reflect.KProperty;
import io.reactivex.internal.operators.observable.ObservableFilter;

/**
 * Callbacks of {@link CyvaBexIdLoginNavFragment}; the id picks which one runs.
 */
public final class CyvaBexIdLoginStep implements Function1 {
    /**
     * Fixed at construction; together with typeName it decides the branch, and so the type obj
     * must have: View, Boolean, String, Integer, Throwable, Disposable or SocialAccountItem.
     */
    public final int callbackId;
    /**
     * Target of every UI action; branches that reach requireContext or requireActivity throw
     * IllegalStateException if the fragment is not attached at that moment.
     */
    public final CyvaBexIdLoginNavFragment fragment;

    /**
     * The id selects one branch of invoke. Any id not listed there falls to the default branch,
     * which expects a Disposable.
     */
    public CyvaBexIdLoginStep(CyvaBexIdLoginNavFragment cyvaBexIdLoginNavFragment, int callbackId) {
        this.callbackId = callbackId;
        this.fragment = cyvaBexIdLoginNavFragment;
    }

    /**
     * The third-party login's step after the login result (kind 2): the login is logged under the
     * provider's label and the result passes on.
     */
    public CyvaBexIdLoginStep(CyvaBexIdLoginNavFragment cyvaBexIdLoginNavFragment, String typeName, int callbackId) {
        this(cyvaBexIdLoginNavFragment, callbackId);
        this.typeName = typeName;
    }

    /**
     * Null after the two-argument constructor, in which case id 2 reaches the switch and navigates
     * to phone login instead.
     */
    public String typeName;

    /**
     * Returns Unit for side-effect branches and an Observable for 9, 10, 11, 16, 17 and the typed
     * pass-through, which are meant to be chained. Passing the wrong argument type for a branch
     * fails with ClassCastException at that branch's first cast.
     */
    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        Observable flatMap;
        CyvaBexIdLoginNavFragment cyvaBexIdLoginNavFragment = this.fragment;
        // Checked before the switch so that a typed id-2 step never reaches the phone-login
        // navigation of case 2.
        if (this.typeName != null && this.callbackId == 2) {
            Analytics.logEvent("newLogin", "type", this.typeName);
            // Wraps the incoming result unchanged in a one-item Observable, so the next flatMap
            // sees the same value after the event is logged.
            return Observable.just(obj);
        }
        switch (this.callbackId) {
            case 0:
                View it = (View) obj;
                KProperty[] kPropertyArr = CyvaBexIdLoginNavFragment.$$delegatedProperties;
                KeyboardUtils.hideKeyboard(cyvaBexIdLoginNavFragment.getContext());
                Logger.log(Log.DEBUG, "JTSignUpLogin", "loginCyvaBexId");
                Analytics.logEvent("newLogin", "type", "justalkid");
                KeyboardUtils.hideKeyboard(cyvaBexIdLoginNavFragment.getContext());
                // The account is trimmed of surrounding whitespace, while the password is used
                // exactly as typed, spaces included.
                String account = kotlin.text.StringsKt.trim((CharSequence) String.valueOf(cyvaBexIdLoginNavFragment.getBinding().etCyvaBexId.getText())).toString();
                String password = String.valueOf(cyvaBexIdLoginNavFragment.getBinding().etPassword.getText());
                // validate returns 0 for an acceptable account; any other value is an error code
                // that becomes the JTException code and selects the dialog message, and in that
                // case no login request is sent.
                int validate = ((ErrorMessages) cyvaBexIdLoginNavFragment.lazyValue.getValue()).validate(account, false);
                if (validate != 0) {
                    cyvaBexIdLoginNavFragment.lazyValue.getValue();
                    Context errorContext = cyvaBexIdLoginNavFragment.requireContext();
                    Throwable apiException = new JTException(validate, ErrorMessages.getMessage(errorContext, validate, account));
                    ExceptionUtils.sanitizeStackTrace(apiException);
                    String message = apiException.getMessage();
                    cyvaBexIdLoginNavFragment.showErrorDialog(message);
                } else {
                    // The chain starts from a single TRUE so that LoginRequest runs inside flatMap
                    // with the trimmed account and raw password; its result then passes through
                    // VipCallbackFunction(15) and GroupSyncTask(1) before the UI callbacks.
                    Observable flatMap2 = ((Observable) Observable.just(Boolean.TRUE)).flatMap(new FunctionAdapter(new LoginRequest(28, cyvaBexIdLoginNavFragment, account, password, false), 8));
                    Observable flatMap3 = flatMap2.flatMap(new FunctionAdapter(new VipCallbackFunction(15), 9));
                    LinkedHashMap syncTasks = SyncRegistry.entries;
                    // Case 5 runs as the onNext consumer, once for each item that survives the
                    // earlier steps.
                    Observable doOnSubscribe = new ObservableDoOnEach(flatMap3.compose(new GroupSyncTask(1)), new FunctionAdapter(14, new CyvaBexIdLoginStep(cyvaBexIdLoginNavFragment, 5)), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
                    // On error, case 6 restores the form before LoginAction for this account sees
                    // the error, because the earlier doOnError sits upstream and runs first.
                    Observable observed = doOnSubscribe.doOnError(new FunctionAdapter(15, new CyvaBexIdLoginStep(cyvaBexIdLoginNavFragment, 6))).doOnError(new FunctionAdapter(16, new LoginAction(cyvaBexIdLoginNavFragment, account, 1))).lift(DisposableHolder.INSTANCE);
                    // Case 4 runs on subscription, before LoginRequest executes, so the form locks
                    // and shows loading first; the chain is composed with
                    // bindUntilEvent(DESTROY_VIEW) before subscribing.
                    new io.reactivex.internal.operators.observable.ObservableDoOnLifecycle(observed, new FunctionAdapter(13, new CyvaBexIdLoginStep(cyvaBexIdLoginNavFragment, 4)), Functions.EMPTY_ACTION).compose(cyvaBexIdLoginNavFragment.bindUntilEvent(LifecycleEvent.DESTROY_VIEW)).subscribe();
                }
                return unit;
            case 1:
                View it2 = (View) obj;
                KProperty[] kPropertyArr2 = CyvaBexIdLoginNavFragment.$$delegatedProperties;
                KeyboardUtils.hideKeyboard(cyvaBexIdLoginNavFragment.getContext());
                // The flag is read once; the same value is both the branch test and, in the else
                // path, the TRUE item fed to case 9.
                boolean passwordLoginEnabled = FeatureFlags.passwordLoginEnabled;
                if (!passwordLoginEnabled) {
                    // With password login off, a sheet offers phone, email, Google and, when
                    // HuaweiLoginHelper supports the device, Huawei; each choice that passes
                    // VipCallbackFunction(18) goes to case 13.
                    Context requireContext = cyvaBexIdLoginNavFragment.requireContext();
                    ArrayList arrayList = new ArrayList();
                    String string = requireContext.getString(R.string.Phone_number_log_in);
                    arrayList.add(new SocialBottomSheetDialogBean(R.drawable.ic_bind_phone, string));
                    String string2 = requireContext.getString(R.string.Email_log_in);
                    arrayList.add(new SocialBottomSheetDialogBean(R.drawable.ic_email_40, string2));
                    String string3 = requireContext.getString(R.string.Google_log_in);
                    arrayList.add(new SocialBottomSheetDialogBean(R.drawable.ic_bind_google, string3));
                    if (HuaweiLoginHelper.getInstance().isSupport(requireContext)) {
                        String string4 = requireContext.getString(R.string.Huawei_log_in);
                        arrayList.add(new SocialBottomSheetDialogBean(2131231670, string4));
                    }
                    Observable dialogChoices = JusDialogUtilsKt.showBottomSheetDialog(cyvaBexIdLoginNavFragment.requireContext(), -1, new SocialBottomSheetDialogAdapter(arrayList));
                    ObservableFilter mappedChoices = new ObservableFilter(dialogChoices, new FunctionAdapter(22, new VipCallbackFunction(18)));
                    new ObservableDoOnEach(mappedChoices, new FunctionAdapter(23, new CyvaBexIdLoginStep(cyvaBexIdLoginNavFragment, 13)), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION).compose(cyvaBexIdLoginNavFragment.bindUntilEvent(LifecycleEvent.DESTROY_VIEW)).subscribe();
                } else {
                    Observable just = Observable.just(Boolean.valueOf(passwordLoginEnabled));
                    // Since passwordLoginEnabled is true here, case 9 always receives TRUE and
                    // takes its forgot-password path.
                    just.flatMap(new FunctionAdapter(new CyvaBexIdLoginStep(cyvaBexIdLoginNavFragment, 9), 10)).subscribe();
                }
                return unit;
            case 2:
                View it3 = (View) obj;
                KProperty[] kPropertyArr3 = CyvaBexIdLoginNavFragment.$$delegatedProperties;
                KeyboardUtils.hideKeyboard(cyvaBexIdLoginNavFragment.getContext());
                // Same destination as choice 0 in case 13.
                cyvaBexIdLoginNavFragment.navigate(R.id.action_login_cyvabex_id_login_to_phone_login, null);
                return unit;
            case 4:
                Disposable disposable = (Disposable) obj;
                KProperty[] kPropertyArr5 = CyvaBexIdLoginNavFragment.$$delegatedProperties;
                // Locks the form while a login is in flight: the button shows loading and four
                // inputs are disabled. Case 6 undoes exactly these five changes, so edit both
                // together.
                cyvaBexIdLoginNavFragment.getBinding().plbLogin.startLoading();
                cyvaBexIdLoginNavFragment.getBinding().etCyvaBexId.setEnabled(false);
                cyvaBexIdLoginNavFragment.getBinding().tvToPhoneLogin.setEnabled(false);
                cyvaBexIdLoginNavFragment.getBinding().plbForgotPassword.setEnabled(false);
                cyvaBexIdLoginNavFragment.getBinding().tilPasswordContainer.setEnabled(false);
                return unit;
            case 5:
                Boolean it5 = (Boolean) obj;
                KProperty[] kPropertyArr6 = CyvaBexIdLoginNavFragment.$$delegatedProperties;
                // AutofillManager exists from API 26 (O), so older devices skip the commit;
                // committing ends the autofill session so the framework can offer to save the
                // entered credentials.
                if (SdkUtils.isSdkAtLeast(Build.VERSION_CODES.O)) {
                    Context requireContext2 = cyvaBexIdLoginNavFragment.requireContext();
                    AutofillManager autofillManager = NetworkUtils.getAutofillManager(requireContext2);
                    // getAutofillManager may return null, and then only loginWithTrackPath runs.
                    if (autofillManager != null) {
                        autofillManager.commit();
                    }
                }
                cyvaBexIdLoginNavFragment.loginWithTrackPath();
                return unit;
            case 6:
                Throwable it6 = (Throwable) obj;
                KProperty[] kPropertyArr7 = CyvaBexIdLoginNavFragment.$$delegatedProperties;
                // Runs for any error of the login chain; the Throwable itself is not read here.
                cyvaBexIdLoginNavFragment.getBinding().plbLogin.stopLoading();
                cyvaBexIdLoginNavFragment.getBinding().etCyvaBexId.setEnabled(true);
                cyvaBexIdLoginNavFragment.getBinding().tvToPhoneLogin.setEnabled(true);
                cyvaBexIdLoginNavFragment.getBinding().plbForgotPassword.setEnabled(true);
                cyvaBexIdLoginNavFragment.getBinding().tilPasswordContainer.setEnabled(true);
                return unit;
            case 7:
                Boolean it7 = (Boolean) obj;
                KProperty[] kPropertyArr8 = CyvaBexIdLoginNavFragment.$$delegatedProperties;
                // Identical to case 18: with password login enabled it opens the password screen
                // with arg_from = "login", otherwise it continues with loginWithTrackPath.
                if (FeatureFlags.passwordLoginEnabled) {
                    cyvaBexIdLoginNavFragment.navigate(R.id.action_login_cyvabex_id_login_to_password, BundleKt.bundleOf(new Pair("arg_from", "login")));
                } else {
                    cyvaBexIdLoginNavFragment.loginWithTrackPath();
                }
                return unit;
            case 8:
                Boolean it8 = (Boolean) obj;
                KProperty[] kPropertyArr9 = CyvaBexIdLoginNavFragment.$$delegatedProperties;
                cyvaBexIdLoginNavFragment.navigate(R.id.action_login_cyvabex_id_login_to_feedback, null);
                return unit;
            case 9:
                Boolean bool = (Boolean) obj;
                KProperty[] kPropertyArr10 = CyvaBexIdLoginNavFragment.$$delegatedProperties;
                // getClass() throws NullPointerException on a null item before booleanValue is
                // read, so a null never picks a path.
                bool.getClass();
                if (bool.booleanValue()) {
                    // TRUE path: the raw, untrimmed account text goes through case 10 (empty
                    // check) and then case 11 (reset-method sheet).
                    Analytics.logEvent("newForgotPassword_action", "type", "phone");
                    flatMap = ((Observable) Observable.just(String.valueOf(cyvaBexIdLoginNavFragment.getBinding().etCyvaBexId.getText()))).flatMap(new FunctionAdapter(new CyvaBexIdLoginStep(cyvaBexIdLoginNavFragment, 10), 11)).flatMap(new FunctionAdapter(new CyvaBexIdLoginStep(cyvaBexIdLoginNavFragment, 11), 12));
                } else {
                    // FALSE path: offers email, Google and optionally Huawei under the
                    // verified-social-account title; choices that pass VipCallbackFunction(17)
                    // reach case 12, and the returned Observable carries them on to the caller.
                    Context requireContext3 = cyvaBexIdLoginNavFragment.requireContext();
                    ArrayList arrayList2 = new ArrayList();
                    String string5 = requireContext3.getString(R.string.continue_with_format, requireContext3.getString(R.string.Email));
                    arrayList2.add(new SocialBottomSheetDialogBean(R.drawable.ic_email_40, string5));
                    String string6 = requireContext3.getString(R.string.continue_with_format, requireContext3.getString(R.string.Google));
                    arrayList2.add(new SocialBottomSheetDialogBean(R.drawable.ic_bind_google, string6));
                    if (HuaweiLoginHelper.getInstance().isSupport(requireContext3)) {
                        String string7 = requireContext3.getString(R.string.continue_with_format, requireContext3.getString(R.string.huawei_account));
                        arrayList2.add(new SocialBottomSheetDialogBean(2131231670, string7));
                    }
                    Observable dialogChoices2 = JusDialogUtilsKt.showBottomSheetDialog(cyvaBexIdLoginNavFragment.requireContext(), R.string.log_in_with_verified_social_account, new SocialBottomSheetDialogAdapter(arrayList2));
                    ObservableFilter mappedChoices2 = new ObservableFilter(dialogChoices2, new FunctionAdapter(20, new VipCallbackFunction(17)));
                    flatMap = new ObservableDoOnEach(mappedChoices2, new FunctionAdapter(21, new CyvaBexIdLoginStep(cyvaBexIdLoginNavFragment, 12)), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
                }
                return flatMap;
            case 10:
                String email = (String) obj;
                KProperty[] kPropertyArr11 = CyvaBexIdLoginNavFragment.$$delegatedProperties;
                // An empty string shows an error dialog asking the user to enter the ID, and the
                // chain continues with whatever VipCallbackFunction(20) makes of the dialog
                // result. Whitespace is not empty: "  " has length 2 and passes on.
                if (email.length() == 0) {
                    ConfirmDialogBuilder dialogBuilder = new ConfirmDialogBuilder(cyvaBexIdLoginNavFragment);
                    dialogBuilder.message = cyvaBexIdLoginNavFragment.getString(R.string.Enter_your_format, cyvaBexIdLoginNavFragment.getString(R.string.CyvaBex_ID));
                    dialogBuilder.positiveText = cyvaBexIdLoginNavFragment.getString(R.string.OK);
                    dialogBuilder.icon = TalkiePodsUtil.resolveAttribute(cyvaBexIdLoginNavFragment, R.attr.JTDialogErrorIcon);
                    flatMap = ((Observable) DialogBuilderKt.showDialog(dialogBuilder)).flatMap(new FunctionAdapter(new VipCallbackFunction(20), 13));
                } else {
                    // Non-empty text passes unchanged to case 11.
                    flatMap = Observable.just(email);
                }
                return flatMap;
            case 11:
                String email2 = (String) obj;
                KProperty[] kPropertyArr12 = CyvaBexIdLoginNavFragment.$$delegatedProperties;
                // firstOrError keeps only the first choice from the verification sheet and fails
                // with NoSuchElementException if the sheet completes without one.
                Observable verifyChoice = ProHelper.getInstance().showVerifyBottomSheetDialog(cyvaBexIdLoginNavFragment.getContext(), cyvaBexIdLoginNavFragment.getChildFragmentManager(), cyvaBexIdLoginNavFragment.getString(R.string.Choose_the_way_to_reset_password), FriendDialogs.getParentTypes()).firstOrError().toObservable().lift(DisposableHolder.INSTANCE);
                // LoginAction(fragment, account, 3) receives each chosen value together with the
                // account text checked by case 10.
                return new ObservableDoOnEach(verifyChoice, new FunctionAdapter(new LoginAction(cyvaBexIdLoginNavFragment, email2, 3), 0), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
            case 12:
                Integer num = (Integer) obj;
                KProperty[] kPropertyArr13 = CyvaBexIdLoginNavFragment.$$delegatedProperties;
                // Maps the social choice: 2 starts Huawei login, 1 starts Google login, and 0, any
                // other value or null opens the login choice.
                if (num == null || num.intValue() != 2) {
                    if (num == null || num.intValue() != 1) {
                        cyvaBexIdLoginNavFragment.openLoginChoice();
                    } else {
                        cyvaBexIdLoginNavFragment.loginWithThirdParty("google");
                    }
                } else {
                    cyvaBexIdLoginNavFragment.loginWithThirdParty("huawei");
                }
                return unit;
            case 13:
                Integer num2 = (Integer) obj;
                KProperty[] kPropertyArr14 = CyvaBexIdLoginNavFragment.$$delegatedProperties;
                // 0 navigates to phone login, 1 opens the login choice, 2 starts Google login, and
                // any other value, including 3 and null, starts Huawei login.
                if (num2 == null || num2.intValue() != 0) {
                    if (num2 == null || num2.intValue() != 1) {
                        if (num2 == null || num2.intValue() != 2) {
                            cyvaBexIdLoginNavFragment.loginWithThirdParty("huawei");
                        } else {
                            cyvaBexIdLoginNavFragment.loginWithThirdParty("google");
                        }
                    } else {
                        cyvaBexIdLoginNavFragment.openLoginChoice();
                    }
                } else {
                    cyvaBexIdLoginNavFragment.navigate(R.id.action_login_cyvabex_id_login_to_phone_login, null);
                }
                return unit;
            case 14:
                Throwable throwable = (Throwable) obj;
                KProperty[] kPropertyArr15 = CyvaBexIdLoginNavFragment.$$delegatedProperties;
                // Only JTException is expected here; any other Throwable makes this cast throw
                // ClassCastException.
                cyvaBexIdLoginNavFragment.showLoginError(((JTException) throwable).getCode());
                return unit;
            case 16:
                String platform = (String) obj;
                KProperty[] kPropertyArr17 = CyvaBexIdLoginNavFragment.$$delegatedProperties;
                // The hash test is only a fast pre-check and equals decides, so only exactly
                // "huawei" uses HuaweiLoginHelper; every other platform, including "google" or
                // "HUAWEI", gets an Observable from FragmentLoginTask(fragment, 2). A null
                // platform throws NullPointerException at hashCode.
                int hashCode = platform.hashCode();
                if (hashCode != -1206476313 || !platform.equals("huawei")) {
                    flatMap = Observable.create(new FragmentLoginTask(cyvaBexIdLoginNavFragment, 2));
                } else {
                    flatMap = HuaweiLoginHelper.getInstance().login(cyvaBexIdLoginNavFragment);
                }
                return flatMap;
            case 17:
                SocialAccountItem item = (SocialAccountItem) obj;
                KProperty[] kPropertyArr18 = CyvaBexIdLoginNavFragment.$$delegatedProperties;
                // Logs in the selected account through the "google" path; case 20 then runs as the
                // onNext consumer for each item.
                Observable accountLogin = SocialAccountLogin.login(cyvaBexIdLoginNavFragment.requireContext(), "google", item.account);
                return new ObservableDoOnEach(accountLogin, new FunctionAdapter(new CyvaBexIdLoginStep(cyvaBexIdLoginNavFragment, 20), 1), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
            case 18:
                Boolean it10 = (Boolean) obj;
                KProperty[] kPropertyArr19 = CyvaBexIdLoginNavFragment.$$delegatedProperties;
                if (FeatureFlags.passwordLoginEnabled) {
                    cyvaBexIdLoginNavFragment.navigate(R.id.action_login_cyvabex_id_login_to_password, BundleKt.bundleOf(new Pair("arg_from", "login")));
                } else {
                    cyvaBexIdLoginNavFragment.loginWithTrackPath();
                }
                return unit;
            case 19:
                Disposable disposable2 = (Disposable) obj;
                KProperty[] kPropertyArr20 = CyvaBexIdLoginNavFragment.$$delegatedProperties;
                // Same effect as the default branch: the Disposable is ignored and only the
                // loading state is shown.
                cyvaBexIdLoginNavFragment.setLoadingState();
                return unit;
            case 20:
                Boolean it11 = (Boolean) obj;
                KProperty[] kPropertyArr21 = CyvaBexIdLoginNavFragment.$$delegatedProperties;
                // The activity is fetched first, so a detached fragment throws before Analytics2
                // is flushed and before TurboLinkManager.loginUser runs.
                FragmentActivity requireActivity3 = cyvaBexIdLoginNavFragment.requireActivity();
                String trackPath3 = cyvaBexIdLoginNavFragment.getTrackFromPath();
                Analytics2.INSTANCE.flush();
                TurboLinkManager.INSTANCE.loginUser(requireActivity3);
                return unit;
            default:
                // Among ids 0 to 20, only 3 and 15 land here; the Disposable is not read and only
                // setLoadingState runs.
                Disposable disposable3 = (Disposable) obj;
                KProperty[] kPropertyArr22 = CyvaBexIdLoginNavFragment.$$delegatedProperties;
                cyvaBexIdLoginNavFragment.setLoadingState();
                return unit;
        }
    }
}
