package unnamed;

import android.os.Bundle;
import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import com.cyvabex.kids.android.R;
import com.zenrimex.cyvabex.parental.RxParentalControl;
import com.zenrimex.cyvabex.parental.parentalcontrols.manager.JTKidsParentControlManager;
import com.zenrimex.cyvabex.rx.lifecycle.LifecycleEvent;
import com.zenrimex.cyvabex.settings.ringtone.model.RORingtone;
import com.zenrimex.cyvabex.sms.SmsNotReceivedNavFragment;
import com.zenrimex.cyvabex.sms.VerifySmsCodeNavFragment;
import com.zenrimex.cyvabex.utils.KeyboardUtils;

import io.reactivex.Observable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.observable.ObservableDoFinally;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.internal.operators.observable.ObservableDoOnLifecycle;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * PickRingtoneFragment's callbacks. Kind 0 takes the save dialog's answer: true finishes with the
 * picked ringtone (the view model's finishEvent), false leaves without it. Kind 1 takes finishEvent's
 * ringtone and returns it to the caller.
 * Built with a VerifySmsCodeNavFragment, the kinds are that screen's steps (see invokeSms); with a
 * ParentalRequestFragment, that dialog's request steps (see invokeRequest).
 */
public final class FragmentCallback implements Function1 {
    public final PickRingtoneFragment fragment;
    public final int kind;
    public VerifySmsCodeNavFragment smsFragment;
    public ParentalRequestFragment requestFragment;
    public FamilyJoinFamilyFragment joinFragment;

    public FragmentCallback(PickRingtoneFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    public FragmentCallback(VerifySmsCodeNavFragment smsFragment, int kind) {
        this((PickRingtoneFragment) null, kind);
        this.smsFragment = smsFragment;
    }

    public FragmentCallback(ParentalRequestFragment requestFragment, int kind) {
        this((PickRingtoneFragment) null, kind);
        this.requestFragment = requestFragment;
    }

    public FragmentCallback(FamilyJoinFamilyFragment joinFragment, int kind) {
        this((PickRingtoneFragment) null, kind);
        this.joinFragment = joinFragment;
    }

    @Override
    public final Object invoke(Object value) {
        if (joinFragment != null) {
            return invokeJoin(joinFragment, value);
        }
        if (smsFragment != null) {
            return invokeSms(smsFragment, value);
        }
        if (requestFragment != null) {
            return invokeRequest(requestFragment, value);
        }
        if (kind == 0) {
            if (Boolean.TRUE.equals(value)) {
                PickRingtoneViewModel viewModel = fragment.getViewModel();
                viewModel.finishEvent.setValue(viewModel.selectedRingtone);
            } else {
                fragment.pop();
            }
            return Unit.INSTANCE;
        }
        if (value != null) {
            fragment.returnPickedRingtone((RORingtone) value);
        }
        return Unit.INSTANCE;
    }

    /**
     * The SMS code screen: 8 takes the sent code's provider type (kept in list, which the code check
     * hands on) and starts the countdown; 9 shows the resend button loading while sending; 16 sends
     * again; 4 and 5 verify the typed code through the opener's leaveGuard; 6 opens the "code not
     * received" page; 7 and 17 keep auto-read codes for this number while no check runs, and 1, 2,
     * 3 fill them in and verify; 13 and 14 keep and show the seconds left; 15 goes back to change
     * the number.
     */
    private Object invokeSms(VerifySmsCodeNavFragment sms, Object value) {
        switch (kind) {
            case 8:
                VerifySmsCodeNavFragment.list.add(value);
                sms.codeSent = true;
                sms.remainingSeconds = 60;
                sms.startCountdown();
                return Observable.just(value);
            case 9:
                sms.getBinding().tvResend.startLoading();
                return Unit.INSTANCE;
            case 16:
                if (sms.remainingSeconds > 0) {
                    return Unit.INSTANCE;
                }
                Observable verifyFlow = AuthFlows.createVerifyFlow(sms.requireActivity(), (String) sms.phoneNumber.getValue(), (String) sms.countryCode.getValue(), (String) sms.verifyToken.getValue());
                Observable flow = new ObservableDoOnEach(verifyFlow, new FunctionWrapper(new StatelessFunction(11), 5), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
                Observable mapped = flow.flatMap(new FunctionWrapper(new FragmentCallback(sms, 8), 6)).lift(DisposableHolder.INSTANCE);
                new ObservableDoFinally(new ObservableDoOnLifecycle(mapped, new FunctionWrapper(new FragmentCallback(sms, 9), 7), Functions.EMPTY_ACTION), () -> sms.getBinding().tvResend.stopLoading()).compose(sms.bindUntilEvent(LifecycleEvent.DESTROY_VIEW)).subscribe();
                return Unit.INSTANCE;
            case 4:
                KeyboardUtils.hideKeyboard(sms.getContext());
                sms.getBinding().tvVerify.startLoading();
                return Unit.INSTANCE;
            case 5:
                String code = String.valueOf(sms.getBinding().etSmsCode.getText());
                io.reactivex.functions.Action done = () -> sms.getBinding().tvVerify.stopLoading();
                io.reactivex.functions.Action failed = () -> {
                    sms.getBinding().tvVerify.stopLoading();
                    sms.showMessageDialog(null, sms.getString(R.string.Verification_failed_Please_try_again_or_resend_code));
                };
                Function1 bindFailed = error -> {
                    sms.getBinding().tvVerify.stopLoading();
                    return Unit.INSTANCE;
                };
                VerifySmsCodeNavFragment.leaveGuard.submitVerifyCode(sms, code, (String) sms.verifyToken.getValue(), VerifySmsCodeNavFragment.list, done, failed, bindFailed);
                return Unit.INSTANCE;
            case 6:
                SmsNotReceivedNavFragment notReceived = new SmsNotReceivedNavFragment();
                Bundle args = new Bundle();
                args.putString("arg_type", (String) sms.trackType.getValue());
                notReceived.setArguments(args);
                sms.getParentFragmentManager().beginTransaction().replace(((View) sms.requireView().getParent()).getId(), notReceived).addToBackStack(null).commit();
                return Unit.INSTANCE;
            case 7:
                return ((AutoSmsCodeVerifiedEvent) value).phoneNumber.equals(sms.phoneNumber.getValue());
            case 17:
                String autoCode = ((AutoSmsCodeVerifiedEvent) value).code;
                return autoCode != null && !autoCode.isEmpty() && !sms.getBinding().tvVerify.isLoading();
            case 1:
                sms.getBinding().etSmsCode.setText(((AutoSmsCodeVerifiedEvent) value).code);
                return Unit.INSTANCE;
            case 2:
                sms.getBinding().etSmsCode.setSelection(sms.getBinding().etSmsCode.length());
                return Unit.INSTANCE;
            case 3:
                sms.getBinding().tvVerify.performClick();
                return Unit.INSTANCE;
            case 13:
                sms.remainingSeconds = (Integer) value;
                return Unit.INSTANCE;
            case 14:
                sms.getBinding().tvResend.setEnabled(false);
                sms.getBinding().tvResend.setText(value + sms.getString(R.string.resend_countdown_suffix));
                return Unit.INSTANCE;
            default:
                NavHostFragment.findNavController(sms).navigateUp();
                return Unit.INSTANCE;
        }
    }

    /**
     * The parental request dialog: 1 takes whether the request reached the parent and 2 its error
     * (both show the failed dialog); 4 keeps the parent's answers to this request; 5 takes the
     * answer, 0 the local check's result, and either ends the dialog with it; 6 runs the local
     * check on a Continue tap (RxParentalControl.request): the stored passcode, or the arithmetic
     * question when none is set, whose "set passcode" goes on to setting one.
     */
    private Object invokeRequest(ParentalRequestFragment request, Object value) {
        switch (kind) {
            case 0:
                if (Boolean.TRUE.equals(value)) {
                    request.verifyResult = Boolean.TRUE;
                    request.dismissSheet();
                }
                return Unit.INSTANCE;
            case 1:
                if (!Boolean.TRUE.equals(value)) {
                    request.showRequestFailedDialog();
                }
                return Unit.INSTANCE;
            case 2:
                request.showRequestFailedDialog();
                return Unit.INSTANCE;
            case 4:
                return ((JTKidsParentControlManager.JTKidsParentControlResponse) value).getImdnId().equals(request.requestId);
            case 5:
                // Only an approval lets the action go on; a denial ends the dialog with no value.
                request.verifyResult = Boolean.TRUE.equals(value) ? Boolean.TRUE : null;
                request.dismissSheet();
                return Unit.INSTANCE;
            case 6:
                return RxParentalControl.Companion.request(request, request.getFrom().name(), false);
            default:
                throw new IllegalStateException("kind " + kind);
        }
    }

    /**
     * The family join screen (a family code: one letter, then three fields of three digits): 3 is a
     * change of the letter (a typed letter moves on to the digits), 18, 19 and 0 are changes of the
     * three digit fields, 14 looks a complete code up (its owner, the family's account, enables Join),
     * 8 is the Join tap (a request to that account), 15 runs as the join error dialog opens (the
     * inputs come back). The lookup and the request are guesses: the tree has no join-by-code call.
     */
    private Object invokeJoin(FamilyJoinFamilyFragment join, Object value) {
        switch (kind) {
            case 3:
                if (join.getBinding().letterInput.getText().length() > 0) {
                    join.getBinding().digitsInput1.requestFocus();
                }
                EventBusProvider.bus.post(new FamilyCodeChangedEvent(join.getDigits()));
                return Unit.INSTANCE;
            case 18:
            case 19:
            case 0:
                join.onInputChanged(kind == 18 ? 0 : kind == 19 ? 1 : 2, (com.jakewharton.rxbinding2.widget.TextViewTextChangeEvent) value);
                return Unit.INSTANCE;
            case 14: {
                String code = ((FamilyCodeChangedEvent) value).code;
                join.serverFriend = null;
                join.getBinding().joinButton.setEnabled(false);
                if (code.length() < 10) {
                    return Observable.empty();
                }
                return com.zenrimex.cyvabex.ui.search.RxSearch.searchByCyvaBexId(code)
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .doOnNext(friend -> {
                            join.serverFriend = (com.zenrimex.cyvabex.friend.ServerFriend) friend;
                            join.getBinding().joinButton.setEnabled(true);
                        })
                        .onErrorResumeNext(Observable.empty());
            }
            case 8: {
                if (join.serverFriend == null) {
                    return Unit.INSTANCE;
                }
                join.getBinding().letterInput.setEnabled(false);
                join.getBinding().digitsInput1.setEnabled(false);
                join.getBinding().digitsInput2.setEnabled(false);
                join.getBinding().digitsInput3.setEnabled(false);
                join.getBinding().joinButton.startLoading();
                // The request: the account kept as a contact and sent a friend request (needInvitation); a
                // failure answers false.
                com.zenrimex.cyvabex.friend.ServerFriendManager.addAsContact(
                                com.zenrimex.cyvabex.model.Person.create(join.serverFriend), true, "familyJoin")
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .compose(join.bindUntilEvent(LifecycleEvent.DESTROY_VIEW))
                        .subscribe(added -> {
                            if (!added) {
                                join.showJoinError(join.getString(R.string.request_failed_please_try_again));
                                return;
                            }
                            join.enableInputs();
                            join.joinSuccess = true;
                            join.pop();
                        }, error -> join.showJoinError(join.getString(R.string.request_failed_please_try_again)));
                return Unit.INSTANCE;
            }
            case 15:
                join.enableInputs();
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("kind " + kind);
        }
    }
}
