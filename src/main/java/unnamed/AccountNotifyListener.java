/*
 * Turns one account notification into a single result on the wrapped emitter. kind picks which
 * success notification counts: 0 waits for a password-change success, and any other value waits
 * for an account-creation success. Any other notification name is parsed into an error. The
 * callback is deregistered by its sequence before either outcome is reported.
 */
package unnamed;

import com.cyvabex.cloud.lemon.MtcProf;
import com.cyvabex.ui.MtcNotify;

public final class AccountNotifyListener implements NotifyCallback {
    // 0: password change result, otherwise account creation result
    public final int kind;
    public final DisposableObserverWrapper emitter;

    public AccountNotifyListener(DisposableObserverWrapper emitter, int kind) {
        super();
        this.kind = kind;
        this.emitter = emitter;
    }

    @Override
    public final void onNotify(int sequence, String name, String reason) {
        final int kind = this.kind;
        final DisposableObserverWrapper emitter = this.emitter;
        switch (kind) {
            default:
                // The callback is removed before anything is emitted, so each sequence is handled
                // at most once, whether it succeeds or fails.
                MtcNotify.removeCallback(sequence);
                if ("MtcUeCreateOkNotification".equals(name)) {
                    emitter.onNext(Boolean.TRUE);
                    emitter.onComplete();
                } else {
                    // The error is sent only while the observer is still subscribed. The success
                    // branch emits without this check.
                    if (!emitter.isDisposed()) {
                        emitter.reportError(StateHelper.parseUeReason(reason));
                    }
                }
                return;
            case 0:
                MtcNotify.removeCallback(sequence);
                if ("MtcUeChangePasswordOkNotification".equals(name)) {
                    // Provisioning is saved before the success is emitted, so subscribers that
                    // react to TRUE run after the save call has returned.
                    MtcProf.Mtc_ProfSaveProvision();
                    emitter.onNext(Boolean.TRUE);
                    emitter.onComplete();
                } else {
                    if (!emitter.isDisposed()) {
                        emitter.reportError(StateHelper.parseUeReason(reason));
                    }
                }
                return;
        }
    }
}
