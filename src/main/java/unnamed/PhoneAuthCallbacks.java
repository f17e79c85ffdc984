/*
 * Callback base for phone number verification. Subclasses must handle a sent code, a completed
 * verification and a failure.
 */
package unnamed;

import android.util.Log;

import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider.ForceResendingToken;

public abstract class PhoneAuthCallbacks {
    public static final TaggedLogger sLogger;

    static {
        sLogger = new TaggedLogger("PhoneAuthProvider");
    }

    public abstract void onCodeSent(final String p0, final ForceResendingToken p1);

    public abstract void onVerificationCompleted(final PhoneAuthCredential p0);

    public abstract void onVerificationFailed(final DetailedException p0);

    /**
     * Only this callback has a default: it logs the auto-retrieval timeout at info level under the
     * shared PhoneAuthProvider tag and does nothing else.
     */
    public void onSmsTimeout(final String s) {
        final TaggedLogger logger = PhoneAuthCallbacks.sLogger;
        Log.i(logger.tag, logger.formatMessage("Sms auto retrieval timed-out.", new Object[0]));
    }
}
