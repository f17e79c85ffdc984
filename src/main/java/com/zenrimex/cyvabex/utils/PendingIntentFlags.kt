/*
 * Builds PendingIntent flag sets that set mutability explicitly, plus FLAG_UPDATE_CURRENT.
 */
package com.zenrimex.cyvabex.utils

import android.app.PendingIntent

object PendingIntentFlags {

    @JvmStatic
    @JvmOverloads
    fun updateCurrent(immutable: Boolean = true): Int =
        (if (immutable) immutable() else mutable()) or PendingIntent.FLAG_UPDATE_CURRENT

    @JvmStatic
    fun mutable(): Int = if (SdkUtils.hasS()) PendingIntent.FLAG_MUTABLE else 0

    @JvmStatic
    fun immutable(): Int = PendingIntent.FLAG_IMMUTABLE
}
