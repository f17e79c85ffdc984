/*
 * A function for the email input screen with two branches: index 0 handles a failed email request
 * and any other index handles the submit click. The click branch validates the trimmed email and
 * refuses an unchanged address while the email is being changed. It then shows progress and starts
 * the request, either as a coroutine in the view lifecycle scope or, for input type 3, as an Rx
 * chain that includes a new handler with index 0. The error branch undoes the progress state so
 * the field can be edited and resubmitted.
 */
package unnamed;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.CoroutineStart;

import kotlinx.coroutines.BuildersKt;

import com.zenrimex.cyvabex.rx.lifecycle.LifecycleEvent;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;
import io.reactivex.Observable;
import android.util.Patterns;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.cyvabex.kids.android.R;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.internal.functions.Functions;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Action;
import kotlin.reflect.KProperty;
import kotlin.Unit;

public final class EmailLoginHandler implements Function1 {
    /**
     * Selects the branch in invoke: 0 takes a Throwable, and any other value takes the clicked
     * View.
     */
    public final int index;
    public final InputEmailSupportFragment fragment;

    public EmailLoginHandler(InputEmailSupportFragment inputEmailSupportFragment, int i) {
        this.index = i;
        this.fragment = inputEmailSupportFragment;
    }

    @Override
    public final Object invoke(Object p0) {
        ConfirmDialogBuilder builder;
        int i = this.index;
        Unit unit = Unit.INSTANCE;
        InputEmailSupportFragment inputEmailSupportFragment = this.fragment;
        switch (i) {
            case 0:
                Throwable error = (Throwable) p0;
                KProperty[] properties = InputEmailSupportFragment.delegatedProperties;
                // Progress is hidden and the input enabled again first, so either dialog below
                // appears over an editable field.
                inputEmailSupportFragment.getBinding().progressButton.hideProgress();
                inputEmailSupportFragment.getBinding().emailInput.setEnabled(true);
                error.getClass();
                // The error is cast to RequestException; code 57604 gets the not-linked message
                // and every other code gets the network failure message.
                if (((RequestException) error).code == 57604) {
                    builder = new ConfirmDialogBuilder(inputEmailSupportFragment);
                    builder.message = inputEmailSupportFragment.getString(R.string.Email_is_not_linked);
                    builder.confirmText = inputEmailSupportFragment.getString(R.string.OK);
                } else {
                    builder = new ConfirmDialogBuilder(inputEmailSupportFragment);
                    builder.message = inputEmailSupportFragment.getString(R.string.Network_failed_try_again_later);
                    builder.confirmText = inputEmailSupportFragment.getString(R.string.OK);
                }
                ErrorFactory2.show(builder);
                return unit;
            default:
                View it = (View) p0;
                KProperty[] properties2 = InputEmailSupportFragment.delegatedProperties;
                FragmentActivity activity = inputEmailSupportFragment.requireActivity();
                activity.getClass();
                // The keyboard is hidden before validation so it does not cover the inline error
                // or a dialog.
                AwaitHelper.hideKeyboard(activity);
                String string = StringExtensions.trim(String.valueOf(inputEmailSupportFragment.getBinding().emailInput.getText())).toString();
                // For a malformed address only the inline error view is made visible (0 is
                // View.VISIBLE), and no request starts.
                if (!Patterns.EMAIL_ADDRESS.matcher(string).matches()) {
                    inputEmailSupportFragment.getBinding().emailInput.clearFocus();
                    View errorView = inputEmailSupportFragment.getBinding().emailError;
                    errorView.getClass();
                    errorView.setVisibility(0);
                    return unit;
                }
                // While the email is being changed, an address equal to the profile's stored email
                // is refused with a dialog before any request.
                if (((Boolean) inputEmailSupportFragment.isChangingEmail.getValue()).booleanValue() && Intrinsics.areEqual(string, JTProfileManager.getInstance().getUeEmail())) {
                    ConfirmDialogBuilder builder2 = new ConfirmDialogBuilder(inputEmailSupportFragment);
                    builder2.message = inputEmailSupportFragment.getString(R.string.Same_email_text);
                    builder2.confirmText = inputEmailSupportFragment.getString(R.string.OK);
                    ErrorFactory2.show(builder2);
                    return unit;
                }
                // The input stays disabled until the error branch enables it again.
                inputEmailSupportFragment.getBinding().progressButton.showProgress();
                inputEmailSupportFragment.getBinding().emailInput.setEnabled(false);
                // Any input type except 3 starts the request as a coroutine in the view lifecycle
                // scope.
                if (inputEmailSupportFragment.getInputType() != 3) {
                    LifecycleOwner lifecycleOwner = inputEmailSupportFragment.getViewLifecycleOwner();
                    lifecycleOwner.getClass();
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(lifecycleOwner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ServiceStartTask(string, inputEmailSupportFragment, null, 7));
                    return unit;
                }
                // For type 3 the trimmed email flows through side-effect and mapping steps; each
                // ObservableDoOnEach gets its callback as onNext, with empty error and completion
                // handlers.
                Observable source = Observable.just(string);
                EmailSubmitCallback action1 = new EmailSubmitCallback(inputEmailSupportFragment, string, 1);
                ErrorConsumer consumer1 = new ErrorConsumer(action1, 23);
                Consumer emptyConsumer = Functions.emptyConsumer();
                Action emptyAction = Functions.EMPTY_ACTION;
                Observable observable1 = new ObservableDoOnEach(source, consumer1, emptyConsumer, emptyAction, emptyAction);
                ActionDispatcher biFunction = new ActionDispatcher(string, 17);
                Observable observable2 = observable1.map(new FunctionMapper(biFunction, 27));
                ResultMapper action = new ResultMapper(22);
                ErrorConsumer consumer2 = new ErrorConsumer(action, 24);
                Observable observable3 = new ObservableDoOnEach(observable2, consumer2, emptyConsumer, emptyAction, emptyAction);
                // A handler with index 0, the branch that takes a Throwable, is wrapped and passed
                // to flatMapObservable.
                EmailLoginHandler function1 = new EmailLoginHandler(inputEmailSupportFragment, 0);
                ObservableSourceOperator operator = observable3.flatMapObservable(new ErrorConsumer(function1, 25)).subscribeWith(DisposableHolder.DISPOSED);
                EmailSubmitCallback action2 = new EmailSubmitCallback(inputEmailSupportFragment, string, 0);
                ErrorConsumer consumer3 = new ErrorConsumer(action2, 26);
                // takeUntil ends the chain when the view lifecycle reaches DESTROY_VIEW.
                new ObservableDoOnEach(operator, consumer3, emptyConsumer, emptyAction, emptyAction).takeUntil(inputEmailSupportFragment.bindUntilEvent(LifecycleEvent.DESTROY_VIEW)).subscribeMy();
                return unit;
        }
    }
}
