package com.zenrimex.cyvabex.base

import android.app.Notification
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import androidx.core.content.ContextCompat
import com.zenrimex.cyvabex.utils.LogUtils
import java.util.concurrent.atomic.AtomicInteger

/**
 * Base of the Kotlin foreground services (live location): startForegroundService hands the service
 * its notification, the service puts itself in the foreground with it under its own id and then
 * runs onNotificationShown with the start intent; stopService ends it.
 */
abstract class JTBaseForegroundService : Service() {

    abstract val tag: String

    abstract val notificationId: Int

    abstract fun onNotificationShown(intent: Intent)

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        LogUtils.d(tag, "onCreate, running:" + runningCount.incrementAndGet())
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val notification: Notification? = intent?.getParcelableExtra(EXTRA_NOTIFICATION)
        if (intent != null && notification != null) {
            startForeground(notificationId, notification)
            onNotificationShown(intent)
        } else {
            // A restart without the start intent has nothing to show, so the service ends.
            LogUtils.e(tag, "onStartCommand without notification")
            stopSelf()
        }
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        runningCount.decrementAndGet()
        super.onDestroy()
    }

    companion object {
        private const val EXTRA_NOTIFICATION = "extra_foreground_notification"
        private val runningCount = AtomicInteger()

        @JvmStatic
        fun startForegroundService(
            context: Context,
            serviceClass: Class<out JTBaseForegroundService>,
            intent: Intent,
            notification: Notification
        ) {
            ContextCompat.startForegroundService(
                context,
                intent.setClass(context, serviceClass).putExtra(EXTRA_NOTIFICATION, notification)
            )
        }

        @JvmStatic
        fun stopService(context: Context, serviceClass: Class<out JTBaseForegroundService>) {
            context.stopService(Intent(context, serviceClass))
        }

        /** True while any of these services lives. */
        @JvmStatic
        fun isRunning(): Boolean = runningCount.get() > 0

        /** From Android 14 a foreground service may only take a camera or microphone type once that permission is granted. */
        @JvmStatic
        fun needCheckPermission(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE
    }
}
