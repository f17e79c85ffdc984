/*
 * Fetches system services from a Context by service name and casts the result. The non-null casts
 * throw when the system returns no such service. The nullable ones, for the sensor, media
 * projection, shortcut and clipboard services, give null instead. Vibrator and telephony are plain
 * functions that take the context as an argument. The others are extensions on Context.
 */
package com.zenrimex.cyvabex.utils

import android.app.ActivityManager
import android.app.NotificationManager
import android.content.ClipboardManager
import android.content.Context
import android.content.pm.ShortcutManager
import android.hardware.SensorManager
import android.media.AudioManager
import android.media.projection.MediaProjectionManager
import android.net.ConnectivityManager
import android.os.PowerManager
import android.os.Vibrator
import android.telephony.TelephonyManager
import android.view.LayoutInflater
import android.view.WindowManager

/**
 * The system services the app reaches from a Context.
 */
val Context.connectivityManager: ConnectivityManager
    get() = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

val Context.activityManager: ActivityManager
    get() = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

val Context.windowManager: WindowManager
    get() = getSystemService(Context.WINDOW_SERVICE) as WindowManager

val Context.notificationManager: NotificationManager
    get() = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

val Context.powerManager: PowerManager
    get() = getSystemService(Context.POWER_SERVICE) as PowerManager

/**
 * The cast fails if the device returns no vibrator service, so callers get an exception rather
 * than null.
 */
fun getVibrator(context: Context): Vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator

/**
 * The nullable cast lets devices without a sensor service yield null.
 */
val Context.sensorManager: SensorManager?
    get() = getSystemService(Context.SENSOR_SERVICE) as SensorManager?

fun Context.getLayoutInflater(): LayoutInflater = LayoutInflater.from(this)

val Context.mediaProjectionManager: MediaProjectionManager?
    get() = getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager?

val Context.shortcutManager: ShortcutManager?
    get() = getSystemService(ShortcutManager::class.java)

/**
 * The non-null cast throws if the audio service is unavailable.
 */
fun Context.getAudioManager(): AudioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager

/**
 * The cast is nullable, so a missing clipboard service comes back as null.
 */
fun Context.getClipboardManager(): ClipboardManager? = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?

fun getTelephonyManager(context: Context): TelephonyManager =
    context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
