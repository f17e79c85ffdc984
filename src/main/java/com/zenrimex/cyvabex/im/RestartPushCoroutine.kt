/*
 * Restarts push delivery for one user: it stops push, waits two seconds, then starts push again
 * only if still logged in as that same user.
 */
package com.zenrimex.cyvabex.im

import com.cyvabex.ui.MtcDelegate
import com.zenrimex.cyvabex.JTApp
import com.zenrimex.cyvabex.helpers.JusHelper
import com.zenrimex.cyvabex.profile.JTProfileManager
import kotlinx.coroutines.delay

internal class RestartPushCoroutine(
    private val userId: String,
) {
    suspend fun process() {
        JusHelper.getInstance().stopPush(JTApp.sContext, true)
        delay(2000L)
        if (MtcDelegate.isLogined()) {
            if (JTProfileManager.getInstance().ueUid == userId) {
                JusHelper.getInstance().startPush(JTApp.sContext)
            }
        }
    }
}
