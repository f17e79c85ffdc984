package zd

import com.zenrimex.cyvabex.JTApp
import com.zenrimex.cyvabex.db.ROFriendRequest
import com.zenrimex.cyvabex.notification.JTFriendRequestNotificationManager
import com.zenrimex.cyvabex.notification.JTNotificationHandler
import unnamed.JTNotificationChannelManager

/**
 * The notice of a friend request stored or replaced by a newer one (im/JTMessageManager), posted
 * from the request itself on the notices' handler (as JTNotificationManager posts, so a later
 * cancel runs after it) while the message channel is on.
 */
object NotificationHelper {
    @JvmStatic
    fun showFriendRequest(request: ROFriendRequest) {
        val context = JTApp.sContext
        if (!JTNotificationChannelManager.isChannelEnabled(context, 0)) {
            return
        }
        JTNotificationHandler.handler.post { JTFriendRequestNotificationManager.notify(context, request) }
    }
}
