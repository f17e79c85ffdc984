/*
 * Builds the reactive chain that runs when the missed-ID dialog's confirm button is pressed. apply
 * wraps the dialog in a one-item Observable, puts the dialog into its loading state, flat-maps
 * through a SignUpSetIdHandler bound to the set-ID fragment, maps the result, and replaces any
 * error with an empty string. Each value that gets through goes to a second handler on the same
 * fragment and is then mapped once more. That final Observable is what the dialog receives.
 */
package com.zenrimex.cyvabex.ui.signup;

import com.zenrimex.cyvabex.dialog.rx.ConfirmDialogButtonClickFunction;

import com.zenrimex.cyvabex.dialog.BasicConfirmDialogFragment;
import unnamed.ConsumerWrapper;
import unnamed.FunctionWrapper;
import unnamed.SignUpSetIdHandler;
import unnamed.Single2;
import unnamed.VipCallbackFunction;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.internal.functions.Functions;
import io.reactivex.Observable;

/**
 * Confirm-button action for the missed-ID dialog. The Observable it returns decides what the dialog
 * reports after the click.
 */
public final class CyvaBexIdMissedDialogOkFunction extends ConfirmDialogButtonClickFunction {

    /**
     * The set-ID fragment whose handlers make the request and receive its result.
     */
    public final CyvaBexIdSignUpSetIdNavFragment this$0;

    public CyvaBexIdMissedDialogOkFunction(
        CyvaBexIdSignUpSetIdNavFragment nav) {
        super();
        this.this$0 = nav;
    }

    @Override
    public final Observable apply(BasicConfirmDialogFragment dialog) {
        Observable flatMapResult;

        Observable dialogDestroy;

        dialogDestroy = Observable.just(dialog);

        // The dialog shows its loading state while new IDs are asked for.
        ObservableDoOnEach callbackSubscriber =
            new ObservableDoOnEach(dialogDestroy, d -> ((BasicConfirmDialogFragment) d).startLoading(), Functions.emptyConsumer(),
                Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);

        CyvaBexIdSignUpSetIdNavFragment setIdNavFragment = this.this$0;

        SignUpSetIdHandler flatMapHandler = new SignUpSetIdHandler(setIdNavFragment, 3);

        FunctionWrapper nextFlatMap = new FunctionWrapper(flatMapHandler, 21);

        flatMapResult = callbackSubscriber.flatMap(nextFlatMap);

        VipCallbackFunction onErrorHandler = new VipCallbackFunction(22);
        FunctionWrapper onErrorMap = new FunctionWrapper(onErrorHandler, 22);

        // onErrorReturnItem turns an error from the flat-map or the first map into a single
        // empty-string item followed by completion. The later handler and map then still run, and
        // the error never reaches the dialog.
        Observable mapOnErrorResult =
            flatMapResult.map(onErrorMap).onErrorReturnItem("");
        SignUpSetIdHandler setIdHandler = new SignUpSetIdHandler(setIdNavFragment, 4);
        ConsumerWrapper idConsumer = new ConsumerWrapper(setIdHandler, 16);
        // This step is a side effect only: the fragment handler sees each value before the last
        // map shapes what the dialog gets.
        Observable idCallbackSubscriber = new ObservableDoOnEach(mapOnErrorResult,
            idConsumer, Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
        VipCallbackFunction phoneHandler = new VipCallbackFunction(23);
        FunctionWrapper phoneNextFlatMap =
            new FunctionWrapper(phoneHandler, 23);

        Observable mapPhoneResult = idCallbackSubscriber.map(phoneNextFlatMap);
        return mapPhoneResult;
    }

}
