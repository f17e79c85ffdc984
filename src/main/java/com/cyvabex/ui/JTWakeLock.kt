/*
 * Holds at most one wake lock per lock type in a SparseArray keyed by the PowerManager type
 * constant, so acquire and release calls pair up by the forScreen flag. Repeated acquires for the
 * same type do nothing until a matching release removes the entry.
 */
package com.cyvabex.ui

import android.os.PowerManager
import android.util.SparseArray
import com.zenrimex.cyvabex.JTApp
import com.zenrimex.cyvabex.utils.LogUtils
import com.zenrimex.cyvabex.utils.powerManager

object JTWakeLock {

    private val wakeLockCache = SparseArray<PowerManager.WakeLock>()

    @JvmOverloads
    fun acquire(forScreen: Boolean = false) {
        // forScreen true selects PARTIAL_WAKE_LOCK and false selects
        // PROXIMITY_SCREEN_OFF_WAKE_LOCK; the chosen constant is both the cache key and the tag
        // suffix.
        val lockType = if (forScreen) PowerManager.PARTIAL_WAKE_LOCK else PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK
        if (wakeLockCache.indexOfKey(lockType) < 0) {
            try {
                val wakeLock = JTApp.sContext.powerManager
                    .newWakeLock(lockType, "${TAG}#$lockType")
                    .apply { acquire() }
                // Cached only after acquire succeeds, so a failure leaves no entry and a later
                // call retries.
                wakeLockCache.put(lockType, wakeLock)
                LogUtils.d(TAG, "acquire#$lockType")
            } catch (t: Throwable) {
                // Unable to use Wake Lock.
                LogUtils.e(TAG, "acquire$lockType fail", t)
            }
        }
    }

    @JvmOverloads
    fun release(forScreen: Boolean = false) {
        val lockType = if (forScreen) PowerManager.PARTIAL_WAKE_LOCK else PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK
        if (wakeLockCache.indexOfKey(lockType) >= 0) {
            try {
                wakeLockCache[lockType].release()
                // Removed only after release succeeds; if release throws, the entry stays and a
                // later release retries the same lock.
                wakeLockCache.remove(lockType)
                LogUtils.d(TAG, "release#$lockType")
            } catch (t: Throwable) {
                LogUtils.e(TAG, "release#$lockType fail", t)
            }
        }
    }

    private const val TAG = "JTWakeLock"
}
