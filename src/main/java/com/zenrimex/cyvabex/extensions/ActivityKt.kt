/*
 * Locks or restores screen orientation, but only on BaseActionBarActivity; any other Activity is
 * left untouched.
 */
package com.zenrimex.cyvabex.extensions

import android.app.Activity
import android.content.pm.ActivityInfo
import com.zenrimex.cyvabex.common.BaseActionBarActivity

fun Activity.lock() {
    if (this !is BaseActionBarActivity) return
    // Only an unspecified orientation is locked, so an explicitly requested one stays.
    if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED
    }
}

fun Activity.unlock() {
    if (this !is BaseActionBarActivity) return
    if (requestedOrientation != defaultOrientation) {
        requestedOrientation = defaultOrientation
    }
}
