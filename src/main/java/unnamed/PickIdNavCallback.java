/*
 * Drives a screen for choosing an id through one Function1 whose id field picks which behavior
 * invoke runs, all acting on the same fragment. Case 9 builds the check of the typed text:
 * validation, an availability step, then updates to the hint, its color, the loading bar and the
 * action button. Case 0 submits the text. On success it hands a result to the host or navigates
 * up; on failure it re-enables input and shows an error dialog. Every other case is a small step
 * that these two chains wire in, each as a new instance with its own id.
 */
package unnamed;


import com.zenrimex.cyvabex.exception.JTException;
import com.zenrimex.cyvabex.rx.lifecycle.LifecycleEvent;



import kotlin.Unit;
import io.reactivex.Observable;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zenrimex.cyvabex.ui.account.PickCyvaBexIdNavFragment;
import com.cyvabex.kids.android.R;

import kotlin.jvm.functions.Function1;
import kotlin.Lazy;
import kotlin.LazyKt;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.internal.functions.Functions;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Action;
import kotlin.reflect.KProperty;
import com.zenrimex.cyvabex.rx.RxUtilsKt;
import com.zenrimex.cyvabex.utils.ToastUtils;
import com.zenrimex.cyvabex.ui.account.PickCyvaBexIdNavHostFragment;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.operators.observable.ObservableDoOnLifecycle;
import io.reactivex.internal.operators.observable.ObservableOnErrorNext;
import kotlin.text.StringsKt;

public final class PickIdNavCallback implements Function1 {
    /**
     * Selects the branch of invoke. Ids 0 to 13 have their own cases, and every other value falls
     * to the default, which only cancels toasts.
     */
    public final int id;
    public final PickCyvaBexIdNavFragment fragment;

    public PickIdNavCallback(PickCyvaBexIdNavFragment pickCyvaBexIdNavFragment, int id) {
        this.id = id;
        this.fragment = pickCyvaBexIdNavFragment;
    }

    /**
     * Returns Unit for the side-effect cases, the checked value or TRUE for 10 and 11, an
     * Observable for 9 and the dialog builder's result for 13. obj must have the type each case
     * casts it to.
     */
    @Override
    public final Object invoke(Object obj) {
        int id = this.id;
        Action emptyAction = Functions.EMPTY_ACTION;
        Consumer emptyConsumer = Functions.emptyConsumer();
        Unit unit = Unit.INSTANCE;
        PickCyvaBexIdNavFragment pickCyvaBexIdNavFragment = this.fragment;
        switch (id) {
            // Submit click. Input is disabled on subscription and re-enabled only on error; on
            // success it stays disabled while the screen is left.
            case 0: {
                View view = (View) obj;
                KProperty[] delegatedProperties = PickCyvaBexIdNavFragment.delegatedProperties;
                ToastUtils.cancel(pickCyvaBexIdNavFragment.getContext());
                String inputText = pickCyvaBexIdNavFragment.getInputText();
                // The text is read once here and the same string feeds both the chain and the
                // follow-up task, so edits made after the click do not change what is submitted.
                Observable source = Observable.just(inputText).compose(RxUtilsKt.ioTransformer());
                FlowStepFunction requestStep = new FlowStepFunction(15);
                Observable requested = source.flatMap(new FunctionAdapter(requestStep, 2));
                TaskInvoker2 taskInvoker = new TaskInvoker2(inputText, 29);
                FunctionAdapter taskConsumer = new FunctionAdapter(24, taskInvoker);
                // Each ObservableDoOnEach here acts only on onNext; its error, complete and
                // terminate slots get the empty consumer and action.
                ObservableDoOnEach afterTask = new ObservableDoOnEach(requested, taskConsumer, emptyConsumer, emptyAction, emptyAction);
                FlowStepFunction followStep = new FlowStepFunction(13);
                FunctionAdapter followConsumer = new FunctionAdapter(25, followStep);
                ObservableDoOnEach afterFollow = new ObservableDoOnEach(afterTask, followConsumer, emptyConsumer, emptyAction, emptyAction);
                // Case 2 runs after both side steps, so the screen is left only once they have
                // handled the emitted value.
                PickIdNavCallback onSuccess = new PickIdNavCallback(pickCyvaBexIdNavFragment, 2);
                FunctionAdapter successConsumer = new FunctionAdapter(26, onSuccess);
                Observable afterSuccess = new ObservableDoOnEach(afterFollow, successConsumer, emptyConsumer, emptyAction, emptyAction);
                PickIdNavCallback onFailure = new PickIdNavCallback(pickCyvaBexIdNavFragment, 3);
                Observable afterFailure = afterSuccess.doOnError(new FunctionAdapter(28, onFailure));
                PickIdNavCallback showErrorDialog = new PickIdNavCallback(pickCyvaBexIdNavFragment, 13);
                FunctionAdapter errorDialogFunction = new FunctionAdapter(showErrorDialog, 7);
                // A failure first re-enables input through case 3 and is then passed to case 13,
                // which builds the error dialog.
                Observable withErrorDialog = new ObservableOnErrorNext(afterFailure, errorDialogFunction, false);
                PickIdNavCallback onSubscribeCancel = new PickIdNavCallback(pickCyvaBexIdNavFragment, 14);
                FunctionAdapter cancelConsumer = new FunctionAdapter(22, onSubscribeCancel);
                // On subscription the default case cancels toasts, then case 1 disables input and
                // starts the button's loading state, all before any item arrives.
                ObservableDoOnLifecycle withCancel = new ObservableDoOnLifecycle(withErrorDialog, cancelConsumer, emptyAction);
                PickIdNavCallback onSubscribeLoading = new PickIdNavCallback(pickCyvaBexIdNavFragment, 1);
                FunctionAdapter loadingConsumer = new FunctionAdapter(23, onSubscribeLoading);
                // Subscribed here without callbacks, because every outcome is handled by the steps
                // above. Its lifetime is tied to the fragment through
                // bindUntilEvent(DESTROY_VIEW).
                new ObservableDoOnLifecycle(withCancel, loadingConsumer, emptyAction).compose(pickCyvaBexIdNavFragment.bindUntilEvent(LifecycleEvent.DESTROY_VIEW)).subscribe();
                return unit;
            }
            // Submit started: the text field is locked and the action button shows loading. The
            // Disposable only serves as the trigger.
            case 1: {
                Disposable disposable = (Disposable) obj;
                KProperty[] delegatedProperties = PickCyvaBexIdNavFragment.delegatedProperties;
                pickCyvaBexIdNavFragment.getBinding().idEditText.setEnabled(false);
                pickCyvaBexIdNavFragment.getBinding().actionButton.startLoading();
                return unit;
            }
            case 2: {
                Boolean result = (Boolean) obj;
                KProperty[] delegatedProperties = PickCyvaBexIdNavFragment.delegatedProperties;
                // The host is looked for two parent levels up. Only a PickCyvaBexIdNavHostFragment there
                // gets the result and a pop. Otherwise this fragment navigates back.
                Fragment requireParentFragment = pickCyvaBexIdNavFragment.requireParentFragment().requireParentFragment();
                PickCyvaBexIdNavHostFragment hostFragment;
                if (requireParentFragment instanceof PickCyvaBexIdNavHostFragment) {
                    hostFragment = (PickCyvaBexIdNavHostFragment) requireParentFragment;
                } else {
                    hostFragment = null;
                }
                if (hostFragment != null) {
                    hostFragment.setFragmentResult(-1, null);
                    hostFragment.pop();
                } else {
                    pickCyvaBexIdNavFragment.navigateUp();
                }
                return unit;
            }
            // Undoes case 1 after a failed submit so the user can edit and retry. The error itself
            // continues on to the dialog step.
            case 3: {
                Throwable throwable = (Throwable) obj;
                KProperty[] delegatedProperties = PickCyvaBexIdNavFragment.delegatedProperties;
                pickCyvaBexIdNavFragment.getBinding().idEditText.setEnabled(true);
                pickCyvaBexIdNavFragment.getBinding().actionButton.stopLoading();
                return unit;
            }
            // Clears any hint left from the previous check before the new text is validated.
            case 4: {
                String str = (String) obj;
                KProperty[] delegatedProperties = PickCyvaBexIdNavFragment.delegatedProperties;
                pickCyvaBexIdNavFragment.getBinding().hintText.setText(null);
                return unit;
            }
            // Hint for a failed check. Blank input shows nothing. Otherwise the error's own
            // message is shown, and only a null or blank message falls back to message code 6 for
            // the current text. Example: a validation failure from case 10 carries the validator's
            // message, which is shown as is.
            case 5: {
                Throwable throwable = (Throwable) obj;
                KProperty[] delegatedProperties = PickCyvaBexIdNavFragment.delegatedProperties;
                TextView textView = pickCyvaBexIdNavFragment.getBinding().hintText;
                String text;
                if (StringsKt.isBlank(pickCyvaBexIdNavFragment.getInputText())) {
                    text = "";
                } else {
                    String message = throwable.getMessage();
                    if (message != null && !StringsKt.isBlank(message)) {
                        text = throwable.getMessage();
                    } else {
                        ErrorMessages errorMessages = (ErrorMessages) pickCyvaBexIdNavFragment.idValidator.getValue();
                        Context context = pickCyvaBexIdNavFragment.requireContext();
                        String inputText = pickCyvaBexIdNavFragment.getInputText();
                        errorMessages.getClass();
                        text = ErrorMessages.getMessage(context, 6, inputText);
                    }
                }
                textView.setText(text);
                return unit;
            }
            // Colors the hint. True uses the theme's textColorSecondary and false uses the
            // conditionFailTextColor attribute; errors reach here already turned into FALSE.
            case 6: {
                Boolean bool = (Boolean) obj;
                KProperty[] delegatedProperties = PickCyvaBexIdNavFragment.delegatedProperties;
                pickCyvaBexIdNavFragment.getBinding().hintText.setTextColor(TalkiePodsUtil.getAttrColor(pickCyvaBexIdNavFragment,
                        bool.booleanValue() ? android.R.attr.textColorSecondary : R.attr.conditionFailTextColor));
                return unit;
            }
            // End of a check: hides the loading bar and enables the action button only when the
            // result is true.
            case 7: {
                Boolean bool = (Boolean) obj;
                KProperty[] delegatedProperties = PickCyvaBexIdNavFragment.delegatedProperties;
                bool.getClass();
                boolean booleanValue = bool;
                View checkingIndicator = pickCyvaBexIdNavFragment.getBinding().loadingBar;
                checkingIndicator.getClass();
                checkingIndicator.setVisibility(View.GONE);
                pickCyvaBexIdNavFragment.getBinding().actionButton.setEnabled(booleanValue);
                return unit;
            }
            // Start of a check, run on subscription: shows the loading bar and disables the action
            // button until case 7 sets it again.
            case 8: {
                Disposable disposable = (Disposable) obj;
                KProperty[] delegatedProperties = PickCyvaBexIdNavFragment.delegatedProperties;
                View checkingIndicator = pickCyvaBexIdNavFragment.getBinding().loadingBar;
                checkingIndicator.getClass();
                checkingIndicator.setVisibility(View.VISIBLE);
                pickCyvaBexIdNavFragment.getBinding().actionButton.setEnabled(false);
                return unit;
            }
            // Builds the availability check but does not subscribe to it; the caller does. The
            // emitted CharSequence is only null-checked, and the text is read again from the
            // fragment.
            case 9: {
                CharSequence charSequence = (CharSequence) obj;
                KProperty[] delegatedProperties = PickCyvaBexIdNavFragment.delegatedProperties;
                charSequence.getClass();
                Observable source = Observable.just(pickCyvaBexIdNavFragment.getInputText());
                PickIdNavCallback clearHint = new PickIdNavCallback(pickCyvaBexIdNavFragment, 4);
                FunctionAdapter clearHintConsumer = new FunctionAdapter(clearHint, 3);
                Observable cleared = new ObservableDoOnEach(source, clearHintConsumer, emptyConsumer, emptyAction, emptyAction);
                PickIdNavCallback validate = new PickIdNavCallback(pickCyvaBexIdNavFragment, 10);
                // Invalid text makes case 10 throw, which skips the availability step and cases 11
                // and 12 and goes straight to case 5.
                Observable validated = cleared.map(new FunctionAdapter(validate, 3));
                FlowStepFunction availabilityStep = new FlowStepFunction(14);
                Observable checked = validated.flatMap(new FunctionAdapter(availabilityStep, 4));
                PickIdNavCallback toAvailable = new PickIdNavCallback(pickCyvaBexIdNavFragment, 11);
                Observable available = checked.map(new FunctionAdapter(toAvailable, 5));
                PickIdNavCallback showAvailable = new PickIdNavCallback(pickCyvaBexIdNavFragment, 12);
                FunctionAdapter showAvailableConsumer = new FunctionAdapter(showAvailable, 4);
                Observable shown = new ObservableDoOnEach(available, showAvailableConsumer, emptyConsumer, emptyAction, emptyAction);
                PickIdNavCallback showError = new PickIdNavCallback(pickCyvaBexIdNavFragment, 5);
                // Errors are turned into FALSE, so the steps below see a Boolean instead of an
                // error. Trace: a non-zero validator code gives JTException -119, case 5 shows its
                // message, FALSE follows, the hint turns to the fail color in case 6 and the
                // button is disabled in case 7.
                Observable checkResult = shown.doOnError(new FunctionAdapter(29, showError)).onErrorReturnItem(Boolean.FALSE);
                PickIdNavCallback colorHint = new PickIdNavCallback(pickCyvaBexIdNavFragment, 6);
                FunctionAdapter colorHintConsumer = new FunctionAdapter(colorHint, 0);
                ObservableDoOnEach colored = new ObservableDoOnEach(checkResult, colorHintConsumer, emptyConsumer, emptyAction, emptyAction);
                PickIdNavCallback finishCheck = new PickIdNavCallback(pickCyvaBexIdNavFragment, 7);
                FunctionAdapter finishCheckConsumer = new FunctionAdapter(finishCheck, 1);
                ObservableDoOnEach finished = new ObservableDoOnEach(colored, finishCheckConsumer, emptyConsumer, emptyAction, emptyAction);
                PickIdNavCallback startCheck = new PickIdNavCallback(pickCyvaBexIdNavFragment, 8);
                FunctionAdapter startCheckConsumer = new FunctionAdapter(startCheck, 2);
                // Case 8 wraps the whole chain, so it runs on subscription, before any item
                // reaches cases 6 and 7.
                return new ObservableDoOnLifecycle(finished, startCheckConsumer, emptyAction);
            }
            // Passes valid text through unchanged to the availability step. Example: code 0
            // returns the text as is, while a non-zero code such as 3 gives JTException -119 with
            // ErrorMessages.getMessage(context, 3, text) as its message.
            case 10: {
                String validText = (String) obj;
                KProperty[] delegatedProperties = PickCyvaBexIdNavFragment.delegatedProperties;
                validText.getClass();
                Lazy idValidator = pickCyvaBexIdNavFragment.idValidator;
                int errorCode = ((ErrorMessages) idValidator.getValue()).validate(validText, true);
                // An error code of 0 means the text is valid. Any other code becomes an
                // JTException -119 carrying the validator's message.
                if (errorCode == 0) {
                    return validText;
                }
                ErrorMessages errorMessages = (ErrorMessages) idValidator.getValue();
                Context context = pickCyvaBexIdNavFragment.requireContext();
                errorMessages.getClass();
                String message = ErrorMessages.getMessage(context, errorCode, validText);
                // Exceptions.propagate throws it unchecked, so map() turns it into an onError.
                throw Exceptions.propagate(new JTException(-119, message));
            }
            // Turns the availability step's Integer into TRUE. The failure message uses code 1 and
            // reads the text from the fragment, not from the value that was checked.
            case 11: {
                Integer num = (Integer) obj;
                KProperty[] delegatedProperties = PickCyvaBexIdNavFragment.delegatedProperties;
                num.getClass();
                // An availability result of 0 becomes an JTException -120. Any other value counts
                // as available.
                if (num.intValue() != 0) {
                    return Boolean.TRUE;
                }
                ErrorMessages errorMessages = (ErrorMessages) pickCyvaBexIdNavFragment.idValidator.getValue();
                Context context = pickCyvaBexIdNavFragment.requireContext();
                String inputText = pickCyvaBexIdNavFragment.getInputText();
                errorMessages.getClass();
                String message = ErrorMessages.getMessage(context, 1, inputText);
                throw Exceptions.propagate(new JTException(-120, message));
            }
            // Reached only with TRUE from case 11, so the value is not read and the available-name
            // string is always shown.
            case 12: {
                Boolean bool = (Boolean) obj;
                KProperty[] delegatedProperties = PickCyvaBexIdNavFragment.delegatedProperties;
                pickCyvaBexIdNavFragment.getBinding().hintText.setText(pickCyvaBexIdNavFragment.getString(R.string.Username_available));
                return unit;
            }
            // Error dialog for a failed submit. Offline, it shows the check-the-network message.
            // Online, it shows the service-unavailable message with the code appended by
            // StringUtils2.concat; for example, code -120 gives that message followed by "
            // (code:-120)". The builder's show() result is returned to the error step in case 0.
            case 13: {
                Throwable throwable = (Throwable) obj;
                KProperty[] delegatedProperties = PickCyvaBexIdNavFragment.delegatedProperties;
                throwable.getClass();
                // The error is assumed to be an JTException. Any other type fails the cast.
                int code = ((JTException) throwable).getCode();
                String string;
                if (!NetworkUtil.isConnected()) {
                    string = pickCyvaBexIdNavFragment.getString(R.string.Please_check_the_network_and_try_again);
                } else {
                    string = StringUtils2.concat(pickCyvaBexIdNavFragment.getString(R.string.Service_temporarily_unavailable), " (code:", code, ")");
                }
                string.getClass();
                ConfirmDialogBuilder confirmDialogBuilder = new ConfirmDialogBuilder(pickCyvaBexIdNavFragment);
                confirmDialogBuilder.message = string;
                confirmDialogBuilder.positiveText = pickCyvaBexIdNavFragment.getString(R.string.OK);
                return DialogBuilderKt.show(confirmDialogBuilder);
            }
            // Used as id 14 in case 0 and for any unlisted id. It cancels toasts when the submit
            // chain is subscribed.
            default: {
                Disposable disposable = (Disposable) obj;
                KProperty[] delegatedProperties = PickCyvaBexIdNavFragment.delegatedProperties;
                ToastUtils.cancel(pickCyvaBexIdNavFragment.getContext());
                return unit;
            }
        }
    }
}
