/*
 * Connects dialog, request and preference callbacks to an Rx Observer and detaches them again on
 * release. Each constructor records a kind code and the target it received. The callback methods
 * forward results to the observer only while the inherited released flag is false. clear() uses
 * the kind to decide which target type to cast to and which of its fields to null, so a kind and
 * its target type must always be set together.
 */
package unnamed;

import com.zenrimex.cyvabex.parental.ParentalPasscodeVerifyDialogFragment;

import com.zenrimex.cyvabex.dialog.BasicConfirmDialogFragment;
import io.reactivex.internal.disposables.DisposableHelper;
import com.zenrimex.cyvabex.exception.JTException;
import androidx.preference.Preference;

import com.zenrimex.cyvabex.dialog.BasicSingleSelectDialogFragment;
import com.zenrimex.cyvabex.dialog.SingleChoiceBottomSheetDialogFragment;
import com.zenrimex.cyvabex.emoji.EmojiPickerDialogFragment;
import com.zenrimex.cyvabex.parental.parentalcontrols.manager.JTKidsParentControlManager;

import java.util.concurrent.atomic.AtomicBoolean;

import io.reactivex.Observer;

public final class ListenerReleaser extends ReleasableListener implements Preference.OnPreferenceClickListener {
    /**
     * Each of the codes 0 to 22 belongs to one constructor. Code 22 has no case of its own and
     * reaches clear()'s default branch.
     */
    public final int kind;
    /**
     * Typed as Object because it holds whichever fragment, request or preference the constructor
     * received.
     */
    public final Object target;
    public final Observer observer;

    /**
     * Kind 11, so clear() nulls the launcher fragment's emitter. Every constructor passes 1 to
     * super. getClass() throws NullPointerException on a null argument, so faulty wiring fails at
     * construction.
     */
    public ListenerReleaser(ResultLauncherFragment resultLauncherFragment, Observer observer) {
        super(1);
        this.kind = 11;
        resultLauncherFragment.getClass();
        observer.getClass();
        this.target = resultLauncherFragment;
        this.observer = observer;
    }

    @Override
    public boolean onPreferenceClick(Preference prefs) {
        // Clicks after release are ignored. Returning false reports the click as not handled, so
        // the Preference's own click handling still runs.
        if (!((AtomicBoolean) this.released).get()) {
            this.observer.onNext(com.jakewharton.rxbinding2.internal.Notification.INSTANCE);
        }
        return false;
    }

    /**
     * Called on release; each branch drops one reference held by the target. The returns keep a
     * branch from falling into the next.
     */
    @Override
    public final void clear() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                ((EmojiPickerDialogFragment) target).emitterHolder = null;
                return;
            case 1:
                ((GroupInvitePreviewFragment) target).subscriptionHolder = null;
                return;
            case 2:
                ((RequestDialogFragment) target).emitter = null;
                return;
            case 3:
                ((BasicConfirmDialogFragment) target).subject = null;
                return;
            case 4:
                ((PromptRequest) target).emitter = null;
                return;
            case 5:
                ((ChoiceRequest) target).emitter = null;
                return;
            case 6:
                ((InputRequest) target).emitter = null;
                return;
            case 7:
                ((SelectionRequest) target).emitter = null;
                return;
            case 8:
                ((TalkieGuideDialogFragment) target).dismissSignal = null;
                return;
            case 9:
                ((VipBenefitDetailDialogFragment) target).emitter = null;
                return;
            case 10:
                ((ActionRequest) target).emitter = null;
                return;
            case 11:
                ((ResultLauncherFragment) target).emitter = null;
                return;
            case 12:
                ((Preference) target).setOnPreferenceClickListener(null);
                return;
            case 13:
                ((VerifyDialogFragment) target).emitter = null;
                return;
            // Kind 14 always drops the pending emitter. Only when the request came from
            // DoodleShare does it also dispose any stored subscription and dismiss the sheet.
            case 14: {
                ParentalRequestFragment parentalRequestFragment = (ParentalRequestFragment) target;
                parentalRequestFragment.pendingEmitter = null;
                if (parentalRequestFragment.getFrom() == JTKidsParentControlManager.JTKidsParentControlFrom.DoodleShare) {
                    io.reactivex.disposables.Disposable connectionDisposable = parentalRequestFragment.subscription;
                    if (connectionDisposable != null) {
                        connectionDisposable.dispose();
                    }
                    parentalRequestFragment.dismissSheet();
                }
                return;
            }
            case 15:
                ((NoticeDialogFragment) target).emitter = null;
                return;
            case 16:
                ((ApprovalDialogFragment) target).emitter = null;
                return;
            case 17:
                ((PermissionDialogFragment) target).emitter = null;
                return;
            case 18:
                // The named fragment's own listener clears its listener field when disposed.
                new ParentalPasscodeVerifyDialogFragment.ParentalPasscodeVerifyListener((ParentalPasscodeVerifyDialogFragment) target, observer).dispose();
                return;
            case 19:
                ((ResultRequest) target).emitter = null;
                return;
            case 20:
                ((SingleChoiceBottomSheetDialogFragment) target).listener = null;
                return;
            case 21:
                ((BasicSingleSelectDialogFragment) target).onSingleSelectListener = null;
                return;
            // Reached only by kind 22, set by the DismissRequest constructor.
            default:
                ((DismissRequest) target).emitter = null;
                return;
        }
    }

    /**
     * Maps a passcode-setting result to the observer. 2 and 3 fail with distinct JTException
     * messages, 1 emits TRUE and then completes, and any other value, such as 0, completes with no
     * item. Nothing is sent once released.
     */
    public void onResult(int result) {
        if (!((AtomicBoolean) this.released).get()) {
            Observer observer = this.observer;
            if (result == 2) {
                observer.onError(new JTException("set passcode"));
            } else if (result == 3) {
                observer.onError(new JTException("parent account"));
            } else {
                if (result == 1) {
                    observer.onNext(Boolean.TRUE);
                }
                observer.onComplete();
            }
        }
    }

    /**
     * Same mapping as onResult, except that result 2 fails with the forgot-passcode message.
     */
    public void onForgotPasscodeResult(int result) {
        if (!((AtomicBoolean) this.released).get()) {
            Observer observer = this.observer;
            if (result == 2) {
                observer.onError(new JTException("forgot passcode"));
            } else if (result == 3) {
                observer.onError(new JTException("parent account"));
            } else {
                if (result == 1) {
                    observer.onNext(Boolean.TRUE);
                }
                observer.onComplete();
            }
        }
    }

    /**
     * Emits the decision boxed as a Boolean and completes at once, so the stream ends right after
     * the decision.
     */
    public void onDecision(boolean decision) {
        if (!((AtomicBoolean) this.released).get()) {
            Boolean value = decision;
            Observer observer = this.observer;
            observer.onNext(value);
            observer.onComplete();
        }
    }

    /**
     * Kind 20, so clear() nulls the sheet's listener. Unlike kind 11, only the observer is
     * null-checked here, not the target.
     */
    public ListenerReleaser(SingleChoiceBottomSheetDialogFragment singleChoiceBottomSheetDialogFragment, Observer observer) {
        super(1);
        this.kind = 20;
        observer.getClass();
        this.target = singleChoiceBottomSheetDialogFragment;
        this.observer = observer;
    }

    /**
     * Kind 12: clear() detaches by passing null to setOnPreferenceClickListener instead of nulling
     * a field.
     */
    public ListenerReleaser(Preference preference, Observer observer) {
        super(1);
        this.kind = 12;
        observer.getClass();
        this.target = preference;
        this.observer = observer;
    }

    /**
     * Kind 21: clear() nulls the dialog's onSingleSelectListener.
     */
    public ListenerReleaser(BasicSingleSelectDialogFragment singleChoiceDialogFragment, Observer observer) {
        super(1);
        this.kind = 21;
        observer.getClass();
        this.target = singleChoiceDialogFragment;
        this.observer = observer;
    }

    /**
     * Kind 8: clear() nulls the guide dialog's dismissSignal.
     */
    public ListenerReleaser(TalkieGuideDialogFragment talkieGuideDialogFragment, Observer observer) {
        super(1);
        this.kind = 8;
        observer.getClass();
        this.target = talkieGuideDialogFragment;
        this.observer = observer;
    }

    /**
     * Kind 10. Like other request-type constructors, it null-checks both the target and the
     * observer.
     */
    public ListenerReleaser(ActionRequest actionRequest, Observer observer) {
        super(1);
        this.kind = 10;
        actionRequest.getClass();
        observer.getClass();
        this.target = actionRequest;
        this.observer = observer;
    }

    /**
     * Kind 19: clear() nulls the request's emitter.
     */
    public ListenerReleaser(ResultRequest resultRequest, Observer observer) {
        super(1);
        this.kind = 19;
        resultRequest.getClass();
        observer.getClass();
        this.target = resultRequest;
        this.observer = observer;
    }

    /**
     * Kind 6: clear() nulls the request's emitter.
     */
    public ListenerReleaser(InputRequest inputRequest, Observer observer) {
        super(1);
        this.kind = 6;
        inputRequest.getClass();
        observer.getClass();
        this.target = inputRequest;
        this.observer = observer;
    }

    /**
     * Kind 13: clear() nulls the dialog's emitter.
     */
    public ListenerReleaser(VerifyDialogFragment verifyDialogFragment, Observer observer) {
        super(1);
        this.kind = 13;
        observer.getClass();
        this.target = verifyDialogFragment;
        this.observer = observer;
    }

    /**
     * Kind 5: clear() nulls the request's emitter.
     */
    public ListenerReleaser(ChoiceRequest choiceRequest, Observer observer) {
        super(1);
        this.kind = 5;
        choiceRequest.getClass();
        observer.getClass();
        this.target = choiceRequest;
        this.observer = observer;
    }

    /**
     * Kind 16: clear() nulls the dialog's emitter.
     */
    public ListenerReleaser(ApprovalDialogFragment approvalDialogFragment, Observer observer) {
        super(1);
        this.kind = 16;
        observer.getClass();
        this.target = approvalDialogFragment;
        this.observer = observer;
    }

    /**
     * Kind 4: clear() nulls the request's emitter.
     */
    public ListenerReleaser(PromptRequest promptRequest, Observer observer) {
        super(1);
        this.kind = 4;
        promptRequest.getClass();
        observer.getClass();
        this.target = promptRequest;
        this.observer = observer;
    }

    /**
     * Kind 3: clear() nulls the dialog's subject.
     */
    public ListenerReleaser(BasicConfirmDialogFragment confirmDialogFragment, Observer observer) {
        super(1);
        this.kind = 3;
        observer.getClass();
        this.target = confirmDialogFragment;
        this.observer = observer;
    }

    /**
     * Kind 17: clear() nulls the dialog's emitter.
     */
    public ListenerReleaser(PermissionDialogFragment permissionDialogFragment, Observer observer) {
        super(1);
        this.kind = 17;
        observer.getClass();
        this.target = permissionDialogFragment;
        this.observer = observer;
    }

    /**
     * Kind 22, which clear() handles in its default branch.
     */
    public ListenerReleaser(DismissRequest dismissRequest, Observer observer) {
        super(1);
        this.kind = 22;
        dismissRequest.getClass();
        observer.getClass();
        this.target = dismissRequest;
        this.observer = observer;
    }

    /**
     * Kind 7: clear() nulls the request's emitter.
     */
    public ListenerReleaser(SelectionRequest selectionRequest, Observer observer) {
        super(1);
        this.kind = 7;
        selectionRequest.getClass();
        observer.getClass();
        this.target = selectionRequest;
        this.observer = observer;
    }

    /**
     * Kind 18: instead of nulling a field here, clear() builds a fresh listener for this fragment
     * and disposes it.
     */
    public ListenerReleaser(ParentalPasscodeVerifyDialogFragment parentalPasscodeVerifyFragment, Observer observer) {
        super(1);
        this.kind = 18;
        observer.getClass();
        this.target = parentalPasscodeVerifyFragment;
        this.observer = observer;
    }

    /**
     * Kind 2: clear() nulls the dialog's emitter.
     */
    public ListenerReleaser(RequestDialogFragment requestDialogFragment, Observer observer) {
        super(1);
        this.kind = 2;
        observer.getClass();
        this.target = requestDialogFragment;
        this.observer = observer;
    }

    /**
     * Kind 0: clear() nulls the picker's emitterHolder.
     */
    public ListenerReleaser(EmojiPickerDialogFragment emojiPickerDialogFragment, Observer observer) {
        super(1);
        this.kind = 0;
        observer.getClass();
        this.target = emojiPickerDialogFragment;
        this.observer = observer;
    }

    /**
     * Kind 1: clear() nulls the fragment's subscriptionHolder.
     */
    public ListenerReleaser(GroupInvitePreviewFragment groupInvitePreviewFragment, Observer observer) {
        super(1);
        this.kind = 1;
        observer.getClass();
        this.target = groupInvitePreviewFragment;
        this.observer = observer;
    }

    /**
     * Kind 14: clear() may also dispose the fragment's subscription and dismiss its sheet.
     */
    public ListenerReleaser(ParentalRequestFragment parentalRequestFragment, Observer observer) {
        super(1);
        this.kind = 14;
        observer.getClass();
        this.target = parentalRequestFragment;
        this.observer = observer;
    }

    /**
     * Kind 15: clear() nulls the dialog's emitter.
     */
    public ListenerReleaser(NoticeDialogFragment noticeDialogFragment, Observer observer) {
        super(1);
        this.kind = 15;
        observer.getClass();
        this.target = noticeDialogFragment;
        this.observer = observer;
    }

    /**
     * Kind 9: clear() nulls the dialog's emitter.
     */
    public ListenerReleaser(VipBenefitDetailDialogFragment vipBenefitDetailDialogFragment, Observer observer) {
        super(1);
        this.kind = 9;
        observer.getClass();
        this.target = vipBenefitDetailDialogFragment;
        this.observer = observer;
    }
}
