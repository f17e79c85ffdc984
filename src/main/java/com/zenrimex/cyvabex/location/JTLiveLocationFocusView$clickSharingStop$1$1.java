/*
 * Handles the confirm button for stopping location sharing. apply sends the "stop" status for the
 * focused user's uid and runs a focus-view callback as an onNext side effect for each response. It
 * then maps each result, filters it, and falls back to TRUE when nothing passes. The chain is
 * wrapped in a SubscribeChain carrying a callback for the confirm dialog, and it stays inert until
 * subscribed.
 */
package com.zenrimex.cyvabex.location;

import com.zenrimex.cyvabex.dialog.rx.ConfirmDialogButtonClickFunction;

import java.util.LinkedHashMap;

import unnamed.IndexedFunctionAdapter;
import unnamed.LiveLocationCallback2;
import unnamed.ObservableSourceOperator;
import unnamed.AccountApi;
import unnamed.FocusViewCallback;
import unnamed.ComputationScheduler;
import unnamed.DialogResultCallback;
import unnamed.EmptyCache;
import unnamed.ConfirmDialogFragment;
import unnamed.FunctionAdapter;
import unnamed.DialogBuilderKt;
import unnamed.SubscribeChain;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.internal.functions.Functions;
import io.reactivex.functions.Action;
import io.reactivex.Observable;

public final class JTLiveLocationFocusView$clickSharingStop$1$1 extends ConfirmDialogButtonClickFunction {
    public final JTLiveLocationFocusView focusView;

    public JTLiveLocationFocusView$clickSharingStop$1$1(JTLiveLocationFocusView focusView) {
        this.focusView = focusView;
    }

    @Override
    public final Observable apply(ConfirmDialogFragment confirmDialogFragment) {
        JTLiveLocationFocusView focusView = this.focusView;
        // The uid comes from the focused sharing's to-user, so the stop applies to the person
        // shown in the focus view at the moment of the click.
        Observable request = AccountApi.updateSharingStatus(focusView.focusSharing.getToUser().getUid(), "stop");
        LinkedHashMap cache = EmptyCache.entries;
        Action computationScheduler;
        // ObservableDoOnEach takes onNext, onError, onComplete and onAfterTerminate in that order.
        // Only onNext does work here; computationScheduler is set inline to the empty action so
        // that it can be reused below.
        Observable updateSharing = new ObservableDoOnEach(DialogBuilderKt.compose(request),
                new FunctionAdapter(new FocusViewCallback(focusView, 0), 20),
                Functions.emptyConsumer(), computationScheduler = Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
        ObservableSourceOperator controlLocationSharing = updateSharing.map(new IndexedFunctionAdapter(28, new LiveLocationCallback2(21)))
                .filter(new FunctionAdapter(new LiveLocationCallback2(26), 26))
                .defaultIfEmpty(Boolean.TRUE);

        DialogResultCallback resultCallback = new DialogResultCallback(confirmDialogFragment, 6);
        // The same empty action assigned above is passed on, so this wrapper adds no completion
        // work of its own.
        return new SubscribeChain(controlLocationSharing, new FunctionAdapter(resultCallback, 27), computationScheduler, 2);
    }
}
