// Stand-in for Firebase Auth (com.google.firebase:firebase-auth, not served): what a sign-in is made with.
package com.google.firebase.auth;

public abstract class AuthCredential {
    public abstract String getProvider();
}
