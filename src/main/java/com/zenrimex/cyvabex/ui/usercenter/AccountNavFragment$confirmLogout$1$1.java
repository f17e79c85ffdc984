package com.zenrimex.cyvabex.ui.usercenter;

import com.zenrimex.cyvabex.dialog.rx.ConfirmDialogButtonClickFunction;

import unnamed.ConfirmDialogFragment;
import unnamed.DefaultAction;
import unnamed.DefaultConsumer;
import unnamed.DialogLambda;
import unnamed.DispatchingFunction;
import unnamed.EventBusProvider;
import unnamed.FunctionAdapter;
import unnamed.LogoutEvent;
import unnamed.StaticLambda;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.internal.functions.Functions;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Action;
import io.reactivex.Observable;
import io.reactivex.internal.operators.observable.ObservableFilter;

/**
 * Confirm handler for logout. It pairs the dialog flow with the next LogoutEvent from the event
 * bus.
 */
public final class AccountNavFragment$confirmLogout$1$1 extends ConfirmDialogButtonClickFunction {
    @Override
    public final Observable apply(ConfirmDialogFragment dialog) {
        Observable events = EventBusProvider.INSTANCE.observe(LogoutEvent.class);
        FunctionAdapter eventHandler = new FunctionAdapter(new StaticLambda(4), 13);
        ObservableFilter eventStep = new ObservableFilter(events, eventHandler);

        Observable dialogSource = Observable.just(dialog);
        FunctionAdapter dialogHandler = new FunctionAdapter(new DialogLambda(dialog, 0), 14);
        Consumer defaultConsumer = Functions.emptyConsumer();
        Action defaultAction = Functions.EMPTY_ACTION;
        ObservableDoOnEach dialogStep = new ObservableDoOnEach(dialogSource, dialogHandler, defaultConsumer, defaultAction, defaultAction);
        FunctionAdapter followUpHandler = new FunctionAdapter(new StaticLambda(5), 15);
        ObservableDoOnEach dialogChain = new ObservableDoOnEach(dialogStep, followUpHandler, defaultConsumer, defaultAction, defaultAction);

        // Zip emits only after both the LogoutEvent stream and the dialog chain have produced a
        // value. If no logout event arrives, nothing is emitted.
        return Observable.zip(
                eventStep,
                dialogChain,
                new FunctionAdapter(new DispatchingFunction(0), 16));
    }
}
