// Stand-in for Firebase Auth (com.google.firebase:firebase-auth, not served): a sign-in's result.
package com.google.firebase.auth;

public interface AuthResult {
}
