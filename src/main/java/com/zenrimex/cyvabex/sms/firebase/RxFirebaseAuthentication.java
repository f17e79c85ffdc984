/*
 * Wraps Firebase phone verification in two Observables that share the static sVerificationEvent.
 * requestAuthCode clears that field, starts verification on subscription, and stores the event
 * from whichever callback fires. verifySmsCode reads the stored event and needs its verification
 * id, so it only works after a requestAuthCode that reached onCodeSent. Each Observable emits at
 * most one value and then completes or fails. Nothing happens until a subscriber arrives.
 */
package com.zenrimex.cyvabex.sms.firebase;

import android.app.Activity;

import com.google.firebase.FirebaseException;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthOptions;
import com.google.firebase.auth.PhoneAuthProvider;
import com.zenrimex.cyvabex.event.FirebaseVerificationEvent;
import com.zenrimex.cyvabex.exception.JTException;
import com.zenrimex.cyvabex.utils.LogUtils;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;

/**
 * SMS codes through Firebase phone verification. requestAuthCode asks Firebase to send a code and
 * keeps the verification it answers with; verifySmsCode signs in with that verification and the
 * code the user typed. Firebase may also complete the verification by itself (the code read on the
 * device), which the event then says.
 */
public abstract class RxFirebaseAuthentication {

    private static final String TAG = "JTAuth.Firebase";

    /**
     * The latest request's result, written from the Firebase callbacks and read by verifySmsCode.
     * A new request replaces it.
     */
    private static FirebaseVerificationEvent sVerificationEvent;

    /** The verification of the last request, null before any code was sent. */
    public static FirebaseVerificationEvent getVerificationEvent() {
        return sVerificationEvent;
    }

    public static Observable<FirebaseVerificationEvent> requestAuthCode(Activity activity, String phone) {
        return Observable.create(emitter -> {
            // Cleared on each subscribe, so a verify attempt made while a new request is pending
            // fails with reason 2 instead of using the old id.
            sVerificationEvent = null;
            // Firebase waits up to 60 seconds to read the code on the device, and uses the given
            // activity for its own flow.
            PhoneAuthOptions options = PhoneAuthOptions.newBuilder(FirebaseAuth.getInstance())
                    .setPhoneNumber(phone)
                    .setTimeout(60L, TimeUnit.SECONDS)
                    .setActivity(activity)
                    .setCallbacks(new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
                        @Override
                        public void onVerificationCompleted(PhoneAuthCredential credential) {
                            // The automatic-completion event carries the code read on the device
                            // but has no verification id set here.
                            FirebaseVerificationEvent event = new FirebaseVerificationEvent().setSmsCode(credential.getSmsCode());
                            event.setCompleted(true);
                            sVerificationEvent = event;
                            LogUtils.d(TAG, "onVerificationCompleted " + event);
                            // A callback can arrive after the subscriber has disposed. It then
                            // still updates sVerificationEvent but emits nothing.
                            if (!emitter.isDisposed()) {
                                emitter.onNext(event);
                                emitter.onComplete();
                            }
                        }

                        @Override
                        public void onVerificationFailed(FirebaseException e) {
                            LogUtils.e(TAG, "onVerificationFailed " + e);
                            if (!emitter.isDisposed()) {
                                // Only the Firebase message is kept in the JTException, with no
                                // reason code.
                                emitter.onError(new JTException(e.getMessage()));
                            }
                        }

                        @Override
                        public void onCodeSent(String verificationId, PhoneAuthProvider.ForceResendingToken token) {
                            // This id is what verifySmsCode turns into a credential.
                            FirebaseVerificationEvent event = new FirebaseVerificationEvent().setVerificationId(verificationId);
                            sVerificationEvent = event;
                            LogUtils.d(TAG, "onCodeSent " + event);
                            if (!emitter.isDisposed()) {
                                // After this completion the emitter counts as disposed, so any
                                // later callback for the same request is no longer delivered to
                                // this subscriber.
                                emitter.onNext(event);
                                emitter.onComplete();
                            }
                        }
                    })
                    .build();
            PhoneAuthProvider.verifyPhoneNumber(options);
        });
    }

    /** Emits true when Firebase accepts the code; a wrong code fails with reason 3. */
    public static Observable<Boolean> verifySmsCode(Activity activity, String smsCode) {
        return Observable.create(emitter -> {
            // Copied into a local variable so that the null check and getCredential both use the
            // same event.
            FirebaseVerificationEvent event = sVerificationEvent;
            if (event == null || event.getVerificationId() == null) {
                // Reason 2 means no code request has produced a verification id yet.
                emitter.onError(new JTException(2));
                return;
            }
            PhoneAuthCredential credential = PhoneAuthProvider.getCredential(event.getVerificationId(), smsCode);
            // The listener is scoped to the activity. If the activity stops before sign-in
            // finishes, the listener is dropped and no result reaches the subscriber.
            FirebaseAuth.getInstance().signInWithCredential(credential).addOnCompleteListener(activity, task -> {
                if (emitter.isDisposed()) {
                    return;
                }
                if (task.isSuccessful()) {
                    emitter.onNext(true);
                    emitter.onComplete();
                } else {
                    LogUtils.e(TAG, "verifySmsCode fail " + task.getException());
                    // Every unsuccessful sign-in maps to reason 3, not only a wrong code. The
                    // underlying exception is only logged.
                    emitter.onError(new JTException(3));
                }
            });
        });
    }
}
