/*
 * Handles the confirm button for starting location sharing. apply takes the fragment's
 * share-location dialog observable (argument false), chains it with flatMap into a callback bound
 * to the focus view, and attaches a callback tied to the confirm dialog that runs on subscription.
 * The observable is returned unsubscribed, so nothing runs until the caller subscribes.
 */
package com.zenrimex.cyvabex.location;

import com.zenrimex.cyvabex.dialog.rx.ConfirmDialogButtonClickFunction;

import unnamed.ShareHelper;
import unnamed.LiveLocationSupportFragment;
import unnamed.SubscribeChain;
import unnamed.FocusViewCallback;
import unnamed.CallbackFunction;
import unnamed.DialogResultCallback;
import unnamed.ConfirmDialogFragment;
import unnamed.FunctionAdapter;
import io.reactivex.Observable;
import io.reactivex.internal.operators.observable.ObservableDoOnLifecycle;
import io.reactivex.internal.functions.Functions;

public final class JTLiveLocationFocusView$clickSharingStart$1$1 extends ConfirmDialogButtonClickFunction {
    public final LiveLocationSupportFragment fragment;
    public final JTLiveLocationFocusView focusView;

    public JTLiveLocationFocusView$clickSharingStart$1$1(LiveLocationSupportFragment fragment, JTLiveLocationFocusView focusView) {
        this.fragment = fragment;
        this.focusView = focusView;
    }


    @Override
    public final Observable apply(ConfirmDialogFragment confirmDialogFragment) {
        ShareHelper shareHelper = LiveLocationSupportFragment.shareHelper;
        Observable alertCreate = fragment.createShareLocationDialog(false);
        FocusViewCallback permissionCallback = new FocusViewCallback(this.focusView, 2);
        // flatMap hands each dialog result to the focus-view callback, and the inner observable
        // that callback returns replaces the result downstream.
        Observable alertLocationPermission = alertCreate.flatMap(new CallbackFunction(permissionCallback, 1));

        DialogResultCallback resultCallback = new DialogResultCallback(confirmDialogFragment, 5);
        // ObservableDoOnLifecycle runs its second argument as the onSubscribe hook, so the dialog
        // callback fires as soon as someone subscribes. EMPTY_ACTION means disposal does nothing
        // extra.
        return new ObservableDoOnLifecycle(alertLocationPermission,
                new FunctionAdapter(resultCallback, 24),
                Functions.EMPTY_ACTION);
    }
}
