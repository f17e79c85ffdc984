/*
 * Cancels the moment notification for each string in the list, in list order.
 */
package com.zenrimex.cyvabex.moment

import com.zenrimex.cyvabex.notification.JTNotificationManager

internal object MomentLogMarkReadCancelMoments : (ArrayList<String>) -> Unit {
    override fun invoke(it: ArrayList<String>) {
        for (i in it) JTNotificationManager.cancelMoment(i)
    }
}
