package com.zenrimex.cyvabex.notification

import android.app.Notification
import androidx.core.app.NotificationManagerCompat
import com.zenrimex.cyvabex.utils.LogUtils

/**
 * Posts a notification and survives the platform refusing it (e.g. a SecurityException when the
 * notification permission is missing): the failure is logged, not thrown.
 */
fun NotificationManagerCompat.safeNotify(tag: String?, id: Int, notification: Notification) {
    try {
        notify(tag, id, notification)
    } catch (e: Exception) {
        LogUtils.e("JTNotification", "notify failed: $e")
    }
}
