package com.zenrimex.cyvabex

import android.annotation.SuppressLint
import android.content.Context
import android.media.MediaMetadataRetriever
import android.os.Looper
import android.provider.Settings

/**
 * The device's id for the cloud SDK and the servers (Android's per-app device id), empty when the
 * device gives none.
 */
@SuppressLint("HardwareIds")
@JvmOverloads
fun getDeviceId(context: Context = JTApp.sContext): String =
    Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

/**
 * The installed app's version code.
 */
@Suppress("DEPRECATION")
@JvmOverloads
fun getVersionCode(context: Context = JTApp.sContext): Int =
    context.packageManager.getPackageInfo(context.packageName, 0).versionCode

@JvmOverloads
fun getPackageName(context: Context = JTApp.sContext): String = context.packageName

/**
 * A tablet: the shorter screen side is at least 600dp (the rule JTApp.isPad uses).
 */
val Context.isPad: Boolean
    get() = resources.configuration.smallestScreenWidthDp >= 600

/**
 * Work that must not block the UI (file hashing, geocoding) fails fast on the main thread.
 */
fun assertInThread(message: String) {
    check(Looper.myLooper() != Looper.getMainLooper()) { message }
}

/** Whether the caller runs on the main (UI) thread. */
fun isMainThread(): Boolean = Looper.myLooper() == Looper.getMainLooper()

/** Releases the retriever, ignoring a failure (nothing more is read from it). */
fun MediaMetadataRetriever.releaseQuietly() {
    try {
        release()
    } catch (e: Exception) {
    }
}
