package unnamed;

import android.view.View;

import com.cyvabex.kids.android.R;
import com.cyvabex.ui.MtcDelegate;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.zenrimex.cyvabex.exception.JTException;
import com.zenrimex.cyvabex.rx.lifecycle.LifecycleEvent;
import com.zenrimex.cyvabex.ui.signup.CyvaBexIdSignUpPickIdNavFragment;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

/**
 * The sign-up pick-ID page's callbacks, chosen by caseIndex, as PickIdNavCallback does for the
 * account's pick-ID page: case 0 takes the sign-up's fail reason, 9 to 11 check each typed ID as
 * typing pauses (Continue is enabled for a valid one), 12 takes Continue, which asks the server
 * whether the ID is free and goes on with a free one; 1 to 6 are the steps of those checks.
 */
public final class PickIdHandler implements Function1 {

    public final int caseIndex;
    public final CyvaBexIdSignUpPickIdNavFragment fragment;

    public PickIdHandler(CyvaBexIdSignUpPickIdNavFragment fragment, int caseIndex) {
        this.caseIndex = caseIndex;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object arg) {
        Unit unit = Unit.INSTANCE;
        CyvaBexIdSignUpPickIdNavFragment self = this.fragment;
        switch (caseIndex) {
            case 0: {
                Integer reason = (Integer) arg;
                // 1: the sign-up found the ID taken after all (the password step came back here).
                if (reason != null && reason.intValue() == 1) {
                    ConfirmDialogBuilder dialogBuilder = new ConfirmDialogBuilder(self);
                    dialogBuilder.message = self.getString(R.string.You_just_missed, self.getViewModel().getCyvaBexId().getValue());
                    dialogBuilder.positiveText = self.getString(R.string.OK);
                    dialogBuilder.icon = TalkiePodsUtil.getThemedIcon(self, R.attr.JTDialogErrorIcon);
                    DialogBuilderKt.show(dialogBuilder).subscribe();
                    self.getViewModel().setSignupFailReason(0);
                }
                return unit;
            }
            case 1: {
                String id = (String) arg;
                // The server is asked: Continue waits, and the client is opened and started for
                // the ID, as the sign-up opens it (an account lookup needs a started client).
                self.getBinding().actionButton.setEnabled(false);
                self.getBinding().loadingBar.setVisibility(View.VISIBLE);
                MtcDelegate.cliOpen(self.getContext(), "username", id);
                MtcDelegate.cliStart(self.getContext());
                return unit;
            }
            case 2: {
                String id = (String) arg;
                // 0 is a valid ID; any other code ends the check with the validator's message.
                int code = ((ErrorMessages) self.viewModelLazy.getValue()).validate(id, true);
                if (code == 0) {
                    return id;
                }
                throw Exceptions.propagate(new JTException(-119, ErrorMessages.getMessage(self.requireContext(), code, id)));
            }
            case 3: {
                Integer available = (Integer) arg;
                // The server's answer: 0 is an ID in use.
                if (available.intValue() != 0) {
                    return Boolean.TRUE;
                }
                throw Exceptions.propagate(new JTException(-120, ErrorMessages.getMessage(self.requireContext(), 1, self.getIdText())));
            }
            case 4: {
                Throwable error = (Throwable) arg;
                // A blank field is told nothing; an error without a message (no answer from the
                // server) is told as a network failure.
                String message = error.getMessage();
                if (StringsKt.isBlank(self.getIdText())) {
                    message = "";
                } else if (message == null || StringsKt.isBlank(message)) {
                    message = ErrorMessages.getMessage(self.requireContext(), 6, self.getIdText());
                }
                self.getBinding().idStateText.setText(message);
                return unit;
            }
            case 5: {
                Boolean ok = (Boolean) arg;
                SetCyvaBexIdBinding binding = self.getBinding();
                binding.loadingBar.setVisibility(View.GONE);
                binding.actionButton.setEnabled(ok.booleanValue());
                // A failed check keeps its message (case 4), in the fail colour.
                if (ok.booleanValue()) {
                    binding.idStateText.setText(null);
                }
                binding.idStateText.setTextColor(TalkiePodsUtil.getAttrColor(self,
                        ok.booleanValue() ? android.R.attr.textColorSecondary : R.attr.conditionFailTextColor));
                return unit;
            }
            case 6: {
                // The ID is free: on to the password step with it.
                self.checkCyvaBexId(self.getIdText());
                return unit;
            }
            case 9: {
                // No ID is checked yet.
                self.getBinding().actionButton.setEnabled(false);
                return unit;
            }
            case 10: {
                // The typed ID, each time typing pauses.
                return RxTextView.textChanges(self.getBinding().idEditText)
                        .debounce(300L, TimeUnit.MILLISECONDS, Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread());
            }
            case 11: {
                // The typed ID's own check (its form); it ends in true or false, never in an error.
                Observable valid = Observable.just(self.getIdText()).map(new FunctionWrapper(new PickIdHandler(self, 2), 21));
                return valid.map(Functions.justFunction(Boolean.TRUE))
                        .doOnError(new ConsumerWrapper(new PickIdHandler(self, 4), 22))
                        .onErrorReturnItem(Boolean.FALSE)
                        .doOnNext(new ConsumerWrapper(new PickIdHandler(self, 5), 23));
            }
            default: {
                // Continue (after its debounce, off the main thread): the typed ID is checked
                // again, then asked of the server on the main thread; a free one goes on.
                Observable valid = Observable.just(self.getIdText()).observeOn(AndroidSchedulers.mainThread())
                        .map(new FunctionWrapper(new PickIdHandler(self, 2), 24));
                Observable free = valid.doOnNext(new ConsumerWrapper(new PickIdHandler(self, 1), 25))
                        .flatMap(new FunctionWrapper(new FlowStepFunction(14), 26))
                        .map(new FunctionWrapper(new PickIdHandler(self, 3), 27));
                free.doOnError(new ConsumerWrapper(new PickIdHandler(self, 4), 28))
                        .onErrorReturnItem(Boolean.FALSE)
                        .doOnNext(new ConsumerWrapper(new PickIdHandler(self, 5), 29))
                        .filter(DisposableHolder.instance)
                        .doOnNext(new ConsumerWrapper(new PickIdHandler(self, 6), 30))
                        .compose(self.bindUntilEvent(LifecycleEvent.DESTROY_VIEW))
                        .subscribe();
                return unit;
            }
        }
    }
}
