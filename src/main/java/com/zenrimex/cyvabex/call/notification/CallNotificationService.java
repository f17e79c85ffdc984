/*
 * Starts or stops the call notification service. The service is started with the call item as an
 * extra only while the call's state is ongoing, and is stopped otherwise. Each path also sets the
 * item's force-notify flag to match. The base class receives this service's log tag and
 * notification id through the two overrides.
 */
package com.zenrimex.cyvabex.call.notification;

import android.content.Context;
import android.content.Intent;

import com.zenrimex.cyvabex.base.BaseNotificationService;
import com.zenrimex.cyvabex.call.bean.CallItem;
import com.cyvabex.ui.PreferenceUtils;

public class CallNotificationService extends BaseNotificationService {

    public static void showNotification(Context context, CallItem callItem) {
        // A null item or a non-ongoing state goes to hideNotification, which returns at once on
        // null, so a null item changes nothing.
        if (callItem == null || !CallItem.isOngoingState(callItem.getState())) {
            hideNotification(context, callItem);
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, CallNotificationService.class);
        intent.putExtra("extra_info", callItem);
        PreferenceUtils.startService(context, intent, TAG);
        callItem.setForceNotify(true);
    }

    public static void hideNotification(Context context, CallItem callItem) {
        if (callItem == null) {
            return;
        }
        Intent intent = new Intent(context, CallNotificationService.class);
        PreferenceUtils.stopService(context, intent);
        callItem.setForceNotify(false);
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    protected int getNotificationId() {
        return NOTIFICATION_ID;
    }

    private static final String TAG = "CallNotificationService";
    private static final int NOTIFICATION_ID = 190729;
}
