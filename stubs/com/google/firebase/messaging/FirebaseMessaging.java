// Stand-in for Firebase Cloud Messaging (com.google.firebase:firebase-messaging, not served). The push token
// comes from a local setting, the system property "firebase.messaging.token"; without it the token
// request fails as it does with no Play services.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;

public class FirebaseMessaging {
    private static FirebaseMessaging instance;

    private FirebaseMessaging() {
    }

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    public Task<String> getToken() {
        String token = System.getProperty("firebase.messaging.token");
        return token != null && !token.isEmpty()
                ? Tasks.forResult(token)
                : Tasks.forException(new IOException("SERVICE_NOT_AVAILABLE"));
    }
}
