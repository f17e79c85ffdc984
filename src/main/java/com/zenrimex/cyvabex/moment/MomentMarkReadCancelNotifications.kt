/*
 * Cancels moment notifications one by one for every string in the given list; empty input does
 * nothing.
 */
package com.zenrimex.cyvabex.moment

import com.zenrimex.cyvabex.notification.JTNotificationManager

internal object MomentMarkReadCancelNotifications : (ArrayList<String>) -> Unit {
    override fun invoke(it: ArrayList<String>) {
        for (i in it) {
            JTNotificationManager.cancelMoment(i)
        }
    }
}
