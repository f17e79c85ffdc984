// Stand-in for Firebase (com.google.firebase:firebase-common, not served): the base exception that
// the Firebase Auth stand-in reports its failures with.
package com.google.firebase;

public class FirebaseException extends Exception {
    public FirebaseException(String message) {
        super(message);
    }
}
