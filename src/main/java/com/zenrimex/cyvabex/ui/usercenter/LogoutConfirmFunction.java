/*
 * Turns a logout confirmation into a single Boolean.TRUE that fires only after the logout has
 * completed on the event bus. Meanwhile the dialog shows loading and MtcDelegate.logout runs.
 */
package com.zenrimex.cyvabex.ui.usercenter;

import com.cyvabex.ui.MtcDelegate;
import com.zenrimex.cyvabex.dialog.BasicConfirmDialogFragment;
import com.zenrimex.cyvabex.dialog.rx.ConfirmDialogButtonClickFunction;
import com.zenrimex.cyvabex.event.JTConnectOutEvent;

import unnamed.EventBusProvider;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.internal.functions.Functions;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Action;
import io.reactivex.Observable;
import io.reactivex.internal.operators.observable.ObservableFilter;

/**
 * Confirm handler for logout. It pairs the dialog flow with the next logout event
 * (JTConnectOutEvent, which MtcDelegate.logouted posts) from the event bus.
 */
public final class LogoutConfirmFunction extends ConfirmDialogButtonClickFunction {
    @Override
    public final Observable apply(BasicConfirmDialogFragment dialog) {
        Observable<JTConnectOutEvent> events = EventBusProvider.INSTANCE.observe(JTConnectOutEvent.class);
        ObservableFilter<JTConnectOutEvent> eventStep = new ObservableFilter<>(events, event -> true);

        Observable<BasicConfirmDialogFragment> dialogSource = Observable.just(dialog);
        // Both doOnEach steps act on the single dialog item as it is subscribed: loading starts
        // first, then logout is called.
        Consumer<BasicConfirmDialogFragment> dialogHandler = shown -> shown.startLoading();
        Consumer<Throwable> defaultConsumer = Functions.emptyConsumer();
        Action defaultAction = Functions.EMPTY_ACTION;
        ObservableDoOnEach<BasicConfirmDialogFragment> dialogStep = new ObservableDoOnEach<>(dialogSource, dialogHandler, defaultConsumer, defaultAction, defaultAction);
        Consumer<BasicConfirmDialogFragment> followUpHandler = shown -> MtcDelegate.logout();
        ObservableDoOnEach<BasicConfirmDialogFragment> dialogChain = new ObservableDoOnEach<>(dialogStep, followUpHandler, defaultConsumer, defaultAction, defaultAction);

        // zip subscribes to eventStep first, so the bus is already being observed when logout runs
        // and an event posted during logout is not missed. dialogChain emits once, so zip emits
        // one TRUE for the first event and then completes.
        return Observable.zip(
                eventStep,
                dialogChain,
                (event, shown) -> Boolean.TRUE);
    }
}
