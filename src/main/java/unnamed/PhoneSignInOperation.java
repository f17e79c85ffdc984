/*
 * An auth operation that sends a phone credential and number through an AuthClient and turns the
 * response into a user. The mode selects the behaviour. Mode 0 is named
 * "reauthenticateWithPhoneCredentialWithData" and accepts only a response for the same user as the
 * current one. Every other mode is named "signInWithPhoneNumber" and accepts any user. On success
 * the UserUpdateCallback is told about the new user before the task succeeds with that user
 * wrapped in zzx.
 */
package unnamed;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.internal.zzad;
import com.google.firebase.auth.internal.zzx;

public final class PhoneSignInOperation extends AuthOperation {

    public final int mode;

    public final PhoneAuthCredential credential;

    public final String phoneNumber;

    public PhoneSignInOperation(PhoneAuthCredential credential, String phoneNumber, int mode) {
        super(2);
        this.mode = mode;
        // Mode 1 keeps the credential untouched; every other mode, including 0, first sets d to
        // false on the caller's own credential object.
        switch (this.mode) {
            case 1:
                this.credential = credential;
                this.phoneNumber = phoneNumber;
                return;
            default:
                credential.d = false;
                this.credential = credential;
                this.phoneNumber = phoneNumber;
                return;
        }
    }

    @Override
    public final String getOperationName() {
        switch (this.mode) {
            case 0:
                return "reauthenticateWithPhoneCredentialWithData";
            default:
                return "signInWithPhoneNumber";
        }
    }

    @Override
    public final void execute(TaskCompletionSource taskCompletionSource, AuthClient authClient) {
        int i = this.mode;
        AuthUser authUser = this.authUser;
        String str = this.phoneNumber;
        PhoneAuthCredential phoneAuthCredential = this.credential;
        // Both modes behave alike here: the pending request with code 27 is stored before the
        // credential is sent.
        switch (i) {
            case 0:
                this.pendingRequest = new AuthRequest(27, this, taskCompletionSource);
                authClient.sendPhoneCredential(phoneAuthCredential, str, authUser);
                return;
            default:
                this.pendingRequest = new AuthRequest(27, this, taskCompletionSource);
                authClient.sendPhoneCredential(phoneAuthCredential, str, authUser);
                return;
        }
    }

    @Override
    public final void handleResult() {
        switch (this.mode) {
            case 0:
                zzad signedInUser = AuthRequest.toUser(this.app, this.response);
                zzad zzad2 = (zzad) this.currentUser;
                // The two users' b.a values are compared ignoring case; a mismatch fails with
                // status 17024 and neither calls the callback nor succeeds.
                if (!zzad2.b.a.equalsIgnoreCase(signedInUser.b.a)) {
                    fail(new Status(17024, null, null, null));
                    return;
                }
                ((UserUpdateCallback) this.resultCallback).onUserUpdated(this.user, signedInUser);
                succeed(new zzx(signedInUser));
                return;
            default:
                // This mode has no user check, so any returned user is reported and accepted.
                zzad signedInUser2 = AuthRequest.toUser(this.app, this.response);
                ((UserUpdateCallback) this.resultCallback).onUserUpdated(this.user, signedInUser2);
                succeed(new zzx(signedInUser2));
                return;
        }
    }
}
