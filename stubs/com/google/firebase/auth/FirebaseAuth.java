// Stand-in for Firebase Auth (com.google.firebase:firebase-auth, not served; Google's sign-in servers
// cannot be had here). Phone sign-in has no server to send or check codes, so every sign-in fails.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        return Tasks.forException(new FirebaseException("Firebase Auth is not available on this host"));
    }
}
