package com.zenrimex.cyvabex.login;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.cyvabex.kids.android.R;
import com.cyvabex.ui.MtcDelegate;

import unnamed.AccountIds;
import unnamed.Analytics;
import unnamed.BasePhoneNumberFragment;
import unnamed.ConfirmDialogBuilder;
import unnamed.ConsumerWrapper;
import unnamed.DialogBuilderKt;
import io.reactivex.internal.operators.observable.ObservableDoOnLifecycle;
import io.reactivex.internal.operators.observable.ObservableDoFinally;
import unnamed.FunctionWrapper;
import com.zenrimex.cyvabex.rx.lifecycle.LifecycleEvent;
import unnamed.ParentPhoneLoginCallbacks;
import unnamed.StateHelper;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.Observable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.functions.Action;

/**
 * Parent phone entry in the forgot-password flow for the CyvaBex id passed in arguments.
 */
public final class VerifyParentPhoneLoginNavFragment extends BasePhoneNumberFragment {

    public static final int NO_FLAG = 0;
    public static final int parseId = 0;
    public String cyvaBexId;
    public String lastParentPhone = "";

    /**
     * expired selects the renew wording, otherwise the purchase wording. A dismissed dialog yields
     * FALSE, and so does an error.
     */
    public static final Observable showMembershipDialog(VerifyParentPhoneLoginNavFragment fragment, boolean expired) {
        String message;
        if (expired) {
            message = fragment.getString(R.string.membership_has_expired, fragment.getString(R.string.renew_clickable));
        } else {
            message = fragment.getString(R.string.title_not_a_Premium_member);
        }
        String confirmText;
        if (expired) {
            confirmText = fragment.getString(R.string.renew_clickable);
        } else {
            confirmText = fragment.getString(R.string.purchase_clickable);
        }
        ConfirmDialogBuilder builder = new ConfirmDialogBuilder(fragment);
        builder.message = message;
        builder.positiveText = confirmText;
        builder.negativeText = fragment.getString(R.string.Cancel);
        Observable dialog = DialogBuilderKt.withDefault(DialogBuilderKt.showConfirm(builder), Boolean.FALSE);
        Observable confirmed = dialog.flatMap(new FunctionWrapper(new ParentPhoneLoginCallbacks(fragment, 4), 5));
        return confirmed.onErrorResumeNext(Observable.just(Boolean.FALSE));
    }

    @Override
    public final String getTrackFrom() {
        return "verifyParentPhoneLogin";
    }

    /** An error with an OK button, tied to the given page (the code entry page). */
    public final void showErrorDialog(androidx.fragment.app.Fragment fragment, String message) {
        ConfirmDialogBuilder builder = new ConfirmDialogBuilder(fragment);
        builder.message = message;
        builder.positiveText = getString(R.string.OK);
        unnamed.ErrorFactory2.showDialog(builder);
    }

    @Override
    public final Toolbar getToolbar() {
        return getBinding().toolbar;
    }

    @Override
    public final String getTitleText() {
        return getString(R.string.parent_phone_number);
    }

    @Override
    public final String getHintText() {
        return "";
    }

    @Override
    public final void validateAndContinue() {
        Analytics.track("newPhone_action", "action", "ok", "type", "parentPhone", "from", "forgotPassword");
        super.validateAndContinue();
    }

    @Override
    public final String getClassName() {
        return "VerifyParentPhoneLoginNavFragment";
    }

    @Override
    public final void setupViews(View view, Bundle savedInstanceState) {
        super.setupViews(view, savedInstanceState);
        // Null when arg_cyvabex_id is absent; it is combined into the key in proceed.
        cyvaBexId = requireArguments().getString("arg_cyvabex_id");
    }

    @Override
    public final void proceed() {
        String parentPhone = AccountIds.buildKey(fullPhoneNumber, cyvaBexId);
        // The client is opened for the account by this parent phone (the kid logs in by it once
        // its code is checked), again only when the key differs from the last one this fragment
        // opened, so repeated Continue taps with the same number do not reopen it.
        if (!Intrinsics.areEqual(lastParentPhone, parentPhone)) {
            MtcDelegate.cliOpen(getContext(), "parentPhone", parentPhone);
            MtcDelegate.cliStart(getContext());
            lastParentPhone = parentPhone;
        }
        // 0 when an account goes by this parent phone, else the mismatch (ParentPhoneLoginCallbacks 5).
        Observable primary = StateHelper.createSecondary("parentPhone", parentPhone);
        Observable filtered = primary.doOnError(new FunctionWrapper(new ParentPhoneLoginCallbacks(this, 0), 28));
        // Errors end the stream empty, so the subscribe() below, which has no error handler,
        // receives none.
        Observable verified = filtered.flatMap(new FunctionWrapper(new ParentPhoneLoginCallbacks(this, 5), 8))
                .onErrorResumeNext(Observable.empty());
        ConsumerWrapper onStart = new ConsumerWrapper(3, new ParentPhoneLoginCallbacks(this, 6));
        Action emptyAction = Functions.EMPTY_ACTION;
        ObservableDoOnLifecycle withStart = new ObservableDoOnLifecycle(verified, onStart, emptyAction);
        ConsumerWrapper onNext = new ConsumerWrapper(4, new ParentPhoneLoginCallbacks(this, 7));
        ObservableDoOnLifecycle withNext = new ObservableDoOnLifecycle(withStart, onNext, emptyAction);
        // The chain is disposed when the view is destroyed; when it ends, the loading state that
        // onNext set is taken back.
        new ObservableDoFinally(withNext, () -> {
            getBinding().loadingView.hide();
            getBinding().nextButton.setEnabled(true);
        })
                .compose(bindUntilEvent(LifecycleEvent.DESTROY_VIEW))
                .subscribe();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Analytics.track("newPhone_page", "type", "parentPhone", "from", "forgotPassword");
    }
}
