/*
 * One Function1 class whose kind picks a step of a parent-phone login flow, with every step acting
 * on the same fragment. Kinds 0, 3, 6 and 7 only cause effects and return Unit. The other kinds
 * return streams that later steps chain onto, and kind 2 builds a kind 3 instance for its own
 * stream. The steps read the fragment's full phone number and ID, so the ID must be set before
 * kind 1 or the default step runs.
 */
package unnamed;



import com.zenrimex.cyvabex.vip.JTRxVipPurchase;
import com.zenrimex.cyvabex.exception.JTException;
import com.zenrimex.cyvabex.dialog.BasicConfirmDialogFragment;
import com.zenrimex.cyvabex.login.VerifyParentPhoneLoginNavFragment;
import com.zenrimex.cyvabex.login.VerifyParentPhoneSendCodeFunction;
import com.cyvabex.kids.android.R;

import java.util.LinkedHashMap;

import com.zenrimex.cyvabex.rx.RxMtcDelegate;
import com.zenrimex.cyvabex.utils.KeyboardUtils;
import kotlin.Unit;
import kotlin.text.StringsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.internal.functions.Functions;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

public final class ParentPhoneLoginCallbacks implements Function1 {

    // selects which step of the parent phone login flow this callback runs
    public final int kind;

    /**
     * Every kind reads from or updates this fragment, so each callback instance serves exactly one
     * fragment.
     */
    public final VerifyParentPhoneLoginNavFragment fragment;

    @Override
    public final Object invoke(Object obj) {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        VerifyParentPhoneLoginNavFragment fragment = this.fragment;
        switch (kind) {
            case 0: {
                // Error handler. Offline, it shows a network hint. Otherwise it shows the service
                // message with the JTException code appended, e.g. "(code:503)".
                Throwable error = (Throwable) obj;
                int stable = VerifyParentPhoneLoginNavFragment.NO_FLAG;
                if (!NetworkUtil.isConnected()) {
                    String string = fragment.getString(R.string.Please_check_the_network_and_try_again);
                    string.getClass();
                    fragment.showErrorDialog(fragment, string);
                    break;
                } else {
                    String message = fragment.getString(R.string.Service_temporarily_unavailable);
                    error.getClass();
                    // When the device is online, the error must be a JTException, and its reason
                    // fills the code part of the message.
                    fragment.showErrorDialog(fragment, StringUtils2.concat(message, " (code:", ((JTException) error).getReason(), ")"));
                    break;
                }
            }
            case 1: {
                Boolean confirmed = (Boolean) obj;
                int stable = VerifyParentPhoneLoginNavFragment.NO_FLAG;
                // The confirmation value is only null-checked, so true and false both build the
                // request.
                confirmed.getClass();
                String cyvaBexId = fragment.cyvaBexId;
                // cyvaBexId must be set before this step runs. A null value throws instead of
                // sending an empty username.
                if (cyvaBexId == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("cyvaBexId");
                    throw null;
                }
                KeyValueParam keyValueParam = new KeyValueParam(1, "username", cyvaBexId);
                // The username pair, built as KeyValueParam kind 1, drives the emissions of the
                // new stream.
                return Observable.create(keyValueParam);
            }
            case 2: {
                Boolean confirmed = (Boolean) obj;
                int stable = VerifyParentPhoneLoginNavFragment.NO_FLAG;
                confirmed.getClass();
                // The client, opened for the account by the parent's phone, logs in; each emission
                // of the log-in runs kind 3 on the same fragment.
                Observable stream = RxMtcDelegate.login(fragment.requireContext());
                ParentPhoneLoginCallbacks onNext = new ParentPhoneLoginCallbacks(fragment, 3);
                FunctionAdapter consumer = new FunctionAdapter(2, onNext);
                // Only onNext is hooked here. The empty error, completion and after-terminate
                // handlers leave those events untouched.
                return new ObservableDoOnEach(stream, consumer, Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
            }
            case 3: {
                Boolean confirmed = (Boolean) obj;
                int stable = VerifyParentPhoneLoginNavFragment.NO_FLAG;
                androidx.fragment.app.FragmentActivity requireActivity = fragment.requireActivity();
                requireActivity.getClass();
                // Analytics are flushed before the login call receives the activity.
                // requireActivity throws if the fragment is detached.
                Analytics2.INSTANCE.flush();
                TurboLinkManager.INSTANCE.loginUser(requireActivity);
                break;
            }
            case 4: {
                Boolean confirmed = (Boolean) obj;
                int stable = VerifyParentPhoneLoginNavFragment.NO_FLAG;
                confirmed.getClass();
                // Only a true confirmation opens the purchase flow. A false one completes the step
                // with a single false value.
                if (confirmed.booleanValue()) {
                    String source = BundleFactory.create("parentPhone", "login");
                    return new JTRxVipPurchase(fragment).launchPurchaseFlow(source).map(new FunctionAdapter(new ResultFilter(5), 7));
                }
                return Observable.just(Boolean.FALSE);
            }
            case 5: {
                Integer result = (Integer) obj;
                int stable = VerifyParentPhoneLoginNavFragment.NO_FLAG;
                result.getClass();
                // Any nonzero result shows a mismatch dialog whose result is mapped to true. A
                // zero result records the page view and opens the code verification dialog for the
                // display number.
                if (result.intValue() != 0) {
                    ConfirmDialogBuilder confirmDialogBuilder = new ConfirmDialogBuilder(fragment);
                    confirmDialogBuilder.message = fragment.getString(R.string.mismatch_parent_phone, fragment.getString(R.string.CyvaBex_ID));
                    confirmDialogBuilder.positiveText = fragment.getString(R.string.OK);
                    return DialogBuilderKt.show(confirmDialogBuilder).map(Functions.justFunction(Boolean.TRUE));
                }
                Analytics.track("newPhoneConfirm_page", "type", "parentPhone", "from", "forgotPassword");
                return fragment.createVerifyDialog(fragment.getDisplayNumber(), new VerifyParentPhoneSendCodeFunction(fragment), new ParentPhoneSendCodeCallback(fragment, 2), new ObjectProvider(19));
            }
            case 6: {
                // Receives the subscription's Disposable, ignores it, and hides the soft keyboard.
                Disposable event = (Disposable) obj;
                int stable = VerifyParentPhoneLoginNavFragment.NO_FLAG;
                KeyboardUtils.hideKeyboard(fragment.getContext());
                break;
            }
            case 7: {
                Disposable event = (Disposable) obj;
                int stable = VerifyParentPhoneLoginNavFragment.NO_FLAG;
                // On subscription, the next button is disabled and the loading view is shown, so
                // the button cannot start the step again while it runs.
                fragment.getBinding().nextButton.setEnabled(false);
                fragment.getBinding().loadingView.show();
                break;
            }
            default: {
                BasicConfirmDialogFragment confirmDialogFragment = (BasicConfirmDialogFragment) obj;
                confirmDialogFragment.getClass();
                // A full number that starts with +86 skips the update and emits true at once.
                if (StringsKt.startsWith(fragment.fullPhoneNumber, "+86", false)) {
                    return Observable.just(Boolean.TRUE);
                }
                confirmDialogFragment.stopLoading();
                // The dialog's loading state ends, and the dialog can no longer be cancelled while
                // the update request runs.
                confirmDialogFragment.setCancelable(false);
                String host = AuthFlows.loginKey;
                // A null login key throws NullPointerException here, before any request is made.
                host.getClass();
                String phoneNumber = fragment.fullPhoneNumber;
                String cyvaBexId = fragment.cyvaBexId;
                if (cyvaBexId != null) {
                    Observable request = AccountApi.updateMembershipCyvabexId(host, phoneNumber, cyvaBexId);
                    LinkedHashMap entries = EmptyCache.ENTRIES;
                    // Schedulers are applied to the update request, and its result then passes
                    // through MappingOperator kind 10 on the fragment.
                    Observable scheduled = DialogBuilderKt.applySchedulers(request);
                    return new ChainedSingle(scheduled, new MappingOperator(fragment, 10), 1);
                }
                Intrinsics.throwUninitializedPropertyAccessException("cyvaBexId");
                throw null;
            }
        }
        // Kinds 0, 3, 6 and 7 fall through to here and return Unit.
        return unit;
    }

    public ParentPhoneLoginCallbacks(VerifyParentPhoneLoginNavFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }
}
