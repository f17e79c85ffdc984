package com.zenrimex.cyvabex.helpers;

import android.content.Context;

import com.cyvabex.R;
import com.google.firebase.messaging.FirebaseMessaging;
import com.zenrimex.cyvabex.push.fcm.FcmService;
import com.zenrimex.cyvabex.utils.LogUtils;

import unnamed.JusHelperHolder;

/**
 * The store flavour's helper. A flavour build ships a subclass (com.zenrimex.cyvabex.JusamazonHelper
 * or JuscHelper) that JusHelperHolder finds by name; this base is the Google Play flavour: push runs
 * through Firebase Cloud Messaging, whose token goes the way of a refreshed one (FcmService).
 */
public class JusHelper {

    /**
     * The push token in use, or null while push is stopped.
     */
    private volatile String pushToken;

    public static JusHelper getInstance() {
        return JusHelperHolder.helper;
    }

    /**
     * A new instance of the named class, or null when this build has no such class.
     */
    public static Object getInstanceForName(String className) {
        try {
            return Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (Throwable t) {
            return null;
        }
    }

    /**
     * The store flavour's purchase managers; this Google Play base has the billing client's one.
     */
    public com.zenrimex.cyvabex.purchase.BasePurchaseManager[] getPurchaseManager() {
        return new com.zenrimex.cyvabex.purchase.BasePurchaseManager[]{new com.zenrimex.cyvabex.purchase.billing.BillingClientManager()};
    }

    /**
     * The privacy summary text, formatted with the terms' and the privacy policy's link texts.
     */
    public int getPrivacySummaryResId() {
        return R.string.Privacy_summary;
    }

    public Object getPushInstance() {
        return pushToken;
    }

    public void startPush(Context context) {
        FirebaseMessaging.getInstance().getToken()
                .addOnSuccessListener(token -> {
                    pushToken = token;
                    new FcmService().onNewToken(token);
                })
                .addOnFailureListener(e -> LogUtils.e("JusHelper", "push token unavailable", e));
    }

    public void stopPush(Context context, boolean clearToken) {
        pushToken = null;
    }

    /**
     * Clears the notifications the push service (FCM) put up by itself, not the app: once the IM
     * refresh has fetched the messages, the app's own notifications stand for them. FCM tags its
     * notifications "FCM-Notification:...".
     */
    public void clearNotAppNotifications(Context context) {
        if (context == null || android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
            return;
        }
        android.app.NotificationManager manager =
                (android.app.NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        try {
            for (android.service.notification.StatusBarNotification sbn : manager.getActiveNotifications()) {
                String tag = sbn.getTag();
                if (tag != null && tag.startsWith("FCM-Notification")) {
                    manager.cancel(tag, sbn.getId());
                }
            }
        } catch (RuntimeException e) {
            LogUtils.e("JusHelper", "clearNotAppNotifications", e);
        }
    }
}
