/*
 * A Function0 whose type picks the job: types 0 to 3 each read one string from the help fragment's
 * arguments, and any other type submits the feedback form. The submit path stops unless no
 * submission is running, a help option is chosen and the trimmed email matches Android's email
 * pattern, showing a message for the missing option or bad email. A valid form marks the fragment
 * as submitting, builds a FeedbackRequest from the fragment's stored values and the trimmed
 * inputs, and runs the send on the IO scheduler. The Boolean result is handed to
 * SubmitResultHandler on the main thread until the view is destroyed.
 */
package unnamed;

import com.zenrimex.cyvabex.rx.lifecycle.LifecycleEvent;
import kotlin.Unit;
import android.text.Editable;
import android.util.Patterns;

import com.cyvabex.kids.android.R;
import kotlin.jvm.functions.Function0;
import io.reactivex.Observable;
import kotlin.text.StringsKt;

public final class FeedbackEmailValidator implements Function0 {
    /**
     * 0 reads arg_platform, 1 arg_product_id, 2 arg_order_id, 3 arg_token; every other value runs
     * the submit branch.
     */
    public final int type;
    public final HelpFragment _fragment;

    public FeedbackEmailValidator(HelpFragment fragment, int type) {
        this.type = type;
        this._fragment = fragment;
    }

    @Override
    public final Object invoke() {
        // Returned by types 0 to 3 when the argument is absent, so those types never yield null.
        String fallback = "";
        final HelpFragment fragment2 = this._fragment;
        switch (type) {
            case 0: {
                String string = fragment2.requireArguments().getString("arg_platform");
                return string != null ? string : fallback;
            }
            case 1: {
                String string = fragment2.requireArguments().getString("arg_product_id");
                return string != null ? string : fallback;
            }
            case 2: {
                String string = fragment2.requireArguments().getString("arg_order_id");
                return string != null ? string : fallback;
            }
            case 3: {
                String string = fragment2.requireArguments().getString("arg_token");
                return string != null ? string : fallback;
            }
            default:
                // While a submission is in flight, this call does nothing and returns Unit, so a
                // second tap cannot send a duplicate request.
                if (!fragment2.submitting) {
                    Integer value = fragment2.selectedOption;
                    // No option chosen: only the prompt is shown, and the email is not checked
                    // yet.
                    if (value == null) {
                        String str = fragment2.getString(R.string.Please_select_help_option);
                        fragment2.showMessage(str);
                    } else {
                        Editable emailText = fragment2.getBinding().emailInput.getText();
                        String emailRaw;
                        String email;
                        if (emailText != null && (emailRaw = emailText.toString()) != null) {
                            email = StringsKt.trim(emailRaw).toString();
                        } else {
                            email = null;
                        }
                        // Null, empty or malformed email such as "user@" goes to the else branch,
                        // which focuses the field and shows an error.
                        if (email != null && email.length() != 0 && Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                            // Set before the request chain is built so the guard above already
                            // blocks re-entry while the request runs.
                            fragment2.setSubmitting(true);

                            String value2 = (String) fragment2.platform.getValue();
                            String value3 = (String) fragment2.productId.getValue();
                            String value4 = (String) fragment2.orderId.getValue();
                            String value5 = (String) fragment2.token.getValue();
                            // Unboxing is safe here because the null case was handled above.
                            int option = value;
                            // Optional fields are trimmed and sent as null when blank.
                            Editable contentText = fragment2.getBinding().contentInput.getText();
                            String contentRaw;
                            String content;
                            // Each optional field is trimmed and becomes null when blank; for
                            // example "   " trims to "" and is sent as null.
                            if (contentText == null || (contentRaw = contentText.toString()) == null
                                    || (content = StringsKt.trim(contentRaw).toString()) == null
                                    || content.length() <= 0) {
                                content = null;
                            }
                            Editable nameText = fragment2.getBinding().nameInput.getText();
                            String nameRaw;
                            String name;
                            if (nameText == null || (nameRaw = nameText.toString()) == null
                                    || (name = StringsKt.trim(nameRaw).toString()) == null
                                    || name.length() <= 0) {
                                name = null;
                            }
                            Editable phoneText = fragment2.getBinding().phoneInput.getText();
                            String phoneRaw;
                            String phone;
                            if (phoneText == null || (phoneRaw = phoneText.toString()) == null
                                    || (phone = StringsKt.trim(phoneRaw).toString()) == null
                                    || phone.length() <= 0) {
                                phone = null;
                            }
                            Editable accountText = fragment2.getBinding().accountInput.getText();
                            String accountRaw;
                            String account;
                            if (accountText == null || (accountRaw = accountText.toString()) == null
                                    || (account = StringsKt.trim(accountRaw).toString()) == null
                                    || account.length() <= 0) {
                                account = null;
                            }
                            // FALSE serves both as the seed value and as the fallback item when
                            // the chain fails.
                            Boolean noResult = Boolean.FALSE;
                            Observable source = RxHelpers.guard(false, Observable.just(noResult));
                            FeedbackRequest request = new FeedbackRequest(value2, value3, value4, value5, option,
                                    content, name, phone, account, email);
                            // The seed's one value triggers the send step built around the
                            // request; its output is then mapped through FeedbackResultMapper.
                            Observable sent = source.flatMap(new FunctionAdapter(27, request));
                            FeedbackResultMapper resultMapper = new FeedbackResultMapper(6);
                            ObservableSourceOperator mapped = sent.map(new FunctionAdapter(28, resultMapper));
                            // handleErrors and the stream transformer run first; any error still
                            // left becomes FALSE, so the handler always receives a Boolean and
                            // never an error.
                            Observable handled = RxHelpers.handleErrors(mapped).compose(new StreamTransformer(9))
                                    .onErrorReturnItem(noResult);
                            TaskScheduler io = BackgroundSchedulers.IO;
                            // The request runs on the IO scheduler and results arrive on the main
                            // thread, where the handler can update views.
                            ScheduledSingle scheduled = handled.subscribeOn(io).observeOn(MainThreadScheduler.get());
                            SubmitResultHandler onResult = new SubmitResultHandler(fragment2, 0);
                            ConsumerAdapter consumer = new ConsumerAdapter(3, onResult);
                            // Only the onNext consumer does work; the no-op error and completion
                            // callbacks and the DESTROY_VIEW binding keep results from reaching a
                            // destroyed view.
                            new DoOnEachSingle(scheduled, consumer, NoOps.CONSUMER, NoOps.ACTION)
                                    .compose(fragment2.bindUntilEvent(FragmentLifecycleEvent.DESTROY_VIEW))
                                    .subscribe();
                        } else {
                            fragment2.getBinding().emailInput.requestFocus();
                            String str = fragment2.getString(R.string.Fill_in_valid_email);
                            fragment2.showMessage(str);
                        }
                    }
                }
                // Every path of the submit branch ends here, including the early exits.
                return Unit.INSTANCE;
        }
    }
}
