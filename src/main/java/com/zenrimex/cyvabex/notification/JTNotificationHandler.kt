package com.zenrimex.cyvabex.notification

import android.os.Handler
import android.os.HandlerThread

/**
 * The one background thread that posts and cancels notifications, so that they run in the order
 * they were asked for and off the main thread.
 */
object JTNotificationHandler {
    val handler: Handler by lazy {
        Handler(HandlerThread("JTNotification").apply { start() }.looper)
    }
}
