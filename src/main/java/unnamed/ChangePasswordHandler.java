/*
 * Runs the callbacks of the change-password screen held in fragment, with caseIndex picking a
 * branch: 0 to 6, or the default for any other value. Case 6 checks the form and subscribes a
 * request chain that runs case 2 on subscribe, case 1 for each emitted item and case 0 on error.
 * The default branch starts the password-reset flow: case 3 picks a verification route and hands a
 * bottom-sheet pick to case 5, and case 4 navigates once the check passes. Each stage is a new
 * instance of this class with the matching index, and both chains stay bound to the fragment until
 * its view is destroyed.
 */
package unnamed;

import com.zenrimex.cyvabex.rx.lifecycle.LifecycleEvent;
import io.reactivex.disposables.Disposable;
import com.zenrimex.cyvabex.utils.ToastUtils;
import io.reactivex.Observable;
import io.reactivex.Single;
import kotlin.Unit;
import com.zenrimex.cyvabex.exception.JTException;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.autofill.AutofillManager;

import androidx.fragment.app.FragmentManager;

import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.ui.account.ChangePasswordNavFragment;
import com.zenrimex.cyvabex.ui.account.RxVerifyPhone;
import com.cyvabex.kids.android.R;

import java.util.ArrayList;
import java.util.Objects;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.internal.functions.Functions;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Action;
import androidx.core.os.BundleKt;
import io.reactivex.internal.operators.observable.ObservableFilter;
import io.reactivex.internal.operators.observable.ObservableDoOnLifecycle;
import io.reactivex.internal.operators.observable.ObservableCreate;

/**
 * Each instance holds only its two final fields, so an index fixes one callback. Every branch
 * returns Unit except cases 3 and 5, which return a Single.
 */
public final class ChangePasswordHandler implements Function1 {

    /**
     * Branch chosen in invoke. A value outside 0 to 6 runs the default branch, which receives a
     * View.
     */
    public final int caseIndex;
    /**
     * Fragment whose binding, strings, navigation and child fragment manager every branch works
     * on.
     */
    public final ChangePasswordNavFragment fragment;

    public ChangePasswordHandler(ChangePasswordNavFragment fragment, int caseIndex) {
        this.caseIndex = caseIndex;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object v) {
        int idx = this.caseIndex;
        // No-op callbacks that fill the unused onError, onComplete, onAfterTerminate and onDispose
        // slots of the Rx operators built by hand in case 6 and the default branch.
        Action compScheduler = Functions.EMPTY_ACTION;
        Consumer ioScheduler = Functions.emptyConsumer();

        Unit unitResult = Unit.INSTANCE;

        ChangePasswordNavFragment binding = this.fragment;

        switch (idx) {
            case 0: {
                Throwable throwable = (Throwable) v;
                ConfigSource2 rules = ChangePasswordNavFragment.passwordRules;

                // Error stage of the submit chain. It undoes case 2 by stopping the spinner and
                // re-enabling the button, the save button and both password fields, so the user
                // can retry once the dialog closes.
                binding.getBinding().changePasswordButton.stopLoading();

                binding.getBinding().changePasswordButton.setEnabled(true);
                binding.getBinding().saveButton.setEnabled(true);
                binding.getBinding().currentPasswordLayout.setEnabled(true);
                binding.getBinding().newPasswordLayout.setEnabled(true);

                throwable.getClass();
                // Every error is assumed to be an JTException. Any other type throws
                // ClassCastException here.
                JTException apiEx = (JTException) throwable;
                int code = apiEx.getCode();

                ConfirmDialogBuilder dialogsBuilder = new ConfirmDialogBuilder(binding);
                String failMsg = binding.getString(R.string.Failed_to_change_password);
                dialogsBuilder.title = failMsg;

                int contentRes;
                // The code is checked before the network. Code 9 always gives
                // Old_password_incorrect, even offline. Any other code gives
                // Service_temporarily_unavailable when the network is up and
                // Please_check_the_network_and_try_again when it is down.
                if (code == 9) {
                    contentRes = R.string.Old_password_incorrect;
                } else if (NetworkUtils.isNetworkAvailable()) {
                    contentRes = R.string.Service_temporarily_unavailable;
                } else {
                    contentRes = R.string.Please_check_the_network_and_try_again;
                }
                String contentStr = binding.getString(contentRes);
                dialogsBuilder.message = contentStr;

                String okStr = binding.getString(R.string.OK);
                dialogsBuilder.positiveText = okStr;

                // The dialog carries only the title, the message and an OK button.
                ErrorFactory2.showDialog(dialogsBuilder);
                return unitResult;
            }
            case 1: {
                Boolean param = (Boolean) v;
                ConfigSource2 rules = ChangePasswordNavFragment.passwordRules;
                // Success stage. On API 26 (O) and later it makes sure the username field holds
                // savedUsername, requests autofill on that field and commits the autofill session,
                // which lets the platform offer to save the new credentials.
                if (SdkUtils.isSdkAtLeast(Build.VERSION_CODES.O)) {
                    Object currText = binding.getBinding().usernameEditText.getText();
                    boolean isSame = Intrinsics.areEqual(currText, binding.savedUsername);
                    if (!isSame) {
                        // fillUsername runs only when the field's text differs from savedUsername,
                        // so a matching field is left as it is.
                        binding.fillUsername();
                    }
                    Context context = binding.requireContext();
                    Objects.requireNonNull(context);
                    AutofillManager autoMgr = NetworkUtils.getAutofillManager(context);
                    // If getAutofillManager returns null, the autofill steps are skipped, but the
                    // toast and navigation below still run.
                    if (autoMgr != null) {
                        if (autoMgr.isEnabled()) {
                            autoMgr.requestAutofill(binding.getBinding().usernameEditText);
                        }
                        autoMgr.commit();
                    }
                }
                // The inputs are not re-enabled on this path because navigateUp leaves the screen.
                ToastUtils.showSuccessToast(R.string.Change_password_successfully);
                binding.navigateUp();
                return unitResult;
            }
            case 2: {
                Disposable disposable = (Disposable) v;
                ConfigSource2 rules = ChangePasswordNavFragment.passwordRules;
                // Runs when the chain is subscribed, before the request source starts. It shows
                // loading and locks the form while the change is in flight. The Disposable
                // argument is not used.
                binding.getBinding().changePasswordButton.startLoading();
                binding.getBinding().changePasswordButton.setEnabled(false);
                binding.getBinding().saveButton.setEnabled(false);
                binding.getBinding().currentPasswordLayout.setEnabled(false);
                binding.getBinding().newPasswordLayout.setEnabled(false);
                return unitResult;
            }
            case 3: {
                Boolean someVal = (Boolean) v;
                ConfigSource2 rules = ChangePasswordNavFragment.passwordRules;
                someVal.getClass();
                ArrayList typeList = FriendDialogs.getParentTypes();
                // With more than one parent type, the user picks one in a bottom sheet. The first
                // result goes through ResultFunction 18 to a case-5 handler, and any error,
                // including firstOrError finding no item, becomes false.
                if (typeList.size() > 1) {
                    Single firstOrDefault = ProHelper.getInstance().showVerifyBottomSheetDialog(binding.getContext(), binding.getChildFragmentManager(),
                            binding.getString(R.string.Choose_the_way_to_reset_password), typeList)
                            .firstOrError();

                    final ChangePasswordHandler chosenType = new ChangePasswordHandler(binding, 5);
                    ResultFunction rxFunc = new ResultFunction(chosenType, 18);
                    Single stream = firstOrDefault.flatMap(rxFunc);
                    Boolean defaultStreamVal = Boolean.valueOf(false);
                    Single stream2 = stream.onErrorReturnItem(defaultStreamVal);

                    return stream2;
                } else {
                    // With one type, that entry is used directly; the list must not be empty,
                    // since get(0) is read unchecked. ParentAccount opens the parent-account
                    // request tagged parentAccountForgotPassword, and any other type opens the
                    // phone check with type 4. Errors on this path are not turned into false.
                    Object chosenVal = typeList.get(0);
                    if (chosenVal == ParentType.ParentAccount) {
                        return ProHelper.getInstance().requestParentAccount(binding.getChildFragmentManager(), "parentAccountForgotPassword").firstOrError();
                    } else {
                        FragmentManager childfs = binding.getChildFragmentManager();
                        Objects.requireNonNull(childfs);
                        return RxVerifyPhone.Companion.request(childfs, 4).firstOrError();
                    }
                }
            }
            case 4: {
                Boolean param = (Boolean) v;
                ConfigSource2 rules = ChangePasswordNavFragment.passwordRules;
                // Reached only after the verification check passes. Opens the set-password screen
                // with arg_from set to changePassword.
                binding.navigate(R.id.action_change_password_to_set_password,
                        BundleKt.bundleOf(new Pair("arg_from", "changePassword")));
                return unitResult;
            }
            case 5: {
                // Treats the picked Integer as a ParentType ordinal and compares it with
                // ParentAccount's ordinal.
                Integer intSelected = (Integer) v;
                ConfigSource2 rules = ChangePasswordNavFragment.passwordRules;
                intSelected.getClass();

                String currEmail = JTProfileManager.getInstance().getUeEmail();
                // A null email and an empty email both count as no email.
                boolean emailIsEmpty = (currEmail == null || currEmail.length() == 0);

                int chosenType = intSelected.intValue();
                ParentType parentAcctType = ParentType.ParentAccount;
                int acctOrdinal = parentAcctType.ordinal();

                // For the parent-account route, no email opens the request tagged
                // parentAccountAdd, and an existing email opens the one tagged
                // parentAccountForgotPassword.
                if (chosenType == acctOrdinal) {
                    if (emailIsEmpty) {
                        return ProHelper.getInstance().requestParentAccount(binding.getChildFragmentManager(), "parentAccountAdd").firstOrError();
                    }
                    return ProHelper.getInstance().requestParentAccount(binding.getChildFragmentManager(), "parentAccountForgotPassword").firstOrError();
                } else {
                    // The phone check gets type 4 (verify the parent phone) when an email exists and 1
                    // (bind a phone) when it is empty.
                    int emailFallback = 4;
                    if (emailIsEmpty) {
                        emailFallback = 1;
                    }

                    FragmentManager cfm = binding.getChildFragmentManager();
                    Objects.requireNonNull(cfm);
                    return RxVerifyPhone.Companion.request(cfm, emailFallback).firstOrError();
                }
            }
            case 6: {
                View bv = (View) v;
                // Submit click. The checks run in a fixed order, and only the first failing one
                // shows a toast, so the request starts only when every check passes. The flags are
                // read from the fragment, not worked out here.
                boolean passwordShown = binding.isPasswordVisible;
                if (!passwordShown) {
                    ConfigSource2 rule = ChangePasswordNavFragment.passwordRules;
                    // The length message gets 6 as its single format argument.
                    int minLen = 6;
                    Object lenRule = Integer.valueOf(minLen);
                    Object[] fmtArgs = new Object[1];
                    fmtArgs[0] = lenRule;
                    String errMsg = binding.getString(R.string.Eight_or_more_characters_format, fmtArgs);
                    errMsg.getClass();
                    ToastUtils.showErrorMessage(errMsg);
                }
                else {
                    // The next three checks read the fragment flags showConditionIcons,
                    // enableSubmit and enableValidation in that order, and they map to the
                    // uppercase, lowercase and number messages.
                    boolean combo = binding.showConditionIcons;
                    if (!combo) {
                        int rStr3 = R.string.At_least_one_uppercase_letter;
                        ToastUtils.show(rStr3);
                    }
                    else {
                        boolean lowerOk = binding.enableSubmit;
                        if (!lowerOk) {
                            int rStr2 = R.string.At_least_one_lowercase_letter;
                            ToastUtils.show(rStr2);
                        }
                        else {
                            boolean numberOk = binding.enableValidation;
                            if (!numberOk) {
                                int rStr1 = R.string.At_least_one_number;
                                ToastUtils.show(rStr1);
                            }
                            else {
                                // The new password must equal the confirm field, then differ from
                                // the current one. Example: current abc123X and new abc123X, with
                                // a matching confirm, gives Password_is_the_same.
                                String newPass = binding.getBinding().newPasswordEditText.getText().toString();
                                boolean vbSame = Intrinsics.areEqual(newPass, binding.getBinding().confirmPasswordEditText.getText().toString());
                                if (!vbSame) {
                                    int rStr = R.string.password_do_not_match;
                                    ToastUtils.show(rStr);
                                }
                                else {
                                    String oldPass = binding.getBinding().currentPasswordEditText.getText().toString();
                                    boolean inputsSame = Intrinsics.areEqual(oldPass, newPass);
                                    if (!inputsSame) {
                                        int resp = 5;
                                        // The request source is built from KeyValueParam with the
                                        // old and new passwords. The stages stacked on it send
                                        // errors to case 0, each item to case 1 and the
                                        // subscription to case 2.
                                        KeyValueParam paramBtn = new KeyValueParam(resp, oldPass, newPass);
                                        final Observable mapped = new ObservableCreate(paramBtn);
                                        ChangePasswordHandler showFailDialog = new ChangePasswordHandler(binding, 0);
                                        ConsumerWrapper stageError = new ConsumerWrapper(showFailDialog, 19);
                                        Observable errSide = mapped.doOnError(stageError);
                                        ChangePasswordHandler showChangedSuccess = new ChangePasswordHandler(binding, 1);
                                        ConsumerWrapper stageSuccess = new ConsumerWrapper(showChangedSuccess, 20);

                                        // The onError slot here is a no-op because the doOnError
                                        // above already sends failures to case 0.
                                        ObservableDoOnEach successSide = new ObservableDoOnEach(errSide, stageSuccess, ioScheduler, compScheduler, compScheduler);
                                        ChangePasswordHandler showProgress = new ChangePasswordHandler(binding, 2);
                                        ConsumerWrapper stageProgress = new ConsumerWrapper(showProgress, 21);
                                        // ObservableDoOnLifecycle calls case 2 with the Disposable
                                        // when the chain is subscribed. The no-op Action fills its
                                        // onDispose slot.
                                        ObservableDoOnLifecycle showChain = new ObservableDoOnLifecycle(successSide, stageProgress, compScheduler);

                                        // subscribe() takes no callbacks, so only the side-effect
                                        // stages above react to the outcome. bindUntilEvent ends
                                        // the chain at DESTROY_VIEW.
                                        showChain.lift(DisposableHolder.INSTANCE)
                                                .compose(binding.bindUntilEvent(LifecycleEvent.DESTROY_VIEW))
                                                .subscribe();
                                    }
                                    else {
                                        int rStr4 = R.string.Password_is_the_same;
                                        ToastUtils.show(rStr4);
                                    }
                                }
                            }
                        }
                    }
                }
                return unitResult;
            }
            default: {
                View someView = (View) v;
                ConfigSource2 rules = ChangePasswordNavFragment.passwordRules;
                // Starts from false and runs case 3 to pick a reset way. Only a passed check (true;
                // ResultMapper 20 hands the Boolean on) reaches case 4, which navigates to set the
                // password.
                Single justFalse = Single.just(Boolean.FALSE);
                ChangePasswordHandler chooseType = new ChangePasswordHandler(binding, 3);
                ResultFunction rxFlatMap = new ResultFunction(chooseType, 17);
                Single followNav = justFalse.flatMap(rxFlatMap);
                // ResultMapper 20 inside ConsumerWrapper 22 is the predicate that ObservableFilter
                // applies to the Boolean that case 3 produces.
                ResultMapper mapFalse = new ResultMapper(20);
                ConsumerWrapper notResult = new ConsumerWrapper(mapFalse, 22);
                ObservableFilter someObs = new ObservableFilter(followNav.toObservable(), notResult);
                ChangePasswordHandler navChange = new ChangePasswordHandler(binding, 4);
                ConsumerWrapper navWrapper = new ConsumerWrapper(navChange, 23);

                // doOnEach hands each item that passed the filter to case 4. Errors and completion
                // fall to the no-op slots.
                ObservableDoOnEach outSub = new ObservableDoOnEach(someObs, navWrapper, ioScheduler, compScheduler, compScheduler);
                // Bound to the view lifecycle, like the submit chain in case 6.
                outSub.compose(binding.bindUntilEvent(LifecycleEvent.DESTROY_VIEW))
                        .subscribe();
                return unitResult;
            }
        }
    }
}
