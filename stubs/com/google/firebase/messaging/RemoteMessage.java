// Stand-in for Firebase Cloud Messaging (com.google.firebase:firebase-messaging, not served): one push
// message, as delivered in extras. The app's service reads the SDK's own fields (bundle, data,
// notification) and fills data and notification from the bundle itself, so they are open here.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.Map;

public final class RemoteMessage {
    public final Bundle bundle;
    public Map<String, String> data;
    public Notification notification;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    /** The notification part of a message that carries one. */
    public static class Notification {
    }
}
