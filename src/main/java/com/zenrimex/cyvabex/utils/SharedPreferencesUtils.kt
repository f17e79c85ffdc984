package com.zenrimex.cyvabex.utils

import android.content.Context

/**
 * Small flags kept in the app's shared preferences.
 */
object SharedPreferencesUtils {

    private const val FILE_VOICE_LOCATION = "voice_location"

    /** Records v under key k (JTPermissions stores a granted voice-location permission so). */
    @JvmStatic
    fun setKvVoiceLocation(context: Context, k: String, v: Boolean) {
        context.getSharedPreferences(FILE_VOICE_LOCATION, Context.MODE_PRIVATE).edit().putBoolean(k, v).apply()
    }
}
