/*
 * Handles a confirm-dialog button for an incomplete Stripe payment: it opens FeedbackNavActivity
 * from the given purchase fragment and emits a single TRUE.
 */
package com.zenrimex.cyvabex.vip.ui.fragment;

import android.content.Context;
import android.content.Intent;

import com.zenrimex.cyvabex.dialog.rx.ConfirmDialogButtonClickFunction;
import com.zenrimex.cyvabex.ui.settings.FeedbackNavActivity;

import com.zenrimex.cyvabex.dialog.BasicConfirmDialogFragment;
import com.zenrimex.cyvabex.vip.JTVipPurchaseSupportFragment;
import io.reactivex.Observable;

public final class StripePaymentIncompleteFeedbackFunction extends ConfirmDialogButtonClickFunction {
    public final JTVipPurchaseSupportFragment fragment;

    public StripePaymentIncompleteFeedbackFunction(JTVipPurchaseSupportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Observable apply(BasicConfirmDialogFragment it) {
        // requireContext throws IllegalStateException if the fragment is not attached, so this
        // must run while the fragment still is.
        final Context context = fragment.requireContext();
        fragment.startActivity(new Intent(context, FeedbackNavActivity.class));
        return Observable.just(Boolean.TRUE);
    }
}
