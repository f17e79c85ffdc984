package com.zenrimex.cyvabex.im

import app.AppInfo
import com.zenrimex.cyvabex.JTApp
import com.zenrimex.cyvabex.helpers.JusHelper
import contacts.ContactList
import kotlinx.coroutines.delay

internal class RestartPushCoroutine(
    private val userId: String,
) {
    suspend fun process() {
        JusHelper.getInstance().stopPush(JTApp.sContext, true)
        // Two-second gap between stopping and restarting push.
        delay(2000L)
        if (AppInfo.isLoggedIn()) {
            // Push is restarted only if the same user is still logged in after the delay.
            if (ContactList.getMyUid() == userId) {
                JusHelper.getInstance().startPush(JTApp.sContext)
            }
        }
    }
}
